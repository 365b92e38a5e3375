/*
 * Holds a macro's name as a NameID, its text and its parameter array. clone gives the copy its own
 * name object and a fresh array of cloned parameters.
 */
package com.prilevel.arsys.api;

public class ActiveLinkMacroInfo implements Cloneable {
    private NameID m_macroName;
    private String m_macroText;
    private MacroParmInfo[] m_macroParms;

    public ActiveLinkMacroInfo() {
    }

    public ActiveLinkMacroInfo(String macroName, String macroText, MacroParmInfo[] macroParms) {
        this.m_macroName = new NameID(macroName);
        this.m_macroText = macroText;
        this.m_macroParms = macroParms;
    }

    public Object clone() throws CloneNotSupportedException {
        ActiveLinkMacroInfo copy = (ActiveLinkMacroInfo) super.clone();

        if (m_macroName != null)
            copy.setMacroName((NameID) m_macroName.clone());
        copy.setMacroText(m_macroText);

        if (m_macroParms != null) {
            int nRets = m_macroParms.length;
            copy.m_macroParms = new MacroParmInfo[nRets];

            // Each parameter is cloned, so every element must be non-null or clone throws
            // NullPointerException; a null array stays null in the copy.
            for (int i = 0; i < nRets; i ++)
                copy.m_macroParms[i] = (MacroParmInfo) m_macroParms[i].clone();
        }

        return copy;
    }

    public NameID getMacroName() {
        // The getter here and setMacroName both wrap the name in a new NameID, so callers never
        // hold the object stored in this field.
        return new NameID(m_macroName);
    }

    public MacroParmInfo[] getMacroParms() {
        // Returns the stored array itself, so changes to its elements reach this object;
        // setMacroParms likewise keeps the caller's array.
        return m_macroParms;
    }

    public String getMacroText() {
        return m_macroText;
    }

    public void setMacroName(NameID name) {
        this.m_macroName = new NameID(name);
    }

    public void setMacroParms(MacroParmInfo[] parms) {
        this.m_macroParms = parms;
    }

    public void setMacroText(String text) {
        this.m_macroText = text;
    }

}
