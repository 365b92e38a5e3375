/*
 * A time-of-day data field that takes a default from its field definition and reads two display
 * properties of its own. The constructor records a default only when the definition's default is a
 * time of day or a keyword. In any other case mHaveDefault stays false and mDefault stays null.
 * handleProperty handles two property codes and passes every other code to DataField.
 */
package com.prilevel.arsys.goat.field;

import com.prilevel.arsys.api.DataType;
import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.api.Time;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.goat.DisplayPropertyMappers;
import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.FormContext;

public class TODField extends DataField {

	private static final long serialVersionUID = -5778008194761243742L;

	private String mDefault;

	private boolean mHaveDefault;

	private int mDisplayMode;

	private int mDateTimePopup;

	public TODField(Form f, Field field, int mode) {
		super(f, field, mode);

		// The assert only runs with assertions enabled; otherwise a null default fails with a
		// NullPointerException at getDataType().
		final Value v = field.getDefaultValue();
		assert (v != null);
		if (v.getDataType().equals(DataType.TIME_OF_DAY)) {
			// Concatenating with "" turns the inner time value into text.
			setMDefault("" + ((Time) v.getValue()).getValue());	
			setMHaveDefault(true);
		} else
		if (v.getDataType().equals(DataType.KEYWORD)) {
			setMDefault(v.toString());
			setMHaveDefault(true);
		}
	}

	@Override
	protected void handleProperty(int pt, Value pv) 
		throws DisplayPropertyMappers.BadDisplayPropertyException 
	{
		// Codes are compared as raw numbers; the trailing comments give their names.
		if (pt == 5304) { // AR_DPROP_DATE_DISPLAY_MODE
			setMDisplayMode(propToInt(pv));
			MLog.fine(getMLForm().getFormName() + getMFieldID() + " AR_DPROP_DATE_DISPLAY_MODE: " + getMDisplayMode());
		} else
		if (pt == 144) { // AR_DPROP_DATETIME_POPUP
			setMDateTimePopup(propToInt(pv));
			MLog.fine(getMLForm().getFormName() + getMFieldID() + " AR_DPROP_DATETIME_POPUP: " + getMDateTimePopup());
		} else {
			// Every other code goes to DataField, so inherited properties still apply.
			super.handleProperty(pt, pv);
		}
	}

	/**
	 * One static button is shared by every TODField instance.
	 */
	private static final GoatImageButton mExpandButton = new GoatImageButton("time");
	@Override
    public GoatImageButton getExpandButton() {
		// Voice-accessible users get null, meaning no expand button, so callers must accept null.
		if (FormContext.get().IsVoiceAccessibleUser()) {
			return null;
		}
    	return mExpandButton;
    }

	void setMDefault(String mDefault) {
		this.mDefault = mDefault;
	}

	public String getMDefault() {
		return mDefault;
	}

	void setMHaveDefault(boolean mHaveDefault) {
		this.mHaveDefault = mHaveDefault;
	}

	public boolean isMHaveDefault() {
		return mHaveDefault;
	}

	public int getMDisplayMode() {
		return mDisplayMode;
	}

	public void setMDisplayMode(int mDisplayMode) {
		this.mDisplayMode = mDisplayMode;
	}

	public int getMDateTimePopup() {
		return mDateTimePopup;
	}

	public void setMDateTimePopup(int mDateTimePopup) {
		this.mDateTimePopup = mDateTimePopup;
	}

	@Override
	public String toString() {
		// The parent text is followed directly by this class's fields, with no separator.
		return super.toString() + "TODField [mDefault=" + mDefault
				+ ", mHaveDefault=" + mHaveDefault + ", mDisplayMode="
				+ mDisplayMode + ", mDateTimePopup=" + mDateTimePopup + "]";
	}
}
