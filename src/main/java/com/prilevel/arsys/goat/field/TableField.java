/*
 * Table field built from an API field for one view: the constructor reads the table limit for its
 * source schema, server, row cap and qualifier, and creates the three chunk arrow buttons. Display
 * properties then reach handleProperty, which keeps the display type, chunk size, panel look and
 * header colours and passes every other id to GoatField. The static helpers walk a table node's
 * children in a FieldGraph to list its columns by position or by sort sequence, and two methods
 * pack per-value row colours into one string for the client. Most other members are plain getters
 * over the state kept here.
 */
package com.prilevel.arsys.goat.field;

import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.api.TableLimitInfo;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.goat.ARBox;
import com.prilevel.arsys.goat.DisplayPropertyMappers;
import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.GoatImage;
import com.prilevel.arsys.goat.Qualifier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * A table field (list, tree, alert list, page array).
 */
public class TableField extends GoatField
{
	private static final long serialVersionUID = 1L;

	/** The number of rows a table reads at a time (0: all). */
	static final int AR_DPROP_CHUNK_SIZE = 33;

	private String mBulkSelectLabel;
	/**
	 * Server name as the limit gives it: null without a table limit or server, and it may be empty
	 * or "@", which the qualifier treats as the form's own server.
	 */
	private String mServer;
	private String mSchema;
	private int mMaxRows;
	/**
	 * Null unless the table limit carries a qualifier; it is built against the resolved server,
	 * not against mServer as stored.
	 */
	private Qualifier mQualifier;
	private int mSelInit;
	private int mSelRefresh;
	private int mDisplayType;
	private boolean mFixedTableHeaders;
	private int mSelrowsDisable;
	private boolean mColCheck;
	private boolean mDrillDown;
	private int mChunkSize;
	private boolean mTableHideExpandColumnEmpty;
	private int mQueryListColourField;
	/**
	 * Read by getQueryListColours, which packs it with mQueryListColourField; null entries there
	 * become empty slots.
	 */
	private String[] mQueryListColours;
	private String[] mQueryListBKGColours;
	private int mQueryListBKGColorField;
	private boolean mAutoRefresh;
	private String mNestedTableParentCol;
	private int mRowHeaderColumn;
	private String mSelectLabel;
	private String mEntriesReturnedStr;
	private String mRefreshStr;
	private String mReportStr;
	private String mSelectAllStr;
	private String mDeselectAllStr;
	private String mPreferences;
	private String mNotRefreshedStr;
	private boolean mEnableNestedReorderableRow;
	private boolean mExpandable;
	private String mTagSeparator;
	private boolean mFilter;
	private int mFilterType;
	private int mFilterExternID;
	private boolean mWrapText;
	private boolean mToolbarVisible;
	private boolean mShowBorder;
	private boolean mEnableRowReordering;
	private String mOrderColumnId;
	private String mALOnReordering;
	private String mRowUnselectActiveLink;
	private String mNullValue;
	private String mAddAttachStr;
	private String mDeleteAttachStr;
	private String mDisplayAttachStr;
	private String mFileNameAttachTitle;
	private String mDeselectAttachStr;
	private String mLabelAttachTitle;
	private String mMappingIdentifier;
	private int mTooltipTrigger;
	private String mAdditionalTooltipMessage;
	private int mShowDateAs;
	private int mVisibleColumns;
	private String mRowLabel;
	private String mRowLabelPlural;
	private boolean mAmInPane;
	private boolean mAutoFitColumns;
	private int mContentClipped;
	private String mReadStr;
	private String mUnreadStr;
	private String mAutoRefreshStr;
	private String mChunkNextStr;
	private String mChunkPrevStr;
	private String mDeleteStr;
	/**
	 * All three are created in the constructor, so they are non-null once the table exists.
	 */
	private GoatImageButton mChunkLeftArrow;
	private GoatImageButton mChunkDownArrow;
	private GoatImageButton mChunkRightArrow;
	private int mPanelHorSpace;
	private int mPanelVerSpace;
	private int mLeftMargin;
	private int mRightMargin;
	private int mTopMargin;
	private int mBottomMargin;
	private GoatImage mImage;
	private int mAlign;
	private int mJustify;
	private ARBox mPanelBox;
	private String mPanelBorderColor;
	private String mBackgroundColor;
	private long mPanelBorderWid;
	private String mRootAltText;
	private GoatImage mRootImage;
	private long mHdrFtrGradType;
	private long mColHdrGradtype;
	private String mHdrFtrGradColor;
	private String mHdrFtrGradBkgColor;
	private String mColHdrGradColor;
	private String mColHdrGradBkgColor;
	private String mColHdrTxtCol;
	private String mSampleServer;
	private boolean mShowApplyButton;
	private String mFilterGroupInfo;
	private String mFilterInformationText;
	private String mMfilterButtonId;
	private String mSampleSchema;
	private boolean mDisableChunkMenu;

	/**
	 * A field whose limit is not a TableLimitInfo keeps a null schema, server and qualifier and a
	 * row cap of 0.
	 */
	public TableField(Form form, Field field, int view) throws GoatException
	{
		super(form, field, view);
		if (field.getFieldLimit() instanceof TableLimitInfo)
		{
			TableLimitInfo limit = (TableLimitInfo)field.getFieldLimit();
			// toString is called only on a non-null schema or server, since the limit may leave
			// either unset.
			mSchema = limit.getSchema() == null ? null : limit.getSchema().toString();
			mServer = limit.getServer() == null ? null : limit.getServer().toString();
			mMaxRows = limit.getMaxRetrieve();
			// Worked case: a server of null, "" or "@" builds the qualifier against
			// form.getServer(); any other name is used as it stands.
			if (limit.getQualifier() != null)
				mQualifier = new Qualifier(limit.getQualifier(), mServer == null || mServer.length() == 0 || "@".equals(mServer) ? form.getServer() : mServer);
		}
		// The names chunkleft, chunkdown and chunkright become chunkleft.gif and so on under the
		// image URL when GoatImageButton writes its markup.
		mChunkLeftArrow = new GoatImageButton("chunkleft");
		mChunkDownArrow = new GoatImageButton("chunkdown");
		mChunkRightArrow = new GoatImageButton("chunkright");
	}

	@Override
	protected void handleProperty(int propertyType, Value propertyValue) throws DisplayPropertyMappers.BadDisplayPropertyException
	{
		// Case labels must be compile-time constants, so the PageField ids used here have to be
		// constant fields, and two labels of equal value would not compile.
		switch (propertyType)
		{
		case AR_DPROP_DISPLAY_TYPE:
			mDisplayType = propToInt(propertyValue);
			break;
		case AR_DPROP_CHUNK_SIZE:
			mChunkSize = propToInt(propertyValue);
			break;
		// the table as a panel, as PageField reads these for a page
		case PageField.AR_DPROP_FIELD_BACKGROUND_COLOR:
			mBackgroundColor = propToHTMLColour(propertyValue);
			break;
		case PageField.AR_DPROP_BORDER_COLOR:
			mPanelBorderColor = propToHTMLColour(propertyValue);
			break;
		case PageField.AR_DPROP_LINE_WIDTH:
			mPanelBorderWid = propToLong(propertyValue);
			break;
		case PageField.AR_DPROP_FIELD_IMAGE:
			// The image is resolved against the server name of the form that getMLForm returns.
			mImage = propToGoatImage(propertyValue, null, getMLForm().getServerName());
			break;
		case PageField.AR_DPROP_ALIGN_HORIZONTAL:
			mAlign = propToInt(propertyValue);
			break;
		case PageField.AR_DPROP_ALIGN_JUSTIFY:
			mJustify = propToInt(propertyValue);
			break;
		case PageField.AR_DPROP_PANEL_VERTICAL_SPACING:
			mPanelVerSpace = propToInt(propertyValue);
			break;
		case PageField.AR_DPROP_FIELD_MARGIN_LEFT:
			mLeftMargin = propToInt(propertyValue);
			break;
		case PageField.AR_DPROP_FIELD_MARGIN_TOP:
			mTopMargin = propToInt(propertyValue);
			break;
		case PageField.AR_DPROP_FIELD_MARGIN_RIGHT:
			mRightMargin = propToInt(propertyValue);
			break;
		case PageField.AR_DPROP_FIELD_MARGIN_BOTTOM:
			mBottomMargin = propToInt(propertyValue);
			break;
		// the header/footer and column header colours, under the ids the table's skin reads them by
		case 5207:
			mColHdrTxtCol = propToHTMLColour(propertyValue);
			break;
		case 5208:
			mHdrFtrGradColor = propToHTMLColour(propertyValue);
			break;
		case 5209:
			mHdrFtrGradBkgColor = propToHTMLColour(propertyValue);
			break;
		case 5214:
			mColHdrGradColor = propToHTMLColour(propertyValue);
			break;
		case 5215:
			mColHdrGradBkgColor = propToHTMLColour(propertyValue);
			break;
		// Every id not listed goes to GoatField, so adding a case here hides that property from
		// the superclass.
		default:
			super.handleProperty(propertyType, propertyValue);
		}
	}

	/** The column nodes of a table node, in the given order. */
	private static FieldGraph.Node[] columns(FieldGraph.Node node, Comparator<ColumnField> order, boolean sortedOnly)
	{
		// Walks the node's children through mChild and mNext, keeping only ColumnField nodes; with
		// sortedOnly a column also needs a sort sequence above 0. Example: sequences 2, 0, 1 keep
		// the first and last, which the sort then puts in the order 1, 2.
		List<FieldGraph.Node> columns = new ArrayList<FieldGraph.Node>();
		for (FieldGraph.Node child = node.mChild; child != null; child = child.mNext)
			if (child.mField instanceof ColumnField && (!sortedOnly || ((ColumnField)child.mField).getMSortSeq() > 0))
				columns.add(child);
		// A table node with no column children gives an empty array, not null.
		FieldGraph.Node[] sorted = columns.toArray(new FieldGraph.Node[0]);
		// a stable sort: columns of the same place keep the order of the graph
		Arrays.sort(sorted, (a, b) -> order.compare((ColumnField)a.mField, (ColumnField)b.mField));
		return sorted;
	}

	/** The colours by value of a colour field, as PropColorList reads them: the field, then a colour a value. */
	private static String colours(int field, String[] colours)
	{
		// Example: field 7 with colours {"#FF0000", null, "#00FF00"} gives "7;#FF0000;;#00FF00"; a
		// null colour keeps its slot as an empty entry, and an empty array gives just "7".
		StringBuilder text = new StringBuilder().append(field);
		for (String colour : colours)
			text.append(';').append(colour == null ? "" : colour);
		return text.toString();
	}

	public String getmBulkSelectLabel()
	{
		return mBulkSelectLabel;
	}

	public String getMServer()
	{
		return mServer;
	}

	public String getMSchema()
	{
		return mSchema;
	}

	public int getMMaxRows()
	{
		return mMaxRows;
	}

	public Qualifier getMQualifier()
	{
		return mQualifier;
	}

	public int getMSelInit()
	{
		return mSelInit;
	}

	public int getMSelRefresh()
	{
		return mSelRefresh;
	}

	public int getMDisplayType()
	{
		return mDisplayType;
	}

	public boolean isMFixedTableHeaders()
	{
		return mFixedTableHeaders;
	}

	public int getMSelrowsDisable()
	{
		return mSelrowsDisable;
	}

	public boolean getMColCheck()
	{
		return mColCheck;
	}

	public boolean isMDrillDown()
	{
		return mDrillDown;
	}

	public int getMChunkSize()
	{
		return mChunkSize;
	}

	public boolean ismTableHideExpandColumnEmpty()
	{
		return mTableHideExpandColumnEmpty;
	}

	public int getMQueryListColourField()
	{
		return mQueryListColourField;
	}

	public String[] getMQueryListColours()
	{
		return mQueryListColours;
	}

	public String[] getMQueryListBKGColours()
	{
		return mQueryListBKGColours;
	}

	public int getMQueryListBKGColorField()
	{
		return mQueryListBKGColorField;
	}

	public boolean isMAutoRefresh()
	{
		return mAutoRefresh;
	}

	public String getMNestedTableParentCol()
	{
		return mNestedTableParentCol;
	}

	public int getMRowHeaderColumn()
	{
		return mRowHeaderColumn;
	}

	public String getMSelectLabel()
	{
		return mSelectLabel;
	}

	public String getMEntriesReturnedStr()
	{
		return mEntriesReturnedStr;
	}

	public String getMRefreshStr()
	{
		return mRefreshStr;
	}

	public String getMReportStr()
	{
		return mReportStr;
	}

	public String getMSelectAllStr()
	{
		return mSelectAllStr;
	}

	public String getMDeselectAllStr()
	{
		return mDeselectAllStr;
	}

	public String getMPreferences()
	{
		return mPreferences;
	}

	public String getMNotRefreshedStr()
	{
		return mNotRefreshedStr;
	}

	public boolean ismEnableNestedReorderableRow()
	{
		return mEnableNestedReorderableRow;
	}

	public boolean isMExpandable()
	{
		return mExpandable;
	}

	public String getMTagSeparator()
	{
		return mTagSeparator;
	}

	public boolean isMFilter()
	{
		return mFilter;
	}

	public int getmFilterType()
	{
		return mFilterType;
	}

	public int getMFilterExternID()
	{
		return mFilterExternID;
	}

	public boolean isMWrapText()
	{
		return mWrapText;
	}

	public boolean isMToolbarVisible()
	{
		return mToolbarVisible;
	}

	public boolean isMShowBorder()
	{
		return mShowBorder;
	}

	public boolean isMEnableRowReordering()
	{
		return mEnableRowReordering;
	}

	public String getMOrderColumnId()
	{
		return mOrderColumnId;
	}

	public String getMALOnReordering()
	{
		return mALOnReordering;
	}

	public String getmRowUnselectActiveLink()
	{
		return mRowUnselectActiveLink;
	}

	public String getMNullValue()
	{
		return mNullValue;
	}

	public String getmAddAttachStr()
	{
		return mAddAttachStr;
	}

	public String getmDeleteAttachStr()
	{
		return mDeleteAttachStr;
	}

	public String getmDisplayAttachStr()
	{
		return mDisplayAttachStr;
	}

	public String getmFileNameAttachTitle()
	{
		return mFileNameAttachTitle;
	}

	public String getmDeselectAttachStr()
	{
		return mDeselectAttachStr;
	}

	public String getmLabelAttachTitle()
	{
		return mLabelAttachTitle;
	}

	public String getMMappingIdentifier()
	{
		return mMappingIdentifier;
	}

	public int getmTooltipTrigger()
	{
		return mTooltipTrigger;
	}

	public String getmAdditionalTooltipMessage()
	{
		return mAdditionalTooltipMessage;
	}

	public int getmShowDateAs()
	{
		return mShowDateAs;
	}

	public int getMVisibleColumns()
	{
		return mVisibleColumns;
	}

	public String getMRowLabel()
	{
		return mRowLabel;
	}

	public String getMRowLabelPlural()
	{
		return mRowLabelPlural;
	}

	public boolean isMAmInPane()
	{
		return mAmInPane;
	}

	public boolean isMAutoFitColumns()
	{
		return mAutoFitColumns;
	}

	public int getMContentClipped()
	{
		return mContentClipped;
	}

	public String getMReadStr()
	{
		return mReadStr;
	}

	public String getMUnreadStr()
	{
		return mUnreadStr;
	}

	public String getMAutoRefreshStr()
	{
		return mAutoRefreshStr;
	}

	public String getMChunkNextStr()
	{
		return mChunkNextStr;
	}

	public String getMChunkPrevStr()
	{
		return mChunkPrevStr;
	}

	public String getMDeleteStr()
	{
		return mDeleteStr;
	}

	public GoatImageButton getMChunkLeftArrow()
	{
		return mChunkLeftArrow;
	}

	public GoatImageButton getMChunkDownArrow()
	{
		return mChunkDownArrow;
	}

	public GoatImageButton getMChunkRightArrow()
	{
		return mChunkRightArrow;
	}

	public int getMPanelHorSpace()
	{
		return mPanelHorSpace;
	}

	public int getMPanelVerSpace()
	{
		return mPanelVerSpace;
	}

	public int getMLeftMargin()
	{
		return mLeftMargin;
	}

	public int getMRightMargin()
	{
		return mRightMargin;
	}

	public int getMTopMargin()
	{
		return mTopMargin;
	}

	public int getMBottomMargin()
	{
		return mBottomMargin;
	}

	public GoatImage getMImage()
	{
		return mImage;
	}

	public int getMAlign()
	{
		return mAlign;
	}

	public int getMJustify()
	{
		return mJustify;
	}

	public ARBox getMPanelBox()
	{
		return mPanelBox;
	}

	public String getMPanelBorderColor()
	{
		return mPanelBorderColor;
	}

	public String getMBackgroundColor()
	{
		return mBackgroundColor;
	}

	public long getMPanelBorderWid()
	{
		return mPanelBorderWid;
	}

	public String getMRootAltText()
	{
		return mRootAltText;
	}

	public GoatImage getMRootImage()
	{
		return mRootImage;
	}

	public long getMHdrFtrGradType()
	{
		return mHdrFtrGradType;
	}

	public long getMColHdrGradtype()
	{
		return mColHdrGradtype;
	}

	public String getMHdrFtrGradColor()
	{
		return mHdrFtrGradColor;
	}

	public String getMHdrFtrGradBkgColor()
	{
		return mHdrFtrGradBkgColor;
	}

	public String getMColHdrGradColor()
	{
		return mColHdrGradColor;
	}

	public String getMColHdrGradBkgColor()
	{
		return mColHdrGradBkgColor;
	}

	public String getMColHdrTxtCol()
	{
		return mColHdrTxtCol;
	}

	/** The column nodes of a table node in the order of their position. */
	public static FieldGraph.Node[] getSortedColumnChildren(FieldGraph.Node node)
	{
		// comparingInt compares the int keys directly instead of subtracting them, so large or
		// negative positions cannot overflow the comparison; equal positions keep graph order.
		return columns(node, Comparator.comparingInt(ColumnField::getMOrder), false);
	}

	/** The display type of the table as the REST client takes it (0 list, 2 alert list, 3 tree, 5 page array). */
	public int getDisplayType()
	{
		// Returns the same value as getMDisplayType, which is whatever the display-type property
		// gave, or 0 when none arrived.
		return mDisplayType;
	}

	public String getSampleServer()
	{
		return mSampleServer;
	}

	public boolean isShowApplyButton()
	{
		return mShowApplyButton;
	}

	public String getFilterGroupInfo()
	{
		return mFilterGroupInfo;
	}

	public String getFilterInformationText()
	{
		return mFilterInformationText;
	}

	public String getMfilterButtonId()
	{
		return mMfilterButtonId;
	}

	public String getSampleSchema()
	{
		return mSampleSchema;
	}

	/** The column nodes of a table node that the table is sorted on, in their sort order. */
	public static FieldGraph.Node[] getColumnSortOrder(FieldGraph.Node node)
	{
		// Columns with a sort sequence of 0 or below are left out, so a table with no sorted
		// column gives an empty array.
		return columns(node, Comparator.comparingInt(ColumnField::getMSortSeq), true);
	}

	/** The colours of the rows by value of the colour field, as one string for the client (null: none). */
	public String getQueryListColours()
	{
		// The field id is written first even when it is 0; only a null colour array gives null,
		// while an empty array gives just the id.
		return mQueryListColours == null ? null : colours(mQueryListColourField, mQueryListColours);
	}

	/** The background colours of the rows by value of the colour field, as one string for the client (null: none). */
	public String getQueryListBKGColours()
	{
		// Same packing as getQueryListColours, but keyed by the background colour field.
		return mQueryListBKGColours == null ? null : colours(mQueryListBKGColorField, mQueryListBKGColours);
	}

	public void setMVisibleColumns(int value)
	{
		mVisibleColumns = value;
	}

	/**
	 * Overwrites the border colour; a border-colour property handled later in handleProperty would
	 * replace it again.
	 */
	public void setMPanelBorderColor(String value)
	{
		mPanelBorderColor = value;
	}

	public boolean getDisableChunkMenu()
	{
		return mDisableChunkMenu;
	}

	/**
	 * handleProperty never touches this flag, so the value set here is the one the getter returns.
	 */
	public void setMFixedTableHeaders(boolean flag)
	{
		mFixedTableHeaders = flag;
	}
}
