/*
 * Wraps a single label string that can be set, read and cloned.
 */
package com.prilevel.arsys.api;

public class GotoGuideLabelInfo implements Cloneable {
    private String m_label;

    public GotoGuideLabelInfo() {
    }

    public GotoGuideLabelInfo(String label) {
        this.m_label = label;
    }

    @Override // java.lang.Object
    public Object clone() throws CloneNotSupportedException {
        GotoGuideLabelInfo o = (GotoGuideLabelInfo) super.clone();
        // super.clone already copied this reference; sharing it is enough because String is
        // immutable.
        o.m_label = this.m_label;
        return o;
    }

    public String getLabel() {
        return this.m_label;
    }

    public void setLabel(String label) {
        this.m_label = label;
    }
}
