/*
 * Integer field limit that sets the inherited data type to INTEGER and keeps a low and a high
 * bound. clone relies on super.clone, because both bounds are primitives.
 */
package com.prilevel.arsys.api;

public class IntegerLimitInfo extends FieldLimitInfo implements Cloneable {
    private long m_highRange;
    private long m_lowRange;

    /**
     * The bounds are stored as given; no order between low and high is enforced.
     */
    public IntegerLimitInfo(long lowRange, long highRange) {
        this.m_dataType = DataType.INTEGER;
        this.m_lowRange = lowRange;
        this.m_highRange = highRange;
    }

    @Override // java.lang.Object
    public Object clone() throws CloneNotSupportedException {
        Object serverInfo = null;
        // Copying the long bounds needs nothing beyond the field copy that super.clone makes.
        return (IntegerLimitInfo) super.clone();
    }

    public long getHighRange() {
        return this.m_highRange;
    }

    public long getLowRange() {
        return this.m_lowRange;
    }

    public void setHighRange(long highRange) {
        this.m_highRange = highRange;
    }

    public void setLowRange(long lowRange) {
        this.m_lowRange = lowRange;
    }
}
