/*
 * Pairs an integer operation code with a Value. getOperation and getValue return both exactly as
 * the constructor received them.
 */
package com.prilevel.arsys.api;

public class ServerInfo implements Cloneable
{
    /**
     * Neither argument is checked. Any int is accepted as the code, and the Value reference is
     * stored as given.
     */
    public ServerInfo(int opcode, Value value)
    {
        m_tag = opcode;
        m_value = value;
    }

    /**
     * super.clone copies m_tag. m_value is then replaced by its own clone, so the copy and the
     * original never share one Value object.
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        ServerInfo info = null;
        info = (ServerInfo)super.clone();
        // A null m_value makes this line throw NullPointerException, so only instances built with
        // a non-null Value can be cloned.
        info.m_value = (Value)m_value.clone();
        return info;
    }

    public int getOperation()
    {
        return m_tag;
    }

    /**
     * Returns the held Value itself, so changes made through it show up in this ServerInfo.
     */
    public Value getValue()
    {
        return m_value;
    }

    private int m_tag;
    private Value m_value;
    /**
     * These are plain int constants rather than an enum, so nothing stops an unlisted code from
     * being passed to the constructor.
     */
    public static final int DB_TYPE = 1;
    /**
     * The codes run consecutively from 1 at DB_TYPE up to 164 at INIT_FORM with no gaps. A code
     * outside 1 to 164 matches none of these names.
     */
    public static final int SERVER_LICENSE = 2;
    public static final int FIXED_LICENSE = 3;
    public static final int VERSION = 4;
    public static final int ALLOW_GUESTS = 5;
    public static final int USE_ETC_PASSWD = 6;
    public static final int XREF_PASSWORDS = 7;
    public static final int DEBUG_MODE = 8;
    public static final int DB_NAME = 9;
    public static final int DB_PASSWORD = 10;
    public static final int HARDWARE = 11;
    public static final int OS = 12;
    public static final int SERVER_DIR = 13;
    public static final int DBHOME_DIR = 14;
    public static final int SET_PROC_TIME = 15;
    public static final int EMAIL_FROM = 16;
    public static final int SQL_LOG_FILE = 17;
    public static final int FLOAT_LICENSE = 18;
    public static final int FLOAT_TIMEOUT = 19;
    public static final int UNQUAL_QUERIES = 20;
    public static final int FILTER_LOG_FILE = 21;
    public static final int USER_LOG_FILE = 22;
    public static final int REM_SERV_ID = 23;
    public static final int MULTI_SERVER = 24;
    public static final int EMBEDDED_SQL = 25;
    public static final int MAX_SCHEMAS = 26;
    public static final int DB_VERSION = 27;
    public static final int MAX_ENTRIES = 28;
    public static final int MAX_F_DAEMONS = 29;
    public static final int MAX_L_DAEMONS = 30;
    public static final int ESCALATION_LOG_FILE = 31;
    public static final int ESCL_DAEMON = 32;
    public static final int SUBMITTER_MODE = 33;
    public static final int API_LOG_FILE = 34;
    public static final int FTEXT_FIXED = 35;
    public static final int FTEXT_FLOAT = 36;
    public static final int FTEXT_TIMEOUT = 37;
    /**
     * The three RESERV1 codes, 38 to 40, sit inside the numbered run like any other code and take
     * part in no special handling here.
     */
    public static final int RESERV1_A = 38;
    public static final int RESERV1_B = 39;
    public static final int RESERV1_C = 40;
    public static final int SERVER_IDENT = 41;
    public static final int DS_SVR_LICENSE = 42;
    public static final int DS_MAPPING = 43;
    public static final int DS_PENDING = 44;
    public static final int DS_RPC_SOCKET = 45;
    public static final int DS_LOG_FILE = 46;
    public static final int SUPPRESS_WARN = 47;
    public static final int HOSTNAME = 48;
    public static final int FULL_HOSTNAME = 49;
    public static final int SAVE_LOGIN = 50;
    public static final int U_CACHE_CHANGE = 51;
    public static final int G_CACHE_CHANGE = 52;
    public static final int STRUCT_CHANGE = 53;
    public static final int CASE_SENSITIVE = 54;
    public static final int SERVER_LANG = 55;
    public static final int ADMIN_ONLY = 56;
    public static final int CACHE_LOG_FILE = 57;
    public static final int FLASH_DAEMON = 58;
    public static final int THREAD_LOG_FILE = 59;
    public static final int ADMIN_TCP_PORT = 60;
    public static final int ESCL_TCP_PORT = 61;
    public static final int FAST_TCP_PORT = 62;
    public static final int LIST_TCP_PORT = 63;
    public static final int FLASH_TCP_PORT = 64;
    public static final int TCD_TCP_PORT = 65;
    public static final int DSO_DEST_PORT = 66;
    public static final int INFORMIX_DBN = 67;
    public static final int INFORMIX_TBC = 68;
    public static final int INGRES_VNODE = 69;
    public static final int ORACLE_SID = 70;
    public static final int ORACLE_TWO_T = 71;
    public static final int SYBASE_CHARSET = 72;
    public static final int SYBASE_SERV = 73;
    public static final int SHARED_MEM = 74;
    public static final int SHARED_CACHE = 75;
    public static final int CACHE_SEG_SIZE = 76;
    public static final int DB_USER = 77;
    public static final int NFY_TCP_PORT = 78;
    public static final int FILT_MAX_TOTAL = 79;
    public static final int FILT_MAX_STACK = 80;
    public static final int DEFAULT_ORDER_BY = 81;
    public static final int DELAYED_CACHE = 82;
    public static final int DSO_MERGE_STYLE = 83;
    public static final int EMAIL_LINE_LEN = 84;
    public static final int EMAIL_SYSTEM = 85;
    public static final int INFORMIX_RELAY_MOD = 86;
    public static final int PS_RPC_SOCKET = 87;
    public static final int REGISTER_PORTMAPPER = 88;
    public static final int SERVER_NAME = 89;
    public static final int DBCONF = 90;
    public static final int APPL_PENDING = 91;
    public static final int AP_RPC_SOCKET = 92;
    public static final int AP_LOG_FILE = 93;
    public static final int AP_DEFN_CHECK = 94;
    public static final int MAX_LOG_FILE_SIZE = 95;
    public static final int CLUSTERED_INDEX = 96;
    public static final int ACTLINK_DIR = 97;
    public static final int ACTLINK_SHELL = 98;
    public static final int USER_CACHE_UTILS = 99;
    public static final int EMAIL_TIMEOUT = 100;
    public static final int EXPORT_VERSION = 101;
    public static final int ENCRYPT_AL_SQL = 102;
    public static final int SCC_ENABLED = 103;
    public static final int SCC_PROVIDER_NAME = 104;
    public static final int SCC_TARGET_DIR = 105;
    public static final int SCC_COMMENT_CHECKIN = 106;
    public static final int SCC_COMMENT_CHECKOUT = 107;
    public static final int SCC_INTEGRATION_MODE = 108;
    public static final int EA_RPC_SOCKET = 109;
    public static final int EA_RPC_TIMEOUT = 110;
    public static final int USER_INFO_LISTS = 111;
    public static final int USER_INST_TIMEOUT = 112;
    public static final int DEBUG_GROUPID = 113;
    public static final int APPLICATION_AUDIT = 114;
    public static final int EA_SYNC_TIMEOUT = 115;
    public static final int SERVER_TIME = 116;
    public static final int SVR_SEC_CACHE = 117;
    public static final int LOGFILE_APPEND = 118;
    public static final int MINIMUM_API_VER = 119;
    public static final int MAX_AUDIT_LOG_FILE_SIZE = 120;
    public static final int CANCEL_QUERY = 121;
    public static final int MULT_ASSIGN_GROUPS = 122;
    public static final int ARFORK_LOG_FILE = 123;
    public static final int DSO_PLACEHOLDER_MODE = 124;
    public static final int DSO_POLLING_INTERVAL = 125;
    public static final int DSO_SOURCE_SERVER = 126;
    public static final int DS_POOL = 127;
    public static final int DSO_TIMEOUT_NORMAL = 128;
    public static final int ENC_PUB_KEY = 129;
    public static final int ENC_PUB_KEY_EXP = 130;
    public static final int ENC_DATA_KEY_EXP = 131;
    public static final int ENC_DATA_ENCR_ALG = 132;
    public static final int ENC_SEC_POLICY = 133;
    public static final int ENC_SESS_H_ENTRIES = 134;
    public static final int DSO_TARGET_CONNECTION = 135;
    public static final int PREFERENCE_PRIORITY = 136;
    public static final int ORACLE_QUERY_ON_CLOB = 137;
    public static final int MESSAGE_CAT_SCHEMA = 138;
    public static final int NOTIF_SCHEMA = 139;
    public static final int LOCALIZED_SERVER = 140;
    public static final int SVR_EVENT_LIST = 141;
    public static final int DISABLE_ADMIN_OPERATIONS = 142;
    public static final int DISABLE_ESCALATIONS = 143;
    public static final int NOTIFICATION_LOG_FILE = 144;
    public static final int DISABLE_ALERTS = 145;
    public static final int CHECK_NOTIF_USERS = 146;
    public static final int NOTIF_SEND_TIMEOUT = 147;
    public static final int NOTIF_OUTBOUND_PORT = 148;
    public static final int NOTIF_SOURCE_AR = 149;
    public static final int NOTIF_SOURCE_FB = 150;
    public static final int DSO_USER_PASSWD = 151;
    public static final int DSO_TARGET_PASSWD = 152;
    public static final int APP_SERVICE_PASSWD = 153;
    public static final int MID_TIER_PASSWD = 154;
    public static final int PLUGIN_LOG_FILE = 155;
    public static final int SVR_STATS_REC_MODE = 156;
    public static final int SVR_STATS_REC_INTERVAL = 157;
    public static final int DEFAULT_WEB_PATH = 158;
    public static final int FILTER_API_RPC_TIMEOUT = 159;
    public static final int DISABLED_CLIENT = 160;
    public static final int PLUGIN_PASSWD = 161;
    public static final int PLUGIN_ALIAS = 162;
    public static final int PLUGIN_TARGET_PASSWD = 163;
    /**
     * INIT_FORM holds the highest code in the list, 164.
     */
    public static final int INIT_FORM = 164;
}
