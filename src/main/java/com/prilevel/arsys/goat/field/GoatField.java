package com.prilevel.arsys.goat.field;

import com.prilevel.arsys.api.CoordinateInfo;
import com.prilevel.arsys.api.DataType;
import com.prilevel.arsys.api.DisplayInstanceMap;
import com.prilevel.arsys.api.DisplayPropertyMap;
import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.goat.ARBox;
import com.prilevel.arsys.goat.DisplayPropertyMappers;
import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.GoatImage;
import com.prilevel.arsys.goat.OutputNotes;
import com.prilevel.arsys.goat.cache.Utility;
import com.prilevel.arsys.log.Log;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;

/**
 * The web tier's model of one field in one view. The constructor sets the defaults
 * (setDefaultDisplayProperties) and then hands each display property of the view to
 * handleProperty, which subclasses extend for their own properties.
 */
public class GoatField implements Serializable
{
	private static final long serialVersionUID = 1L;

	public static final Log MLog = Log.get(2);

	/*
	 * The display properties every field model reads (tag numbers of the server's display
	 * properties; the subclasses read their own besides these). A box is two coordinates, the top
	 * left and the bottom right corner, in AR display units.
	 */
	/** The box of the data part of a data field (without its label). */
	static final int AR_DPROP_DATA_BBOX = 2;
	/** The box of the field. */
	static final int AR_DPROP_BBOX = 3;
	static final int AR_DPROP_VISIBLE = 4;
	/** The access: 1 read only, 2 read/write, 3 disabled. */
	static final int AR_DPROP_ENABLE = 5;
	/** The field (page, table, nav bar) that holds this one in the view. */
	static final int AR_DPROP_DISPLAY_PARENT = 7;
	static final int AR_DPROP_Z_ORDER = 10;
	static final int AR_DPROP_ALT_TEXT = 12;
	static final int AR_DPROP_ARIA_LABEL = 13;
	/** The layout of a holder: 0 normal, 1 fill, 2 flow, 3 fit. */
	static final int AR_DPROP_LAYOUT_STYLE = 14;
	/** How the field floats in a flow layout, 0 for not at all. */
	static final int AR_DPROP_FLOAT = 15;
	/** The side the field is anchored to in a fill layout. */
	static final int AR_DPROP_LAYOUT_ALIGN = 16;
	/** The CSS selector a skin addresses the field by. */
	static final int AR_DPROP_SKIN_SELECTOR = 17;
	static final int AR_DPROP_CUSTOM_CSS_STYLE = 18;
	static final int AR_DPROP_LABEL = 20;
	/**
	 * The kind of a field of its type: a character field's input (0 single line), a selection
	 * field's (0 drop-down), a table's (0 list, 2 alert list, 3 tree, 5 page array), a column's
	 * (1 editable), a page holder's (0 tabs, else stacked), a nav bar's (0 traditional, 1 flyout)
	 * and a nav bar item's (2 separator, 5 menu, else a leaf).
	 */
	static final int AR_DPROP_DISPLAY_TYPE = 32;
	/** The position of a column in its table or of an item in its nav bar. */
	static final int AR_DPROP_POSITION = 35;

	/** The client's names of the data types, by DataType number. */
	private static final Map<Integer, String> MDataTypeNames = new TreeMap<Integer, String>();
	static
	{
		String[] names = { "0", "Null", "1", "Keyword", "2", "Integer", "3", "Real", "4", "Char", "5", "Diary", "6", "Enum", "7", "Time",
				"8", "Bitmask", "9", "Bytes", "10", "Decimal", "11", "Attachment", "12", "Currency", "13", "Date", "14", "TimeOfDay",
				"31", "Trim", "32", "Control", "33", "Table", "34", "Column", "35", "Page", "36", "PageHolder", "37", "AttachmentPool",
				"42", "View", "43", "Display" };
		for (int i = 0; i < names.length; i += 2)
			MDataTypeNames.put(Integer.valueOf(names[i]), names[i + 1]);
	}

	private Form mLForm;
	private int mFieldID;
	private int mView;
	private DataType mDataType;
	private String mDBName;
	private String mLabel;
	private String mAltText;
	private String mAriaLabel;
	private ARBox mARBox;
	private boolean mInView = true;
	private boolean mVisible;
	private int mAccess;
	private int mFieldOption;
	private int mParentFieldID;
	private int mAlignment;
	private long mZOrder = -1;
	private int mFloat;
	private int mFillStyle;
	private int mPanelType;
	private String mSkinSelector;
	private String mCustomCSSStyle;
	private String mToolTipIcon;
	private String mToolTipTrigger;
	private String mToolTipContent;
	/** The frame of a field that shows a page in one (view and display fields, view columns). */
	private String mScrollbars;
	private String mBorder;
	private boolean mAutoResize;
	private long mMinHeight;
	private long mMaxHeight;
	private int mEmitViewable;
	private int mEmitOptimised;
	private int mEmitViewless;

	/**
	 * The model of a field in a view.
	 *
	 * @param form the form the field is on
	 * @param field the server's definition of the field
	 * @param view the ID of the view
	 */
	public GoatField(Form form, Field field, int view)
	{
		mLForm = form;
		mFieldID = field.getFieldID();
		mView = view;
		mDataType = DataType.toDataType(field.getDataType());
		mDBName = field.getName();
		mFieldOption = field.getFieldOption();
		setDefaultDisplayProperties();
		DisplayInstanceMap instances = field.getDisplayInstance();
		DisplayPropertyMap props = instances == null ? null : instances.get(Integer.valueOf(view));
		// a field without display properties for the view is not in it
		if (props == null)
		{
			mInView = false;
			return;
		}
		for (Map.Entry<Integer, Value> prop : new TreeMap<Integer, Value>(props).entrySet())
		{
			try
			{
				handleProperty(prop.getKey().intValue(), prop.getValue());
			}
			catch (DisplayPropertyMappers.BadDisplayPropertyException e)
			{
				// a bad property keeps its default; the rest of the field is still read
				MLog.log(Level.WARNING, form.getName() + " field " + mFieldID + " view " + view + " property " + prop.getKey() + ": " + e.getMessage());
			}
		}
	}

	/**
	 * The model of a field in a view, of the class of the field's type (and, for controls and
	 * tables, of its kind in the view).
	 */
	static GoatField create(Form form, Field field, int view) throws GoatException
	{
		int type = field.getDataType();
		if (type == DataType.CHAR.toInt() || type == DataType.DIARY.toInt())
			return new CharField(form, field, view);
		if (type == DataType.INTEGER.toInt())
			return new IntegerField(form, field, view);
		if (type == DataType.REAL.toInt())
			return new RealField(form, field, view);
		if (type == DataType.DECIMAL.toInt())
			return new DecimalField(form, field, view);
		if (type == DataType.CURRENCY.toInt())
			return new CurrencyField(form, field, view);
		if (type == DataType.ENUM.toInt())
			return new EnumField(form, field, view);
		if (type == DataType.TIME.toInt())
			return new TimeField(form, field, view);
		if (type == DataType.DATE.toInt())
			return new DateField(form, field, view);
		if (type == DataType.TIME_OF_DAY.toInt())
			return new TODField(form, field, view);
		if (type == DataType.ATTACHMENT.toInt())
			return new AttachmentField(form, field, view);
		if (type == DataType.TRIM.toInt())
			return new TrimField(form, field, view);
		if (type == DataType.CONTROL.toInt())
		{
			switch (viewIntProperty(field, view, ControlField.AR_DPROP_CONTROL_TYPE))
			{
			case ControlField.CONTROL_NAV_BAR:
				return new VertNavBarField(form, field, view);
			case ControlField.CONTROL_NAV_BAR_ITEM:
				return new NavBarItemField(form, field, view);
			case ControlField.CONTROL_APP_LIST:
				return new AppListField(form, field, view);
			case ControlField.CONTROL_SEARCH_BAR:
				return new SearchBarField(form, field, view);
			default:
				return new ControlField(form, field, view);
			}
		}
		if (type == DataType.TABLE.toInt())
			return viewIntProperty(field, view, AR_DPROP_DISPLAY_TYPE) == 2 ? new AlertListField(form, field, view) : new TableField(form, field, view);
		if (type == DataType.COLUMN.toInt())
			return new ColumnField(form, field, view);
		if (type == DataType.PAGE.toInt())
			return new PageField(form, field, view);
		if (type == DataType.PAGE_HOLDER.toInt())
			return new PageHolderField(form, field, view);
		if (type == DataType.ATTACHMENT_POOL.toInt())
			return new AttachmentPoolField(form, field, view);
		if (type == DataType.VIEW.toInt())
			return new ViewField(form, field, view);
		if (type == DataType.DISPLAY.toInt())
			return new DisplayField(form, field, view);
		return new DataField(form, field, view);
	}

	/** A number display property of the field in the view (0 when the view does not tell). */
	private static int viewIntProperty(Field field, int view, int property)
	{
		DisplayInstanceMap instances = field.getDisplayInstance();
		DisplayPropertyMap props = instances == null ? null : instances.get(Integer.valueOf(view));
		Value v = props == null ? null : props.get(Integer.valueOf(property));
		try
		{
			return v == null ? 0 : propToInt(v);
		}
		catch (DisplayPropertyMappers.BadDisplayPropertyException e)
		{
			return 0;
		}
	}

	/** The field's default value as text, or null when it has none. */
	static String defaultText(Field field)
	{
		Value v = field.getDefaultValue();
		return v == null ? null : v.toString();
	}

	/** The models of the fields of a view, by field ID, as the current user sees them. */
	public static Map<Integer, GoatField> get(Form.ViewInfo viewInfo) throws GoatException
	{
		return get(viewInfo, false, false);
	}

	/** Like get(viewInfo); dataFieldsOnly keeps the data fields only. */
	public static Map<Integer, GoatField> get(Form.ViewInfo viewInfo, boolean dataFieldsOnly) throws GoatException
	{
		return get(viewInfo, dataFieldsOnly, false);
	}

	/** Like get(viewInfo, dataFieldsOnly); asAdmin reads the fields as the administrator. */
	public static Map<Integer, GoatField> get(Form.ViewInfo viewInfo, boolean dataFieldsOnly, boolean asAdmin) throws GoatException
	{
		FieldGraph fg = FieldGraph.get(viewInfo);
		fg.instantiateFields(true);
		Map<Integer, ?> permitted = asAdmin ? null : viewInfo.getForm().getCachedFieldMap();
		GoatFieldMap<Integer, GoatField> fields = new GoatFieldMap<Integer, GoatField>(viewInfo.getForm().getName() + "/" + viewInfo.getID() + "/"
				+ (asAdmin ? "Admin" : viewInfo.getForm().getServerLogin().getPermissionsKey()));
		for (FieldGraph.Node node : fg.getNodeMap().values())
		{
			GoatField field = node.mField;
			if (field == null || (dataFieldsOnly && !(field instanceof DataField)))
				continue;
			if (permitted == null || Utility.checkPermission(node, permitted))
				fields.put(Integer.valueOf(field.getMFieldID()), field);
		}
		return fields;
	}

	/** The models of the fields of a view as the administrator sees them. */
	public static Map<Integer, GoatField> getAsAdmin(Form.ViewInfo viewInfo, boolean dataFieldsOnly) throws GoatException
	{
		return get(viewInfo, dataFieldsOnly, true);
	}

	private static DisplayPropertyMappers.BadDisplayPropertyException bad(String expected, Value v)
	{
		return new DisplayPropertyMappers.BadDisplayPropertyException("expected " + expected + ", got " + (v == null ? "no value" : v.getDataType() + " " + v.getValue()));
	}

	/** The bytes of a display property that holds binary data (an image). */
	public static byte[] propToByteArray(Value v) throws DisplayPropertyMappers.BadDisplayPropertyException
	{
		if (v == null || !(v.getValue() instanceof byte[]))
			throw bad("bytes", v);
		return (byte[])v.getValue();
	}

	public static int propToInt(Value v) throws DisplayPropertyMappers.BadDisplayPropertyException
	{
		long value = propToLong(v);
		if (value < Integer.MIN_VALUE || value > Integer.MAX_VALUE)
			throw bad("an int", v);
		return (int)value;
	}

	public static long propToLong(Value v) throws DisplayPropertyMappers.BadDisplayPropertyException
	{
		Object value = v == null ? null : v.getValue();
		if (value instanceof Number && !(value instanceof Double) && !(value instanceof Float) && !(value instanceof BigDecimal))
			return ((Number)value).longValue();
		if (value instanceof String)
		{
			try
			{
				return Long.parseLong(((String)value).trim());
			}
			catch (NumberFormatException e)
			{
				throw bad("a number", v);
			}
		}
		throw bad("a number", v);
	}

	public static String propToString(Value v) throws DisplayPropertyMappers.BadDisplayPropertyException
	{
		if (v == null)
			throw bad("text", v);
		Object value = v.getValue();
		return value == null ? null : value.toString();
	}

	public static boolean propToBool(Value v) throws DisplayPropertyMappers.BadDisplayPropertyException
	{
		Object value = v == null ? null : v.getValue();
		if (value instanceof Boolean)
			return ((Boolean)value).booleanValue();
		if (value instanceof String && ("true".equalsIgnoreCase(((String)value).trim()) || "false".equalsIgnoreCase(((String)value).trim())))
			return "true".equalsIgnoreCase(((String)value).trim());
		return propToLong(v) != 0;
	}

	/**
	 * A colour property as "#rrggbb": the property holds "#rrggbb" or "#rgb" text, or the colour
	 * as the number 0xrrggbb.
	 */
	public static String propToHTMLColour(Value v) throws DisplayPropertyMappers.BadDisplayPropertyException
	{
		Object value = v == null ? null : v.getValue();
		if (value instanceof Number)
		{
			long rgb = ((Number)value).longValue();
			if (rgb < 0 || rgb > 0xffffff)
				throw bad("a colour", v);
			return String.format("#%06x", Long.valueOf(rgb));
		}
		String text = value == null ? "" : value.toString().trim().toLowerCase();
		if (text.matches("#[0-9a-f]{6}"))
			return text;
		if (text.matches("#[0-9a-f]{3}"))
			return "#" + text.charAt(1) + text.charAt(1) + text.charAt(2) + text.charAt(2) + text.charAt(3) + text.charAt(3);
		throw bad("a colour", v);
	}

	/**
	 * An image property: the image's data, or (a character value) the name of an image object of
	 * the server. The fetcher reads the image again when it is needed later.
	 */
	public static GoatImage propToGoatImage(Value v, GoatImage.Fetcher fetcher, String server) throws DisplayPropertyMappers.BadDisplayPropertyException
	{
		byte[] data;
		if (v != null && v.getValue() instanceof String)
		{
			data = GoatImage.getImageReferenceData((String)v.getValue(), server);
			if (data == null)
				throw bad("the name of an image of server " + server, v);
		}
		else
			data = propToByteArray(v);
		return new GoatImage(data, fetcher);
	}

	/** The box of a box property: its top left and bottom right corners. */
	static ARBox propToARBox(Value v) throws DisplayPropertyMappers.BadDisplayPropertyException
	{
		if (v == null || !(v.getValue() instanceof CoordinateInfo[]) || ((CoordinateInfo[])v.getValue()).length < 2)
			throw bad("a box (two coordinates)", v);
		CoordinateInfo[] c = (CoordinateInfo[])v.getValue();
		return new ARBox(c[0].getXCoordinate(), c[0].getYCoordinate(), c[1].getXCoordinate() - c[0].getXCoordinate(), c[1].getYCoordinate()
				- c[0].getYCoordinate());
	}

	/** Sets the defaults of the display properties before the view's properties are read. */
	protected void setDefaultDisplayProperties()
	{
		mVisible = true;
		mAccess = 2;
	}

	/** Takes one display property of the view (common properties: label, box, access, ...). */
	protected void handleProperty(int propertyType, Value propertyValue) throws DisplayPropertyMappers.BadDisplayPropertyException
	{
		switch (propertyType)
		{
		case AR_DPROP_BBOX:
			mARBox = propToARBox(propertyValue);
			break;
		case AR_DPROP_VISIBLE:
			mVisible = propToBool(propertyValue);
			break;
		case AR_DPROP_ENABLE:
			mAccess = propToInt(propertyValue);
			break;
		case AR_DPROP_DISPLAY_PARENT:
			mParentFieldID = propToInt(propertyValue);
			break;
		case AR_DPROP_Z_ORDER:
			mZOrder = propToLong(propertyValue);
			break;
		case AR_DPROP_ALT_TEXT:
			mAltText = propToString(propertyValue);
			break;
		case AR_DPROP_ARIA_LABEL:
			mAriaLabel = propToString(propertyValue);
			break;
		case AR_DPROP_LAYOUT_STYLE:
			mFillStyle = propToInt(propertyValue);
			break;
		case AR_DPROP_FLOAT:
			mFloat = propToInt(propertyValue);
			break;
		case AR_DPROP_LAYOUT_ALIGN:
			mAlignment = propToInt(propertyValue);
			break;
		case AR_DPROP_SKIN_SELECTOR:
			mSkinSelector = propToString(propertyValue);
			break;
		case AR_DPROP_CUSTOM_CSS_STYLE:
			mCustomCSSStyle = propToString(propertyValue);
			break;
		case AR_DPROP_LABEL:
			mLabel = propToString(propertyValue);
			break;
		default:
			// a property the model does not show
			break;
		}
	}

	/** Records what the field contributes to the page (extent, menus) for an emit mode. */
	public void addToOutputNotes(OutputNotes notes, int emitMode)
	{
		if (emitMode == 0 && mInView && mARBox != null)
			notes.addFieldBox(mARBox.toBox());
	}

	/** Sets the field that holds this one (page, table, nav bar). */
	protected void setMParentFieldID(int parentFieldID)
	{
		mParentFieldID = parentFieldID;
	}

	/** The emit mode of the field's node: in the view the viewable one, else the viewless one. */
	int getEmitMode()
	{
		return mInView ? mEmitViewable : mEmitViewless;
	}

	/** Reads the images of the field again after the model came from a cache. */
	public void initializeImagesForField()
	{
	}

	public int getMFieldID()
	{
		return mFieldID;
	}

	/** The form the field is on. */
	public Form getMLForm()
	{
		return mLForm;
	}

	/** The ID of the view the model was made for. */
	public int getMView()
	{
		return mView;
	}

	public DataType getMDataType()
	{
		return mDataType;
	}

	/** The data type as the client names it. */
	public String getMDataTypeString()
	{
		String name = MDataTypeNames.get(Integer.valueOf(mDataType.toInt()));
		return name == null ? String.valueOf(mDataType.toInt()) : name;
	}

	public String getMDBName()
	{
		return mDBName;
	}

	public String getMLabel()
	{
		return mLabel;
	}

	/** The label shown for the field (the same as getMLabel()). */
	public String getLabel()
	{
		return mLabel;
	}

	public String getMAltText()
	{
		return mAltText;
	}

	public String getMAriaLabel()
	{
		return mAriaLabel;
	}

	/** The box of the field in the view, or null when it has none. */
	public ARBox getMARBox()
	{
		return mARBox;
	}

	public void setMARBox(ARBox box)
	{
		mARBox = box;
	}

	public boolean isMInView()
	{
		return mInView;
	}

	public void setMInView(boolean inView)
	{
		mInView = inView;
	}

	public boolean isMVisible()
	{
		return mVisible;
	}

	/** 1 read only, 2 read/write, 3 disabled. */
	public int getMAccess()
	{
		return mAccess;
	}

	/** 1 required, 2 optional, 3 system, 4 display only. */
	public int getMFieldOption()
	{
		return mFieldOption;
	}

	/** The field that holds this one (page, table, nav bar), 0 for none. */
	public int getMParentFieldID()
	{
		return mParentFieldID;
	}

	/** The side the field is anchored to in a fill layout. */
	public int getMAlignment()
	{
		return mAlignment;
	}

	/** The z-order of the field, -1 for none. */
	public long getMZOrder()
	{
		return mZOrder;
	}

	/** How the field floats in a flow layout, 0 for not at all. */
	public int getMFloat()
	{
		return mFloat;
	}

	/** The layout of a holder: 0 normal, 1 fill, 2 flow, 3 fit. */
	public int getMFillStyle()
	{
		return mFillStyle;
	}

	/** The panel type of a holder's layout. */
	public int getMPanelType()
	{
		return mPanelType;
	}

	public String getMSkinSelector()
	{
		return mSkinSelector;
	}

	/** The CSS class names of the field: its kind plus its skin selector. */
	public String getSelectorClassNames()
	{
		return "arfid" + mFieldID + (mSkinSelector == null || mSkinSelector.length() == 0 ? "" : " " + mSkinSelector);
	}

	public String getMCustomCSSStyle()
	{
		return mCustomCSSStyle;
	}

	public String getMToolTipIcon()
	{
		return mToolTipIcon;
	}

	public String getMToolTipTrigger()
	{
		return mToolTipTrigger;
	}

	public String getMToolTipContent()
	{
		return mToolTipContent;
	}

	public String getMScrollbars()
	{
		return mScrollbars;
	}

	public String getMBorder()
	{
		return mBorder;
	}

	public boolean isMAutoResize()
	{
		return mAutoResize;
	}

	public long getMMinHeight()
	{
		return mMinHeight;
	}

	public long getMMaxHeight()
	{
		return mMaxHeight;
	}

	/** Whether the field is one of the server's system fields (field option 3). */
	public boolean isSystemField()
	{
		return mFieldOption == 3;
	}

	/**
	 * Whether the field is offered in the search bar's menu: a data field shown in the view that
	 * is not display only.
	 */
	public boolean hasSearchBarMenu()
	{
		return this instanceof DataField && mInView && mVisible && mFieldOption != 4 && !DataType.ATTACHMENT.equals(mDataType);
	}

	/** The label of the field in the search bar's menu (its database name when it has no label). */
	public String getSearchBarLabel()
	{
		return mLabel != null && mLabel.length() > 0 ? mLabel : mDBName;
	}

	/** The value of the field in the search bar's menu: a String, or a JSWriter of a script object. */
	public Object getSearchBarValue()
	{
		// the field as a qualification names it
		return "'" + getSearchBarLabel() + "'";
	}

	/** Whether the field is the view's search bar. */
	public boolean amSearchBar()
	{
		return false;
	}

	/** The button beside the field that opens a helper (calendar, menu), or null. */
	public GoatImageButton getExpandButton()
	{
		return null;
	}

	/** The emit mode of the field in a viewable page. */
	protected void setMEmitViewable(int mode)
	{
		mEmitViewable = mode;
	}

	/** The emit mode of the field in an optimised page. */
	protected void setMEmitOptimised(int mode)
	{
		mEmitOptimised = mode;
	}

	/** The emit mode of the field when the view is not shown. */
	protected void setMEmitViewless(int mode)
	{
		mEmitViewless = mode;
	}
}
