package com.prilevel.arsys.goat.field;

import com.prilevel.arsys.api.DataType;
import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.goat.ARBox;
import com.prilevel.arsys.goat.DisplayPropertyMappers;
import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.GoatImage;
import com.prilevel.arsys.goat.OutputNotes;
import com.prilevel.arsys.log.Log;

import java.io.Serializable;
import java.util.Map;

/**
 * The web tier's model of one field in one view. The constructor sets the defaults
 * (setDefaultDisplayProperties) and then hands each display property of the view to
 * handleProperty, which subclasses extend for their own properties.
 */
public class GoatField implements Serializable
{
	private static final long serialVersionUID = 1L;

	public static final Log MLog = Log.get(2);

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
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The models of the fields of a view, by field ID, as the current user sees them. */
	public static Map<Integer, GoatField> get(Form.ViewInfo viewInfo) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Like get(viewInfo); dataFieldsOnly keeps the data fields only. */
	public static Map<Integer, GoatField> get(Form.ViewInfo viewInfo, boolean dataFieldsOnly) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Like get(viewInfo, dataFieldsOnly); asAdmin reads the fields as the administrator. */
	public static Map<Integer, GoatField> get(Form.ViewInfo viewInfo, boolean dataFieldsOnly, boolean asAdmin) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The models of the fields of a view as the administrator sees them. */
	public static Map<Integer, GoatField> getAsAdmin(Form.ViewInfo viewInfo, boolean dataFieldsOnly) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The bytes of a display property that holds binary data (an image). */
	public static byte[] propToByteArray(Value v) throws DisplayPropertyMappers.BadDisplayPropertyException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	public static int propToInt(Value v) throws DisplayPropertyMappers.BadDisplayPropertyException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	public static long propToLong(Value v) throws DisplayPropertyMappers.BadDisplayPropertyException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	public static String propToString(Value v) throws DisplayPropertyMappers.BadDisplayPropertyException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	public static boolean propToBool(Value v) throws DisplayPropertyMappers.BadDisplayPropertyException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** A colour property as "#rrggbb". */
	public static String propToHTMLColour(Value v) throws DisplayPropertyMappers.BadDisplayPropertyException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** An image property; the fetcher reads the image again when it is needed later. */
	public static GoatImage propToGoatImage(Value v, GoatImage.Fetcher fetcher, String server) throws DisplayPropertyMappers.BadDisplayPropertyException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Sets the defaults of the display properties before the view's properties are read. */
	protected void setDefaultDisplayProperties()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Takes one display property of the view (common properties: label, box, access, ...). */
	protected void handleProperty(int propertyType, Value propertyValue) throws DisplayPropertyMappers.BadDisplayPropertyException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Records what the field contributes to the page (extent, menus) for an emit mode. */
	public void addToOutputNotes(OutputNotes notes, int emitMode)
	{
		throw new UnsupportedOperationException("SKELETON");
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
		throw new UnsupportedOperationException("SKELETON");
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
		throw new UnsupportedOperationException("SKELETON");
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

	/** Whether the field is one of the server's system fields. */
	public boolean isSystemField()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Whether the field is offered in the search bar's menu. */
	public boolean hasSearchBarMenu()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The label of the field in the search bar's menu. */
	public String getSearchBarLabel()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The value of the field in the search bar's menu: a String, or a JSWriter of a script object. */
	public Object getSearchBarValue()
	{
		throw new UnsupportedOperationException("SKELETON");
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
