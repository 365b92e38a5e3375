/*
 * Describes one menu by name and type, with a '#'-separated string of active links, label and
 * autocomplete settings, and RTF labels, all plain strings set through setters.
 */
package com.prilevel.arsys.rest.domain;

public class RichMenu {
    
    private String name;
    private String type;
    private String activelink;
    private String labelNamesToShow;
    private String autoCompleteKeyStroke;
    private String rtfLabels;
    
    public String getLabelNamesToShow() {
        return labelNamesToShow;
    }

    public void setLabelNamesToShow(String labelNamesToShow) {
        this.labelNamesToShow = labelNamesToShow;
    }

    public String getActivelinks() {
        return activelink;
    }

    public void setActivelink(String activelink) {
        this.activelink = activelink;
    }
    
    /**
     * Splits on '#', so "a#b" gives ["a", "b"]. String.split drops trailing empty parts, so "a#b#"
     * also gives two elements. A null field returns null, not an empty array.
     */
    public String[] getListOfActiveLinks() {
        return ((null != activelink) ? activelink.split("#") : null);
      }
    
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }

    public String getAutoCompleteKeyStroke() {
        return autoCompleteKeyStroke;
    }

    public void setAutoCompleteKeyStroke(String autoCompleteKeyStroke) {
        this.autoCompleteKeyStroke = autoCompleteKeyStroke;
    }
  
    public String getRtfLabels() {
        return this.rtfLabels;
    }

    public void setRtfLabels(String rtfLabels) {
        this.rtfLabels = rtfLabels;
    }
}
