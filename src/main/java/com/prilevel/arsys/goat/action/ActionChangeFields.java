package com.prilevel.arsys.goat.action;

import com.prilevel.arsys.api.FieldCharacteristicsInfo;
import com.prilevel.arsys.api.PropInfo;
import com.prilevel.arsys.goat.DisplayPropertyMappers;
import com.prilevel.arsys.goat.field.GoatField;
import com.prilevel.arsys.share.JSWriter;
import com.prilevel.arsys.support.FontTable;

import java.util.logging.Level;

/**
 * The Change Field action: changes a field's access, visibility, label, colour, font, focus or menu.
 */
public class ActionChangeFields extends Action
{
	private static final long serialVersionUID = 1L;

	/** The display properties a Change Field action sets that the web client applies. */
	static final int DPROP_VISIBLE = 4;
	static final int DPROP_ALT_TEXT = 12;
	static final int DPROP_ARIA_LABEL = 13;
	static final int DPROP_LABEL = 20;
	/** The colour, the font (as id or as name), the background, the state and the badge, as PageField reads them. */
	static final int DPROP_LABEL_COLOR = 24;
	static final int DPROP_FONT_STYLE_INT = 22;
	static final int DPROP_FONT_STYLE_STRING = 81;
	static final int DPROP_BACKGROUND_COLOR = 8;
	static final int DPROP_PANEL_HEIGHT_STATE = 286;
	static final int DPROP_PANEL_BADGE_COUNT = 5299;
	/** The server's focus setting that moves the focus to the field. */
	static final int FOCUS_SET_TO_FIELD = 1;

	public int mFieldId;
	/** Whether mFieldId names a field that holds the ID of the field to change. */
	public boolean mIsFieldRef;
	public int mAccess;
	public boolean mSetVisibility;
	public boolean mVisible;
	public String mLabel;
	public String mAriaLabel;
	public boolean mSetEntryMode;
	public int mEntryMode;
	public int mExpandCollapseTreeLevels;
	public boolean mFocus;
	public boolean mFocusOnTrimText;
	public boolean mTableRefresh;
	public boolean mSetColour;
	public String mColour;
	public boolean mSetFont;
	public String mFont;
	public String mBackgroundColor;
	public boolean mSetState;
	public int mState;
	public String mAlternativeText;
	public String mBadgeCount;
	/** The character menu to attach to the field, or null. */
	public String mCharMenu;

	private boolean mFilterVisibilityChanged;
	private boolean mFilterVisible;
	private String mFilterMenuName;

	/**
	 * The server's field characteristics: the access option (0 unchanged), the focus, the menu (an
	 * empty one unchanged), and the display properties visible, label, alternative text, ARIA
	 * label, colour, font, background, state and badge count.
	 */
	ActionChangeFields(FieldCharacteristicsInfo info)
	{
		mFieldId = (int) info.getFieldId().getValue();
		mAccess = (int) info.getAccessOption();
		mFocus = info.getFocus() == FOCUS_SET_TO_FIELD;
		mCharMenu = info.getCharMenu();
		for (PropInfo prop : info.getProps() == null ? new PropInfo[0] : info.getProps()) {
			Object value = prop.getPropertyValue() == null ? null : prop.getPropertyValue().getValue();
			try {
				switch (prop.getPropertyTag()) {
				case DPROP_VISIBLE:
					mSetVisibility = true;
					mVisible = value instanceof Number && ((Number) value).intValue() != 0;
					break;
				case DPROP_LABEL:
					mLabel = value == null ? "" : value.toString();
					break;
				case DPROP_ALT_TEXT:
					mAlternativeText = value == null ? "" : value.toString();
					break;
				case DPROP_ARIA_LABEL:
					mAriaLabel = value == null ? "" : value.toString();
					break;
				case DPROP_LABEL_COLOR:
					mColour = GoatField.propToHTMLColour(prop.getPropertyValue());
					mSetColour = true;
					break;
				case DPROP_FONT_STYLE_INT:
				case DPROP_FONT_STYLE_STRING:
					mFont = FontTable.mapFontToClassName(GoatField.propToString(prop.getPropertyValue()));
					mSetFont = true;
					break;
				case DPROP_BACKGROUND_COLOR:
					mBackgroundColor = GoatField.propToHTMLColour(prop.getPropertyValue());
					break;
				case DPROP_PANEL_HEIGHT_STATE:
					mState = GoatField.propToInt(prop.getPropertyValue());
					mSetState = true;
					break;
				case DPROP_PANEL_BADGE_COUNT:
					mBadgeCount = GoatField.propToString(prop.getPropertyValue());
					break;
				}
			} catch (DisplayPropertyMappers.BadDisplayPropertyException e) {
				// a bad property leaves the field's setting unchanged; the others are still read
				GoatField.MLog.log(Level.WARNING, "Change Field of field " + mFieldId + " property " + prop.getPropertyTag() + ": " + e.getMessage());
			}
		}
	}

	/** Whether the action changes the visibility of the field's filter. */
	public boolean isFilterVisibilityChanged()
	{
		return mFilterVisibilityChanged;
	}

	public boolean isFilterVisible()
	{
		return mFilterVisible;
	}

	/** The menu of the field's filter, or null. */
	public String getFilterMenuName()
	{
		return mFilterMenuName;
	}

	/**
	 * {t:"changeField", i: field ID, a: access (0 unchanged), v: visible (absent unchanged), l: label, f: focus, m: menu,
	 * c: colour, fn: font, bg: background, s: state, b: badge count (each absent unchanged)}
	 */
	@Override
	public void emitJS(JSWriter jw)
	{
		jw.openObj().property("t", "changeField").property("i", mFieldId).property("a", mAccess);
		if (mSetVisibility)
			jw.property("v", mVisible);
		if (mLabel != null)
			jw.property("l", mLabel);
		if (mAlternativeText != null)
			jw.property("at", mAlternativeText);
		if (mAriaLabel != null)
			jw.property("al", mAriaLabel);
		jw.property("f", mFocus);
		if (mCharMenu != null && mCharMenu.length() > 0)
			jw.property("m", mCharMenu);
		if (mSetColour)
			jw.property("c", mColour);
		if (mSetFont)
			jw.property("fn", mFont);
		if (mBackgroundColor != null)
			jw.property("bg", mBackgroundColor);
		if (mSetState)
			jw.property("s", mState);
		if (mBadgeCount != null)
			jw.property("b", mBadgeCount);
		jw.closeObj();
	}

	@Override
	public String toString()
	{
		return "ChangeField[" + mFieldId + ",a=" + mAccess + ",v=" + (mSetVisibility ? String.valueOf(mVisible) : "") + ",l=" + mLabel
				+ ",at=" + mAlternativeText + ",al=" + mAriaLabel + ",f=" + mFocus + ",m=" + mCharMenu + "]";
	}
}
