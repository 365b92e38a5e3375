/*
 * Carries the settings of an active link action of type callGuide: a server name, a guide name, a
 * table id and three row and form flags. Each is exposed through a getter and a setter that keep
 * the m prefix in the accessor name.
 */
package com.prilevel.arsys.rest.domain;

public class CallGuideAction extends ActivelinkAction {

    private String mServerName;
    private String mGuideName;
    private int mTableId;
    private boolean mSelectedRowsOnly;
    private boolean mVisibleRowsOnly;
    private boolean mHiddenForm;

    /**
     * Sets the inherited actionType to callGuide, so the tag is correct as soon as the object
     * exists; all other fields keep null, 0 or false until they are set.
     */
    public CallGuideAction() {
        this.actionType = "callGuide";
    }

    public String getmServerName() {
        return mServerName;
    }

    public void setmServerName(String mServerName) {
        this.mServerName = mServerName;
    }

    public String getmGuideName() {
        return mGuideName;
    }

    public void setmGuideName(String mGuideName) {
        this.mGuideName = mGuideName;
    }

    public int getmTableId() {
        return mTableId;
    }

    public void setmTableId(int mTableId) {
        this.mTableId = mTableId;
    }

    public boolean ismSelectedRowsOnly() {
        return mSelectedRowsOnly;
    }

    public void setmSelectedRowsOnly(boolean mSelectedRowsOnly) {
        this.mSelectedRowsOnly = mSelectedRowsOnly;
    }

    public boolean ismVisibleRowsOnly() {
        return mVisibleRowsOnly;
    }

    public void setmVisibleRowsOnly(boolean mVisibleRowsOnly) {
        this.mVisibleRowsOnly = mVisibleRowsOnly;
    }

    public boolean ismHiddenForm() {
        return mHiddenForm;
    }

    public void setmHiddenForm(boolean mHiddenForm) {
        this.mHiddenForm = mHiddenForm;
    }


}
