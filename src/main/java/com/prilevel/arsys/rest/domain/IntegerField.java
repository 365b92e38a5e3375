/*
 * Describes an integer form field, extending Field with a minimum, a maximum, an optional default
 * and flags for a spinner and a group separator. The constructor fills only the inherited id,
 * type, name and label. The numeric settings start at 0 or false and are set afterwards.
 */
package com.prilevel.arsys.rest.domain;

public class IntegerField extends Field {

    private long mMin;

    private long mMax;

    private long mDefault;

    private boolean mSpinner;

    private boolean mHaveDefault;
    
    private boolean groupSeparator;

    public IntegerField(int fieldId, String type, String fieldName, String label) {
        setId(fieldId);
        setType(type);
        setName(fieldName);
        setLabel(label);

    }

    /**
     * Unlike the other setters this one is package-private, so only code in this package can
     * assign the default. It does not touch mHaveDefault, which is set on its own.
     */
    void setMDefault(long mDefault) {
        this.mDefault = mDefault;
    }

    public long getMDefault() {
        return mDefault;
    }

    public void setMHaveDefault(boolean mHaveDefault) {
        this.mHaveDefault = mHaveDefault;
    }

    public boolean isMHaveDefault() {
        return mHaveDefault;
    }

    public void setMSpinner(boolean mSpinner) {
        this.mSpinner = mSpinner;
    }

    public boolean isMSpinner() {
        return mSpinner;
    }

    public void setMMax(long mMax) {
        this.mMax = mMax;
    }

    public long getMMax() {
        return mMax;
    }

    public void setMMin(long mMin) {
        this.mMin = mMin;
    }

    public long getMMin() {
        return mMin;
    }
    
    public boolean isGroupSeparator() {
        return groupSeparator;
    }

    public void setGroupSeparator(boolean groupSeparator) {
        this.groupSeparator = groupSeparator;
    }

    @Override
    public String toString() {
        return super.toString() + "IntegerField [mMin=" + mMin + ", mMax=" + mMax + ", mDefault=" + mDefault + ", mSpinner=" + mSpinner
                + ", mHaveDefault=" + mHaveDefault + ", groupSeparator=" + groupSeparator  + "]";
    }

}
