/*
 * Models a button-like control and lays out its parts. handleProperty keeps the control type,
 * image position, button text, colour, font, justification, transparency and image from the
 * display properties and passes the rest to GoatField. The constructor fills in the text from the
 * label when no text was set and copies the alt text. placeQuadrants then splits the button's box
 * into an image container, the image and the text area, using the image, the text and the image
 * position, so it gives its intended layout only once those have been read.
 */
package com.prilevel.arsys.goat.field;

import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.goat.Box;
import com.prilevel.arsys.goat.DisplayPropertyMappers;
import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.GoatImage;
import com.prilevel.arsys.support.FontTable;

/**
 * A button or URL button.
 */
public class ControlField extends GoatField
{
	private static final long serialVersionUID = 1L;

	/** The kind of control: 0 button, 1 URL button, 2 nav bar, 3 nav bar item, 4 application list, 5 search bar. */
	static final int AR_DPROP_CONTROL_TYPE = 30;
	/** Where the image of a button is: 0 centre, 1 left, 2 right, 3 top, 4 bottom. */
	static final int AR_DPROP_IMAGE_POSITION = 31;
	/** The text of a button, the colours of its text, its font, justification, background mode and image (as TrimField and the control skins read them). */
	static final int AR_DPROP_TEXT = 80;
	static final int AR_DPROP_LABEL_COLOR_TEXT = 24;
	static final int AR_DPROP_HTML_TEXT_COLOR = 84;
	static final int AR_DPROP_FONT_STYLE_INT = 22;
	static final int AR_DPROP_FONT_STYLE_STRING = 81;
	static final int AR_DPROP_JUSTIFY = 90;
	static final int AR_DPROP_BACKGROUND_MODE = 145;
	static final int AR_DPROP_IMAGE = 101;

	static final int CONTROL_NAV_BAR = 2;
	static final int CONTROL_NAV_BAR_ITEM = 3;
	static final int CONTROL_APP_LIST = 4;
	static final int CONTROL_SEARCH_BAR = 5;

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
		// Text already set is kept; only when none exists does the label become the button text.
		if (mButtonText == null)
			mButtonText = getMLabel();
		mImgButtonAltText = getMAltText();
	}

	@Override
	protected void handleProperty(int propertyType, Value propertyValue) throws DisplayPropertyMappers.BadDisplayPropertyException
	{
		switch (propertyType)
		{
		case AR_DPROP_CONTROL_TYPE:
			mControlType = propToInt(propertyValue);
			break;
		case AR_DPROP_IMAGE_POSITION:
			mImagePosition = propToInt(propertyValue);
			break;
		case AR_DPROP_TEXT:
			mButtonText = propToString(propertyValue);
			break;
		// Both colour properties feed one colour, so whichever of them is read last wins.
		case AR_DPROP_LABEL_COLOR_TEXT:
		case AR_DPROP_HTML_TEXT_COLOR:
			mColour = propToHTMLColour(propertyValue);
			break;
		// The integer and the string font style both go through the font table to a class name,
		// again with the last one read winning.
		case AR_DPROP_FONT_STYLE_INT:
		case AR_DPROP_FONT_STYLE_STRING:
			mFont = FontTable.mapFontToClassName(propToString(propertyValue));
			break;
		case AR_DPROP_JUSTIFY:
			mTextJustify = propToInt(propertyValue);
			break;
		// Only background mode 1 counts as transparent; every other mode leaves the button opaque.
		case AR_DPROP_BACKGROUND_MODE:
			mTransparent = propToInt(propertyValue) == 1;
			break;
		// The image is resolved against the name of the form's server.
		case AR_DPROP_IMAGE:
			mImage = propToGoatImage(propertyValue, null, getMLForm().getServerName());
			break;
		default:
			super.handleProperty(propertyType, propertyValue);
		}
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

	/**
	 * The boxes of the button's parts: image container, image, and text (null without text). The
	 * container and the text are placed in the button, the image (at most the container's size,
	 * centred) in the container; the image position decides the side of the container.
	 */
	public Box[] placeQuadrants()
	{
		// A button without an AR box is treated as 0 by 0, which makes every part 0 by 0.
		Box button = getMARBox() == null ? new Box(0, 0, 0, 0) : getMARBox().toBox();
		int bw = button.mW;
		int bh = button.mH;
		// The image is clipped to the button: a 120 by 40 image on an 80 by 30 button counts as 80
		// by 30.
		int iw = mImage == null ? 0 : Math.min(mImage.getW(), bw);
		int ih = mImage == null ? 0 : Math.min(mImage.getH(), bh);
		// Null text and text with no characters both count as no text.
		boolean text = mButtonText != null && mButtonText.length() > 0;
		Box container;
		Box txt = null;
		// Without text the image position is ignored and the default branch centres the image in
		// the whole button.
		switch (text ? mImagePosition : 0)
		{
		// Image on the left: the container is as wide as the image and as high as the button, and
		// the text takes the width to its right.
		case 1:
			container = new Box(0, 0, iw, bh);
			txt = new Box(iw, 0, bw, bh);
			break;
		case 2:
			// Image on the right: the container takes the last image-width of the button and the
			// text the width before it.
			container = new Box(bw - iw, 0, bw, bh);
			txt = new Box(0, 0, bw - iw, bh);
			break;
		case 3:
			// Image on top: the container is as high as the image across the full width, and the
			// text fills the height below.
			container = new Box(0, 0, bw, ih);
			txt = new Box(0, ih, bw, bh);
			break;
		case 4:
			// Image at the bottom: the container takes the last image-height of the button and the
			// text the height above it.
			container = new Box(0, bh - ih, bw, bh);
			txt = new Box(0, 0, bw, bh - ih);
			break;
		default:
			container = new Box(0, 0, bw, bh);
			if (text)
				txt = new Box(0, 0, bw, bh);
		}
		// Centres the image in its container. E.g. with no text, a 100 by 30 button and a 20 by 20
		// image give an offset of (100 - 20) / 2 = 40 and (30 - 20) / 2 = 5.
		int x = (container.mW - iw) / 2;
		int y = (container.mH - ih) / 2;
		// The image box is placed within the container rather than the button, and the text box
		// stays null when there is no text.
		return new Box[] { container, new Box(x, y, x + iw, y + ih), txt };
	}
}
