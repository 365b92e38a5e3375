/*
 * Gathers the name of the message catalog form and fixed integer codes used with it. The first
 * group names field ids of that form, such as locale, message type and message text. The second
 * group numbers the kinds of localized text, from field labels and help text through attachment,
 * table and filter captions. The fieldIds array bundles four of the form field ids in a fixed
 * order for callers that read those fields together.
 */
package com.prilevel.arsys.rest.domain;

public class MessageCatalogConstants {

	public static final String FORM_NAME = "AR System Message Catalog";

	/**
	 * MESSAGE_IDENTIFIER at 8 and VIEW_ID are the only codes in this group outside the range 150
	 * to 156.
	 */
	public static final int MESSAGE_TYPE = 150;
	public static final int MESSAGE_IDENTIFIER = 8;
	public static final int LOCALE = 152;
	public static final int FIELD_ID = 151;
	public static final int MESSAGE_TEXT = 156;
	public static final int VIEW_ID = 301600301;

	/**
	 * Codes in this group run from 16 to 68, except DEFAULT_VALUE at 108; they are not in numeric
	 * order in the source, since 59 is declared after 62, and 60, 61 and 66 are not assigned to
	 * any name here.
	 */
	public static final int FIELD_LABEL = 16;
	public static final int FIELD_HELP_TEXT = 17;
	public static final int ALTERNATE_TEXT = 18;
	public static final int SELECTION_ALIAS = 19;
	public static final int LABEL_FOR_EMPTY_VALUE = 20;
	public static final int DEFAULT_VALUE = 108;
	public static final int ALIAS_SINGULAR = 21;
	public static final int ALIAS_PLURAL = 22;
	public static final int ALIAS_SHORT_SINGULAR = 23;
	public static final int ALIAS_SHORT_PLURAL = 24;
	public static final int ENTRYPOINT_LABEL_DEFAULT_NEW = 25;
	public static final int ENTRYPOINT_LABEL_DEFAULT_SEARCH = 26;
	public static final int ATTACH_ADD_LABEL = 27;
	public static final int ATTACH_DELETE_LABEL = 28;
	public static final int ATTACH_DISPLAY_LABEL = 29;
	public static final int ATTACH_SAVE_LABEL = 30;
	public static final int ATTACH_FILE_NAME_TITLE = 31;
	public static final int ATTACH_FILE_SIZE_TITLE = 32;
	public static final int ATTACH_LABEL_TITLE = 33;
	public static final int ATTACH_DESELECT_LABEL = 34;
	public static final int BUTTON_TEXT = 35;
	public static final int MENU_TEXT = 36;
	public static final int MENU_HELP = 37;
	public static final int TOOLTIP = 38;
	public static final int HTML_TEXT = 39;

	public static final int ENUMS_LABELS = 40;
	public static final int TEXT = 41;
	public static final int TABLE_SELECTION_COLUMN_LABEL = 42;
	public static final int TABLE_ROOT_NODE_ALTERNATIVE_TEXT = 43;
	public static final int TABLE_ENTRIES_RETURNED = 44;
	public static final int TABLE_REFRESH = 45;
	public static final int TABLE_DELETE = 46;
	public static final int TABLE_REPORT = 47;
	public static final int TABLE_SELECT_ALL = 48;
	public static final int TABEL_DESELECT_ALL = 49;
	public static final int TABLE_PREFERENCE = 50;
	public static final int TABLE_CHUNK_NEXT = 51;
	public static final int TABLE_CHUNK_PREVIOUS = 52;
	public static final int ROW_LABEL = 53;
	public static final int ROW_LABEL_PLURAL = 54;
	public static final int TABLE_AUTO_REFRESH = 55;
	public static final int TABLE_UNREAD = 56;
	public static final int TABLE_READ = 57;
	public static final int TABLE_NOT_REFRESH = 58;
	public static final int ADDITIONAL_TOOLTIP_MSG = 62;

	public static final int TREE_TABLE_CUSTOM_VALUE = 59;

	// Table filters
	public static final int TABLE_FILTER_GROUPS_HEADER = 63;
	public static final int COLUMN_FILTER_ADDITIONAL_OPTIONS = 64;

	// Bulk header action toolbar
	public static final int TABLE_BULK_SELECT_LABEL = 65;
	public static final int FILTER_GROUP_INFO_TEXT = 67;
	public static final int TABLE_FILTER_INFO_TEXT = 68;

	/**
	 * The order is FIELD_ID 151, LOCALE 152, MESSAGE_TYPE 150, MESSAGE_TEXT 156, so a caller that
	 * reads values by position gets them in that order rather than by ascending id.
	 */
	public static final int[] fieldIds = { FIELD_ID, LOCALE, MESSAGE_TYPE, MESSAGE_TEXT };

}
