/*
 * Models a date field built from a form field definition. The constructor records the field's
 * default as a string plus a flag. handleProperty keeps the date display mode and date/time popup
 * properties and passes every other property to the parent. getExpandButton hands out one calendar
 * button shared by all instances, except to voice-accessible users.
 */
package com.prilevel.arsys.goat.field;

import com.prilevel.arsys.api.DataType;
import com.prilevel.arsys.api.DateInfo;
import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.goat.DisplayPropertyMappers;
import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.FormContext;

public	class DateField extends DataField {

	private static final long serialVersionUID = 5411328448107369045L;

	private String			mDefault;	
	private boolean 		mHaveDefault;
	
	// dateTime related properties 
	private int				mDisplayMode; //AR_DPROP_DATE_DISPLAY_MODE
	private int				mDateTimePopup; //AR_DPROP_DATETIME_POPUP


	public					DateField(
								Form		pForm,
								Field		pField,
								int			pQueryFlag) 
	{
			
		super(pForm, pField, pQueryFlag);
		
		Value			v;
		
		v = pField.getDefaultValue();
		assert (v != null);
		// A DATE default is stored as the decimal text of the DateInfo's value, while a KEYWORD
		// default uses the Value's own toString. Any other type leaves mDefault null and
		// mHaveDefault false.
		if (v.getDataType().equals(DataType.DATE)) {
			setMDefault("" + ((DateInfo) v.getValue()).getValue());
			setMHaveDefault(true);			
		}else if (v.getDataType().equals(DataType.KEYWORD)) { //TODO: check KEYWORD type is possible?
			setMDefault(v.toString());
			setMHaveDefault(true);
		}
	}
	
	@Override
    protected void handleProperty(int propertyType, Value propertyValue) throws DisplayPropertyMappers.BadDisplayPropertyException {
        // Only ids 5304 and 144 are kept here, each converted with propToInt and logged under the
        // form name joined directly to the field id. Any other id goes to the parent's handling.
        if (propertyType == 5304) { // AR_DPROP_DATE_DISPLAY_MODE
            this.setMDisplayMode(propToInt(propertyValue));
            MLog.fine(this.getMLForm().getFormName()+this.getMFieldID()+ " AR_DPROP_DATE_DISPLAY_MODE: "+this.getMDisplayMode());
        } else if (propertyType == 144) { // AR_DPROP_DATETIME_POPUP
            this.setMDateTimePopup(propToInt(propertyValue));
            MLog.fine(this.getMLForm().getFormName()+this.getMFieldID()+ " AR_DPROP_DATETIME_POPUP: "+this.getMDateTimePopup());
        } else {
            super.handleProperty(propertyType, propertyValue);
        }
    }	
	
	/**
	 * This button is static, so every DateField returns the same instance.
	 */
	private static final GoatImageButton mExpandButton = new GoatImageButton("calendar");
	
	@Override
	public GoatImageButton getExpandButton() 
	{
		// no calendar button for voice accessible users
		if (FormContext.get().IsVoiceAccessibleUser()) {
			// Returning null means no calendar button is offered.
			return null;
		}
		return mExpandButton;
	}
	//---------------------------------------------------------------------
	// property access
	//---------------------------------------------------------------------
	void setMDefault(String pDefault) {
		mDefault = pDefault;
	}

	public String getMDefault() {
		return mDefault;
	}

	void setMHaveDefault(boolean pHaveDefault) {
		mHaveDefault = pHaveDefault;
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
        StringBuilder string = new StringBuilder(super.toString());
        // The parent's text comes first, with no separator before the DateField part.
        string.append("DateField [mDefault=").append(mDefault)
            .append(", mHaveDefault=").append(mHaveDefault)
            .append(", mDisplayMode=").append(mDisplayMode)
            .append(", mDateTimePopup=").append(mDateTimePopup)
            .append("]");
        return string.toString();
    }

}
