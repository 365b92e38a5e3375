package com.prilevel.arsys.goat.field;

import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.goat.Box;
import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.GoatImage;

/**
 * A button or URL button.
 */
public class ControlField extends GoatField
{
	private static final long serialVersionUID = 1L;

	private GoatImage mImage;
	private String mButtonText;
	private int mControlType;
	private String mButtonType;
	private String mButtonSize;
	private String mButtonIcon;
	private String mIconPosition;
	private String mIconSpacing;
	private Boolean mButtonIconOnly;
	private String mFontSize;
	private boolean mInlineToAdjacentField;
	private String mControlMargin;
	private String mControlPadding;
	private boolean mImageFlat;
	private int mImagePosition;
	private boolean mImageMaintainRatio;
	private GoatImage mDisabledImage;
	private int mImgBtnMouseoverEffect;
	private String mImgButtonAltText;
	private boolean mScaleImageToFit;
	private boolean mHrefLink;
	private String mHref;
	private String mHrefTarget;
	private String mHelpText;
	private boolean mDisableOnFormValid;
	private boolean mTransparent;
	private String mFont;
	private int mTextJustify;
	private String mColour;

	public ControlField(Form form, Field field, int view)
	{
		super(form, field, view);
	}

	public GoatImage getMImage()
	{
		return mImage;
	}

	public String getMButtonText()
	{
		return mButtonText;
	}

	public int getMControlType()
	{
		return mControlType;
	}

	public String getmButtonType()
	{
		return mButtonType;
	}

	public String getmButtonSize()
	{
		return mButtonSize;
	}

	public String getmButtonIcon()
	{
		return mButtonIcon;
	}

	public String getmIconPosition()
	{
		return mIconPosition;
	}

	public String getmIconSpacing()
	{
		return mIconSpacing;
	}

	public Boolean isMButtonIconOnly()
	{
		return mButtonIconOnly;
	}

	public String getMFontSize()
	{
		return mFontSize;
	}

	public boolean isMInlineToAdjacentField()
	{
		return mInlineToAdjacentField;
	}

	public String getMControlMargin()
	{
		return mControlMargin;
	}

	public String getMControlPadding()
	{
		return mControlPadding;
	}

	public boolean isMImageFlat()
	{
		return mImageFlat;
	}

	public int getMImagePosition()
	{
		return mImagePosition;
	}

	public boolean isMImageMaintainRatio()
	{
		return mImageMaintainRatio;
	}

	public GoatImage getMDisabledImage()
	{
		return mDisabledImage;
	}

	public int getMImgBtnMouseoverEffect()
	{
		return mImgBtnMouseoverEffect;
	}

	public String getMImgButtonAltText()
	{
		return mImgButtonAltText;
	}

	public boolean isMScaleImageToFit()
	{
		return mScaleImageToFit;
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

	public String getMHelpText()
	{
		return mHelpText;
	}

	public boolean isMDisableOnFormValid()
	{
		return mDisableOnFormValid;
	}

	public boolean isMTransparent()
	{
		return mTransparent;
	}

	public String getMFont()
	{
		return mFont;
	}

	public int getMTextJustify()
	{
		return mTextJustify;
	}

	public String getMColour()
	{
		return mColour;
	}

	/** The boxes of the button's parts: image container, image, and text (null without text). */
	public Box[] placeQuadrants()
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
