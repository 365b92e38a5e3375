/*
 * Models a character field on a form. The constructor reads the maximum length, menu style, menu
 * name and length units from the server's character limit, and the default text from the field.
 * handleProperty keeps the display type, the switch-to-text flag and the rounded border from the
 * display properties and passes every other property on to DataField. addToOutputNotes then adds
 * the field's menu to the menus the page uses, so it needs the menu name the constructor set.
 */
package com.prilevel.arsys.goat.field;

import com.prilevel.arsys.api.CharLimitInfo;
import com.prilevel.arsys.api.CharacterFieldLimit;
import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.goat.DisplayPropertyMappers;
import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.OutputNotes;
import com.prilevel.arsys.rest.service.Constants;

/**
 * A character field.
 */
public class CharField extends DataField
{
	private static final long serialVersionUID = 1L;

	private int mDisplayType;
	private String mBorder;
	private String mBorderRadius;
	private String mCharMenu;
	private Integer mAutoCompleteAfterKeyStrokes;
	private Integer mAutoCompleteMatchBy;
	private int mMenuStyle;
	private String mDelimiter;
	private Integer mAutoCompleteStyle;
	private Integer mChunkSize;
	private String mJsonFieldId;
	private String mJsonMenuLabel;
	private String mJsonMenuValue;
	private String mIcon;
	private String mIconPosition;
	private String mDefaultValue;
	private int mMenuWidth;
	private int mHotkeyMenuMaxHeight;
	private String mClearBtnActiveLink;
	private Integer mRows;
	private int mMaxLength;
	private Boolean mShowURL;
	private boolean mHighlightHyperlinks;
	private Boolean mEnableMention;
	private String mMentionProperties;
	private Integer mMaxRows;
	private Boolean mExpandable;
	private Integer mPauseInterval;
	private boolean mHrefLink;
	private String mHref;
	private String mHrefTarget;
	private String mDefaultThumbnail;
	private String mThumbnailExt;
	private boolean mSwitchToText;
	private String mArtfToolConfig;
	private boolean mMexpandBoxPV;
	private int mMenuStylePv;
	private Integer mLengthUnits;
	private int mMftsOption;

	public CharField(Form form, Field field, int view)
	{
		super(form, field, view);
		// Only a character limit carries length, menu style and menu; with any other limit, or
		// none, these stay 0, 0 and null.
		if (field.getFieldLimit() instanceof CharLimitInfo)
		{
			CharLimitInfo limit = (CharLimitInfo)field.getFieldLimit();
			mMaxLength = limit.getMaxLength();
			mMenuStyle = limit.getMenuStyle();
			// A missing menu and a menu whose text has no characters both become null, so
			// addToOutputNotes adds only menus that have a name.
			mCharMenu = limit.getCharMenu() == null || limit.getCharMenu().toString().length() == 0 ? null : limit.getCharMenu().toString();
			// Length units come only from the CharacterFieldLimit subtype; for a plain character
			// limit mLengthUnits stays null, and getLengthUnits returns that null.
			if (limit instanceof CharacterFieldLimit)
				mLengthUnits = Integer.valueOf(((CharacterFieldLimit)limit).getLengthUnits());
		}
		// The default text is read whether or not the field has a character limit.
		mDefaultValue = defaultText(field);
	}

	@Override
	protected void handleProperty(int propertyType, Value propertyValue) throws DisplayPropertyMappers.BadDisplayPropertyException
	{
		// Only these three property types are kept on this class; every other type goes to
		// DataField so the properties shared by all data fields are still handled.
		if (propertyType == AR_DPROP_DISPLAY_TYPE)
			mDisplayType = propToInt(propertyValue);
		else if (propertyType == Constants.AR_DPROP_SWITCH_TO_TEXT_VIEW)
			mSwitchToText = propToBool(propertyValue);
		else if (propertyType == PageField.AR_DPROP_FIELD_ROUNDED)
			mBorderRadius = propToString(propertyValue);
		else
			super.handleProperty(propertyType, propertyValue);
	}

	/** Notes the field's menu among the menus the page uses. */
	@Override
	public void addToOutputNotes(OutputNotes notes, int emitMode)
	{
		// The superclass records its notes first; the menu name is added afterwards, only when the
		// constructor found one.
		super.addToOutputNotes(notes, emitMode);
		if (mCharMenu != null)
			notes.getFieldMenuSet().add(mCharMenu);
	}

	public int getMDisplayType()
	{
		return mDisplayType;
	}

	public String getmBorder()
	{
		return mBorder;
	}

	public String getmBorderRadius()
	{
		return mBorderRadius;
	}

	public String getMCharMenu()
	{
		return mCharMenu;
	}

	public Integer getMAutoCompleteAfterKeyStrokes()
	{
		return mAutoCompleteAfterKeyStrokes;
	}

	public Integer getMAutoCompleteMatchBy()
	{
		return mAutoCompleteMatchBy;
	}

	public int getMMenuStyle()
	{
		return mMenuStyle;
	}

	public String getmDelimiter()
	{
		return mDelimiter;
	}

	public Integer getMAutoCompleteStyle()
	{
		return mAutoCompleteStyle;
	}

	public Integer getMChunkSize()
	{
		return mChunkSize;
	}

	public String getMJsonFieldId()
	{
		return mJsonFieldId;
	}

	public String getMJsonMenuLabel()
	{
		return mJsonMenuLabel;
	}

	public String getMJsonMenuValue()
	{
		return mJsonMenuValue;
	}

	public String getMIcon()
	{
		return mIcon;
	}

	public String getMIconPosition()
	{
		return mIconPosition;
	}

	public String getMDefaultValue()
	{
		return mDefaultValue;
	}

	public int getMMenuWidth()
	{
		return mMenuWidth;
	}

	public int getMHotkeyMenuMaxHeight()
	{
		return mHotkeyMenuMaxHeight;
	}

	public String getMClearBtnActiveLink()
	{
		return mClearBtnActiveLink;
	}

	public Integer getMRows()
	{
		return mRows;
	}

	/**
	 * The maximum length from the character limit, 0 when the field has none.
	 */
	public int getMMaxLength()
	{
		return mMaxLength;
	}

	public Boolean isMShowURL()
	{
		return mShowURL;
	}

	public boolean isMHighlightHyperlinks()
	{
		return mHighlightHyperlinks;
	}

	public Boolean isMEnableMention()
	{
		return mEnableMention;
	}

	public String getMMentionProperties()
	{
		return mMentionProperties;
	}

	public Integer getMMaxRows()
	{
		return mMaxRows;
	}

	public Boolean getMExpandable()
	{
		return mExpandable;
	}

	public Integer getMPauseInterval()
	{
		return mPauseInterval;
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

	public String getMDefaultThumbnail()
	{
		return mDefaultThumbnail;
	}

	public String getMThumbnailExt()
	{
		return mThumbnailExt;
	}

	public boolean isMSwitchToText()
	{
		return mSwitchToText;
	}

	public String getMArtfToolConfig()
	{
		return mArtfToolConfig;
	}

	public boolean isMexpandBoxPV()
	{
		return mMexpandBoxPV;
	}

	public int getMenuStylePv()
	{
		return mMenuStylePv;
	}

	public Integer getLengthUnits()
	{
		return mLengthUnits;
	}

	/**
	 * Not stored on the field: it is the server of the form the field belongs to.
	 */
	public String getServer()
	{
		return getMLForm().getServer();
	}

	public int getMftsOption()
	{
		return mMftsOption;
	}
}
