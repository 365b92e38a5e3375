package com.prilevel.arsys.goat.field;

import com.prilevel.arsys.api.DataType;
import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.rest.domain.Column;

/**
 * A column of a table field.
 */
public class ColumnField extends GoatField
{
	private static final long serialVersionUID = 1L;

	private int mDataFieldID;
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
	private int mInitialState;
	private String mButtonAlignment;
	private boolean mHrefLink;
	private String mHref;
	private String mHrefTarget;
	private String mTableCellColorString;
	private Integer mDateDisplayMode;
	private boolean mFilterDispAsSelect;
	private boolean mFilterValAsQual;
	private String mScrollbars;
	private String mBorder;
	private boolean mAutoResize;
	private long mMinHeight;
	private long mMaxHeight;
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
	}

	/** The data type of the field the column shows (on the table's form). */
	public DataType getMDataFieldDataType(FieldGraph.Node node)
	{
		throw new UnsupportedOperationException("SKELETON");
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
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The alignment of the column's values, from the column or its data field. */
	public int getMDataAlignment(FieldGraph.Node node)
	{
		throw new UnsupportedOperationException("SKELETON");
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
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The display type of the column as the REST client takes it. */
	public int getDisplayType()
	{
		throw new UnsupportedOperationException("SKELETON");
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

	/** The URL of an image reference value shown in an image column. */
	public String getImageURL(Value value)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	public String getMenuName()
	{
		return mMenuName;
	}

	/** The ID of the field the column shows. */
	public int getDataFieldID()
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
