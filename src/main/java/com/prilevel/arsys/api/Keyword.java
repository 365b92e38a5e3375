/*
 * Defines a fixed set of thirty keyword values, codes 0 to 29, each a shared instance made once in
 * a static field. toKeyword maps a code back to its shared instance, toInt gives the code, and
 * toString gives the keyword's text wrapped in dollar signs. Because the constructor is private,
 * no other instances can exist, so every Keyword has a code that both switches handle.
 */
package com.prilevel.arsys.api;

public class Keyword {
    public static final Keyword AR_KEYWORD_DEFAULT = new Keyword(0);
    public static final Keyword AR_KEYWORD_USER = new Keyword(1);
    public static final Keyword AR_KEYWORD_TIMESTAMP = new Keyword(2);
    public static final Keyword AR_KEYWORD_TIME_ONLY = new Keyword(3);
    public static final Keyword AR_KEYWORD_DATE_ONLY = new Keyword(4);
    public static final Keyword AR_KEYWORD_SCHEMA = new Keyword(5);
    public static final Keyword AR_KEYWORD_SERVER = new Keyword(6);
    public static final Keyword AR_KEYWORD_WEEKDAY = new Keyword(7);
    public static final Keyword AR_KEYWORD_GROUPS = new Keyword(8);
    public static final Keyword AR_KEYWORD_OPERATION = new Keyword(9);
    public static final Keyword AR_KEYWORD_HARDWARE = new Keyword(10);
    public static final Keyword AR_KEYWORD_OS = new Keyword(11);
    public static final Keyword AR_KEYWORD_DATABASE = new Keyword(12);
    public static final Keyword AR_KEYWORD_LASTID = new Keyword(13);
    public static final Keyword AR_KEYWORD_LASTCOUNT = new Keyword(14);
    public static final Keyword AR_KEYWORD_VERSION = new Keyword(15);
    public static final Keyword AR_KEYWORD_VUI = new Keyword(16);
    public static final Keyword AR_KEYWORD_GUIDETEXT = new Keyword(17);
    public static final Keyword AR_KEYWORD_FIELDHELP = new Keyword(18);
    public static final Keyword AR_KEYWORD_GUIDE = new Keyword(19);
    public static final Keyword AR_KEYWORD_APPLICATION = new Keyword(20);
    public static final Keyword AR_KEYWORD_LOCALE = new Keyword(21);
    public static final Keyword AR_KEYWORD_CLIENT_TYPE = new Keyword(22);
    public static final Keyword AR_KEYWORD_SCHEMA_ALIAS = new Keyword(23);
    public static final Keyword AR_KEYWORD_ROWSELECTED = new Keyword(24);
    public static final Keyword AR_KEYWORD_ROWCHANGED = new Keyword(25);
    public static final Keyword AR_KEYWORD_BROWSER = new Keyword(26);
    public static final Keyword AR_KEYWORD_VUI_TYPE = new Keyword(27);
    public static final Keyword AR_KEYWORD_TCPPORT = new Keyword(28);
    public static final Keyword AR_KEYWORD_HOMEURL = new Keyword(29);
    /**
     * Set once in the constructor and never changed; it is the switch key for both toKeyword and
     * toString.
     */
    private int _code;

    /**
     * Private, so the static constants are the only instances; callers get them by name or through
     * toKeyword.
     */
    private Keyword(int code) {
        this._code = code;
    }

    /**
     * Because the constructor is private, two keywords with the same code are the same constant,
     * so the identity check settles those cases. The class and code checks only matter for other
     * objects passed in.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // getClass rather than instanceof, so only an object of exactly this class can match.
        if (getClass() != obj.getClass()) {
            return false;
        }
        if (this._code == ((Keyword) obj).toInt()) {
            return true;
        }
        return false;
    }

    /**
     * Inverse of toKeyword: toKeyword(k.toInt()) returns k for every constant.
     */
    public int toInt() {
        return this._code;
    }

    /**
     * Maps a raw code to its shared constant, for example 13 to AR_KEYWORD_LASTID.
     * Package-private. Any code outside 0 to 29, negative ones included, gives null, so callers
     * must check the result.
     */
    static Keyword toKeyword(int code) {
        switch (code) {
            case 0:
                return AR_KEYWORD_DEFAULT;
            case 1:
                return AR_KEYWORD_USER;
            case 2:
                return AR_KEYWORD_TIMESTAMP;
            case 3:
                return AR_KEYWORD_TIME_ONLY;
            case 4:
                return AR_KEYWORD_DATE_ONLY;
            case 5:
                return AR_KEYWORD_SCHEMA;
            case 6:
                return AR_KEYWORD_SERVER;
            case 7:
                return AR_KEYWORD_WEEKDAY;
            case 8:
                return AR_KEYWORD_GROUPS;
            case 9:
                return AR_KEYWORD_OPERATION;
            case 10:
                return AR_KEYWORD_HARDWARE;
            case 11:
                return AR_KEYWORD_OS;
            case 12:
                return AR_KEYWORD_DATABASE;
            case 13:
                return AR_KEYWORD_LASTID;
            case 14:
                return AR_KEYWORD_LASTCOUNT;
            case 15:
                return AR_KEYWORD_VERSION;
            case 16:
                return AR_KEYWORD_VUI;
            case 17:
                return AR_KEYWORD_GUIDETEXT;
            case 18:
                return AR_KEYWORD_FIELDHELP;
            case 19:
                return AR_KEYWORD_GUIDE;
            case 20:
                return AR_KEYWORD_APPLICATION;
            case 21:
                return AR_KEYWORD_LOCALE;
            case 22:
                return AR_KEYWORD_CLIENT_TYPE;
            case 23:
                return AR_KEYWORD_SCHEMA_ALIAS;
            case 24:
                return AR_KEYWORD_ROWSELECTED;
            case 25:
                return AR_KEYWORD_ROWCHANGED;
            case 26:
                return AR_KEYWORD_BROWSER;
            case 27:
                return AR_KEYWORD_VUI_TYPE;
            case 28:
                return AR_KEYWORD_TCPPORT;
            case 29:
                return AR_KEYWORD_HOMEURL;
            // Unknown codes give null rather than an exception.
            default:
                return null;
        }
    }

    /**
     * The text does not always match the constant name: AR_KEYWORD_TIME_ONLY gives $TIME$,
     * AR_KEYWORD_DATE_ONLY gives $DATE$, and underscores in longer names turn into hyphens, so
     * AR_KEYWORD_CLIENT_TYPE gives $CLIENT-TYPE$. Keep this switch in step with toKeyword when
     * adding a code.
     */
    public String toString() {
        switch (this._code) {
            case 0:
                return "$DEFAULT$";
            case 1:
                return "$USER$";
            case 2:
                return "$TIMESTAMP$";
            case 3:
                return "$TIME$";
            case 4:
                return "$DATE$";
            case 5:
                return "$SCHEMA$";
            case 6:
                return "$SERVER$";
            case 7:
                return "$WEEKDAY$";
            case 8:
                return "$GROUPS$";
            case 9:
                return "$OPERATION$";
            case 10:
                return "$HARDWARE$";
            case 11:
                return "$OS$";
            case 12:
                return "$DATABASE$";
            case 13:
                return "$LASTID$";
            case 14:
                return "$LASTCOUNT$";
            case 15:
                return "$VERSION$";
            case 16:
                return "$VUI$";
            case 17:
                return "$GUIDETEXT$";
            case 18:
                return "$FIELDHELP$";
            case 19:
                return "$GUIDE$";
            case 20:
                return "$APPLICATION$";
            case 21:
                return "$LOCALE$";
            case 22:
                return "$CLIENT-TYPE$";
            case 23:
                return "$SCHEMA-ALIAS$";
            case 24:
                return "$ROWSELECTED$";
            case 25:
                return "$ROWCHANGED$";
            case 26:
                return "$BROWSER$";
            case 27:
                return "$VUI-TYPE$";
            case 28:
                return "$TCPPORT$";
            case 29:
                return "$HOMEURL$";
            // Every constant has a case above, so only a code outside 0 to 29 would get here, and
            // it gets an empty string rather than an exception.
            default:
                return "";
        }
    }
}
