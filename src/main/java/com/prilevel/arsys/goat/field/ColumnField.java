/*
 * Models one column of a table field. The constructor marks the column as emitted through its
 * table, then reads the parent table, the shown data field and the data source from a column
 * limit; handleProperty keeps width, position, sort, display type, justification and date display
 * mode and passes the rest to GoatField. getDataField finds the definition of the shown field, on
 * the table's own form when the table names one, and getMDataFieldDataType, getMDataAlignment,
 * getMHeaderAlignment and setColumnMaxMin all build on it, so each of those calls may read a
 * form's field cache. getImageURL turns an image value into a URL.
 */
package com.prilevel.arsys.goat.field;

import com.prilevel.arsys.api.ColumnLimitInfo;
import com.prilevel.arsys.api.DataType;
import com.prilevel.arsys.api.DecimalLimitInfo;
import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.api.FieldLimitInfo;
import com.prilevel.arsys.api.IntegerLimitInfo;
import com.prilevel.arsys.api.RealLimitInfo;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.goat.DisplayPropertyMappers;
import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.rest.domain.Column;

import java.util.logging.Level;

/**
 * A column of a table field.
 */
public class ColumnField extends GoatField
{
	private static final long serialVersionUID = 1L;

	/** The width of the column in AR display units. */
	static final int AR_DPROP_COLUMN_WIDTH = 34;
	/** The place of the column in the table's sort order (0: not sorted) and the direction (1 descending). */
	static final int AR_DPROP_SORT_SEQ = 37;
	static final int AR_DPROP_SORT_DIR = 38;
	/** The justification of the column's values, as TrimField reads it. */
	static final int AR_DPROP_JUSTIFY = 90;

	/**
	 * The ID of the field whose values the column shows, taken from the column limit; 0 when the
	 * limit names none.
	 */
	private int mDataFieldID;
	private int mJustify;
	/**
	 * The column's place among the table's columns, taken from the position property.
	 */
	private int mOrder;
	private int mSortSeq;
	private int mSortDir;
	private int mGroupSeq;
	private boolean mTextOnly;
	private boolean mAllowSort;
	private boolean mHideHeader;
	private String mButtonVerticalAlignment;
	private String mButtonHorizontalAlignment;
	private Integer mRows;
	private String mLocalMapping;
	private int mForeignKey;
	private Integer mChunkSize;
	private boolean mFilter;
	private int mQBEMatch;
	private int mFilterDispOrder;
	private String mFilterAdditionalOptions;
	private Object mDisplayQual;
	private String mALOnContentChange;
	private boolean mShowAsURL;
	private String mALOnURL;
	private String mDisableHrefQual;
	private Value mImgColValue;
	private String mDefineImag;
	private boolean mRenderThumbnail;
	private Value mDefaultThumbnailImage;
	private long mThumbnailHeight;
	private long mThumbnailWidth;
	private String mProgressBarField;
	private long mWidth;
	/**
	 * 1 when the column is visible once GoatField has been built, otherwise 0.
	 */
	private int mInitialState;
	private String mButtonAlignment;
	private boolean mHrefLink;
	private String mHref;
	private String mHrefTarget;
	private String mTableCellColorString;
	private Integer mDateDisplayMode;
	private boolean mFilterDispAsSelect;
	private boolean mFilterValAsQual;
	private String mText;
	private boolean mFromLocalForm;
	private int mDisplayType;
	private boolean mWrapText;
	private int mFunc;
	private boolean mHideEmptyColumn;
	private int mDataSource;
	private boolean mFilterVisible;
	private String mFilterGroupName;
	private int mFilterGroupOrder;
	private boolean mSkipFilterQualification;
	private boolean mOverrideMenuFilter;
	private String mMenuName;

	public ColumnField(Form form, Field field, int view)
	{
		super(form, field, view);
		// a column is emitted by its table
		setMEmitViewable(1);
		// Only a column limit carries the parent table, data field and data source; with any other
		// limit the data field ID and data source stay 0.
		if (field.getFieldLimit() instanceof ColumnLimitInfo)
		{
			ColumnLimitInfo limit = (ColumnLimitInfo)field.getFieldLimit();
			// A parent already set by GoatField is kept; the limit's parent fills it in only while
			// it is still 0.
			if (getMParentFieldID() == 0 && limit.getParent() != null)
				setMParentFieldID((int)limit.getParent().toLong());
			// A limit that names no data field gives ID 0.
			mDataFieldID = limit.getDataField() == null ? 0 : (int)limit.getDataField().toLong();
			mDataSource = limit.getDataSource();
		}
		// isMVisible is asked after the superclass constructor has run, so the initial state
		// follows the visibility set up there.
		mInitialState = isMVisible() ? 1 : 0;
	}

	@Override
	protected void setDefaultDisplayProperties()
	{
		super.setDefaultDisplayProperties();
		// Columns allow sorting by default; the superclass defaults are applied first so this
		// value is not overwritten by them.
		mAllowSort = true;
	}

	@Override
	protected void handleProperty(int propertyType, Value propertyValue) throws DisplayPropertyMappers.BadDisplayPropertyException
	{
		// Column-specific properties are stored here; any other type falls to
		// GoatField.handleProperty.
		switch (propertyType)
		{
		case AR_DPROP_COLUMN_WIDTH:
			mWidth = propToLong(propertyValue);
			break;
		case AR_DPROP_POSITION:
			mOrder = propToInt(propertyValue);
			break;
		case AR_DPROP_SORT_SEQ:
			mSortSeq = propToInt(propertyValue);
			break;
		case AR_DPROP_SORT_DIR:
			mSortDir = propToInt(propertyValue);
			break;
		case AR_DPROP_DISPLAY_TYPE:
			mDisplayType = propToInt(propertyValue);
			break;
		case AR_DPROP_JUSTIFY:
			mJustify = propToInt(propertyValue);
			break;
		case 5304: // AR_DPROP_DATE_DISPLAY_MODE, as DateField reads it
			mDateDisplayMode = Integer.valueOf(propToInt(propertyValue));
			break;
		default:
			super.handleProperty(propertyType, propertyValue);
		}
	}

	/**
	 * The definition of the field the column shows: on the table's form (the form of the column
	 * when the table names none or "@"), or null when it cannot be read.
	 */
	private Field getDataField(FieldGraph.Node node)
	{
		try
		{
			Form form = getMLForm();
			// The table's form is used only when the node's parent is a table; a null node, a node
			// without a parent or a non-table parent keeps the column's own form.
			if (node != null && node.mParent != null && node.mParent.mField instanceof TableField)
			{
				TableField table = (TableField)node.mParent.mField;
				String schema = table.getMSchema();
				String server = table.getMServer();
				// A table schema that is null, empty or "@" means the column's own form. Otherwise
				// the server falls back to the own form's server when the table's is null, empty
				// or "@"; e.g. schema "Orders" with server "@" reads Orders from the current
				// form's server.
				if (schema != null && schema.length() > 0 && !"@".equals(schema))
					form = Form.get(server == null || server.length() == 0 || "@".equals(server) ? form.getServer() : server, schema);
			}
			// The data field ID is looked up in the chosen form's cached field map; an ID missing
			// from the map gives null.
			return form.getCachedFieldMap(true).get(Integer.valueOf(mDataFieldID));
		}
		catch (GoatException e)
		{
			// A read failure is logged as a warning and turned into null, so callers handle it
			// like a missing field.
			MLog.log(Level.WARNING, "Column " + getMFieldID() + " of " + getMLForm().getName() + ": the data field " + mDataFieldID + " cannot be read", e);
			return null;
		}
	}

	/** The data type of the field the column shows (on the table's form). */
	public DataType getMDataFieldDataType(FieldGraph.Node node)
	{
		Field field = getDataField(node);
		// A missing or unreadable data field gives a null type rather than an error.
		return field == null ? null : DataType.toDataType(field.getDataType());
	}

	public int getMDataFieldID()
	{
		return mDataFieldID;
	}

	public int getMOrder()
	{
		return mOrder;
	}

	public int getMSortSeq()
	{
		return mSortSeq;
	}

	public int getMSortDir()
	{
		return mSortDir;
	}

	public int getMGroupSeq()
	{
		return mGroupSeq;
	}

	public boolean isMTextOnly()
	{
		return mTextOnly;
	}

	public boolean getMAllowSort()
	{
		return mAllowSort;
	}

	/** The alignment of the column's header, from the column or its data field. */
	public int getMHeaderAlignment(FieldGraph.Node node)
	{
		// The header follows the same rule as the values, so both line up.
		return getMDataAlignment(node);
	}

	/**
	 * The alignment of the column's values, from the column (its justification) or its data
	 * field: numbers to the right (3), everything else to the left (1).
	 */
	public int getMDataAlignment(FieldGraph.Node node)
	{
		// A justification above 0 set on the column wins; 0 means none was set, so the data
		// field's type decides.
		if (mJustify > 0)
			return mJustify;
		DataType type = getMDataFieldDataType(node);
		// Integer, real, decimal and currency count as numbers. E.g. an integer data field without
		// justification gives 3, a character field gives 1, and an unreadable field (null type)
		// also gives 1.
		boolean number = type != null && (type.equals(DataType.INTEGER) || type.equals(DataType.REAL) || type.equals(DataType.DECIMAL)
				|| type.equals(DataType.CURRENCY));
		return number ? 3 : 1;
	}

	public boolean isMHideHeader()
	{
		return mHideHeader;
	}

	public String getMButtonVerticalAlignment()
	{
		return mButtonVerticalAlignment;
	}

	public String getMButtonHorizontalAlignment()
	{
		return mButtonHorizontalAlignment;
	}

	public Integer getMRows()
	{
		return mRows;
	}

	public String getmLocalMapping()
	{
		return mLocalMapping;
	}

	public int getmForeignKey()
	{
		return mForeignKey;
	}

	public Integer getMChunkSize()
	{
		return mChunkSize;
	}

	public boolean isMFilter()
	{
		return mFilter;
	}

	public int getMQBEMatch()
	{
		return mQBEMatch;
	}

	public int getMFilterDispOrder()
	{
		return mFilterDispOrder;
	}

	public String getmFilterAdditionalOptions()
	{
		return mFilterAdditionalOptions;
	}

	public Object getMDisplayQual()
	{
		return mDisplayQual;
	}

	public String getMALOnContentChange()
	{
		return mALOnContentChange;
	}

	public boolean isMShowAsURL()
	{
		return mShowAsURL;
	}

	public String getMALOnURL()
	{
		return mALOnURL;
	}

	public String getMDisableHrefQual()
	{
		return mDisableHrefQual;
	}

	public Value getMImgColValue()
	{
		return mImgColValue;
	}

	public String getmDefineImag()
	{
		return mDefineImag;
	}

	public boolean isMRenderThumbnail()
	{
		return mRenderThumbnail;
	}

	public Value getmDefaultThumbnailImage()
	{
		return mDefaultThumbnailImage;
	}

	public long getmThumbnailHeight()
	{
		return mThumbnailHeight;
	}

	public long getmThumbnailWidth()
	{
		return mThumbnailWidth;
	}

	public String getMProgressBarField()
	{
		return mProgressBarField;
	}

	public long getMWidth()
	{
		return mWidth;
	}

	public int getMInitialState()
	{
		return mInitialState;
	}

	public String getMButtonAlignment()
	{
		return mButtonAlignment;
	}

	public boolean isMHrefLink()
	{
		return mHrefLink;
	}

	public String getMHref()
	{
		return mHref;
	}

	public String getMHrefTarget()
	{
		return mHrefTarget;
	}

	public String getMTableCellColorString()
	{
		return mTableCellColorString;
	}

	public Integer getMDateDisplayMode()
	{
		return mDateDisplayMode;
	}

	public boolean isMFilterDispAsSelect()
	{
		return mFilterDispAsSelect;
	}

	public boolean isMFilterValAsQual()
	{
		return mFilterValAsQual;
	}

	public String getMText()
	{
		return mText;
	}

	public boolean isMFromLocalForm()
	{
		return mFromLocalForm;
	}

	public int getMDisplayType()
	{
		return mDisplayType;
	}

	public boolean isMWrapText()
	{
		return mWrapText;
	}

	public int getMFunc()
	{
		return mFunc;
	}

	/** Sets the minimum and maximum of a numeric column's data field on the REST column. */
	public void setColumnMaxMin(FieldGraph.Node node, Column column)
	{
		// Reads the data field the same way as the alignment methods; an unreadable field gives a
		// null limit, which matches no branch and leaves the column unchanged.
		Field field = getDataField(node);
		FieldLimitInfo limit = field == null ? null : field.getFieldLimit();
		if (limit instanceof IntegerLimitInfo)
		{
			column.setMinimum(((IntegerLimitInfo)limit).getLowRange());
			column.setMaximum(((IntegerLimitInfo)limit).getHighRange());
		}
		else if (limit instanceof RealLimitInfo)
		{
			// The cast to long drops fractions toward zero: a real range of -1.5 to 99.9 is sent
			// as -1 and 99.
			column.setMinimum((long)((RealLimitInfo)limit).getLowRange());
			column.setMaximum((long)((RealLimitInfo)limit).getHighRange());
		}
		else if (limit instanceof DecimalLimitInfo && ((DecimalLimitInfo)limit).getLowRange() != null && ((DecimalLimitInfo)limit).getHighRange() != null)
		{
			// Used only when the decimal limit has both ends; a limit with either end null leaves
			// the column unchanged.
			column.setMinimum(((DecimalLimitInfo)limit).getLowRange().longValue());
			column.setMaximum(((DecimalLimitInfo)limit).getHighRange().longValue());
		}
	}

	/** The display type of the column as the REST client takes it (1 editable). */
	public int getDisplayType()
	{
		return mDisplayType;
	}

	public boolean isHideEmptyColumn()
	{
		return mHideEmptyColumn;
	}

	public int getDataSource()
	{
		return mDataSource;
	}

	public boolean isFilterVisible()
	{
		return mFilterVisible;
	}

	public String getFilterGroupName()
	{
		return mFilterGroupName;
	}

	public int getFilterGroupOrder()
	{
		return mFilterGroupOrder;
	}

	public boolean isSkipFilterQualification()
	{
		return mSkipFilterQualification;
	}

	public boolean getOverrideMenuFilter()
	{
		return mOverrideMenuFilter;
	}

	/** The URL of an image reference value shown in an image column, or null when there is no such image. */
	public String getImageURL(Value value)
	{
		try
		{
			// A null value, or one whose content is null, gives null without building an image;
			// otherwise the image is resolved against the form's server name and its URL returned.
			return value == null || value.getValue() == null ? null : propToGoatImage(value, null, getMLForm().getServerName()).getUrl();
		}
		catch (DisplayPropertyMappers.BadDisplayPropertyException e)
		{
			// A value that cannot be read as an image is logged as a warning and gives null
			// instead of an error.
			MLog.log(Level.WARNING, "Column " + getMFieldID() + " of " + getMLForm().getName() + ": " + e.getMessage());
			return null;
		}
	}

	public String getMenuName()
	{
		return mMenuName;
	}

	/** The ID of the field the column shows. */
	public int getDataFieldID()
	{
		return mDataFieldID;
	}
}
