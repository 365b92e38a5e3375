/*
 * Active link action of type closeWindow that carries one mCloseAll flag, which defaults to false.
 */
package com.prilevel.arsys.rest.domain;

public class CloseWindowAction extends ActivelinkAction {
    private boolean mCloseAll;

    public CloseWindowAction() {
        this.actionType = "closeWindow";
    }

    public boolean ismCloseAll() {
        return mCloseAll;
    }

    public void setmCloseAll(boolean mCloseAll) {
        this.mCloseAll = mCloseAll;
    }


    /**
     * Prints only mCloseAll and skips the parent's toString, so the inherited sequence and
     * actionType do not appear.
     */
    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder("CloseWindowAction [mCloseAll=" +mCloseAll);
        buffer.append("]");
        return buffer.toString();
    }
}
