/*
 * Models a view field, a Field subtype that adds scrollbar, border, default value and template
 * name strings, a context path, and auto-resize with minimum and maximum heights. It is built
 * either with id, type, name and label passed into the inherited setters, or empty so a
 * deserializer can fill it through the setters. Jackson drops a long list of property names from
 * its JSON, and toString extends Field's output with this class's values.
 */
package com.prilevel.arsys.rest.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Jackson leaves properties with these names out when writing a ViewField and skips their keys on
 * input, so none of them, icon and menu included, appear in a view field's JSON.
 */
@JsonIgnoreProperties({
        "options",
        "collections",
        "validations",
        "slackOrder",
        "menu",
        "autoCompleteMatchBy",
        "autoCompleteAfterKeyStrokes",
        "displayAsRelative",
        "thumbnailDefaultValue",
        "thumbnailExtension",
        "fieldOption",
        "autoCompleteStyle",
        "rowNum",
        "maxCharLimit",
        "showCharLengthUnit",
        "dataFont",
        "icon",
        "showURL",
        "badgeCount",
        "showBadge",
        "alignment",
        "isIconOnly",
        "progressiveCustomStyle",
        "backgroundColor",
        "tabType",
        "noValueSetLabel",
        "clearBtnActiveLink",
        "menuMap",
        "menuWidth",
        "chunkSize",
        "dateFieldDisplayMode",
        "enableButtonOnFormValid",
        "showTabPanelOnMobile",
        "enableMention",
        "mentionProperty",
        "desktopProperty",
        "mobileProperty",
        "tabletProperty",
        "lengthUnits",
        "enableAnchorNav",
        "anchorNavPlacement",
        "anchorable",
        "anchorIcon",
        "backgroundImageDesktop",
        "backgroundImageMobile",
        "backgroundImageTablet",
        "backgroundImageVertically",
        "backgroundImageHorizontally"
})
public class ViewField extends Field{

    private String mScrollbars;
    private String mBorder;
    private String mDefaultValue;
    private String mTemplateName;
    private String contextPath;
    private boolean autoResize;
    private long minHeight;
    private long maxHeight;



    // this.setId and the other calls resolve to the inherited Field setters, because ViewField
    // declares no overrides of them.
    public ViewField(int id, String type,String name,String label) {
        this.setId(id);
        this.setType(type);
        this.setName(name);
        this.setLabel(label);
    }

    // Leaves every field at its default: null strings, autoResize false and both heights 0.
    // Jackson by default needs such a constructor to build instances from JSON.
    public ViewField(){}


    public String getContextPath() {
        return contextPath;
    }

    public void setContextPath(String contextPath) {
        this.contextPath = contextPath;
    }

    // The accessor names keep the lowercase m prefix, so the property names stay mScrollbars,
    // mBorder, mDefaultValue and mTemplateName.
    public String getmScrollbars() {
        return mScrollbars;
    }

    public void setmScrollbars(String mScrollbars) {
        this.mScrollbars = mScrollbars;
    }

    public String getmBorder() {
        return mBorder;
    }

    public void setmBorder(String mBorder) {
        this.mBorder = mBorder;
    }

    public String getmDefaultValue() {
        return mDefaultValue;
    }

    public void setmDefaultValue(String mDefaultValue) {
        this.mDefaultValue = mDefaultValue;
    }

    public String getmTemplateName() {
        return mTemplateName;
    }

    public void setmTemplateName(String mTemplateName) {
        this.mTemplateName = mTemplateName;
    }

    public boolean isAutoResize() {
        return autoResize;
    }

    public void setAutoResize(boolean autoResize) {
        this.autoResize = autoResize;
    }

    public long getMinHeight() {
        return minHeight;
    }

    public void setMinHeight(long minHeight) {
        this.minHeight = minHeight;
    }

    public long getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(long maxHeight) {
        this.maxHeight = maxHeight;
    }

    // Appends a Table [...] block after Field's toString; for an instance built with the
    // no-argument constructor it ends with autoResize=false, minHeight=0, maxHeight=0].
    @Override
    public String toString() {
        StringBuffer string = new StringBuffer(super.toString());
        return string.append("Table [mScrollbars=").append(mScrollbars)
                .append(", mBorder=").append(mBorder)
                .append(", mDefaultValue=").append(mDefaultValue)
                .append(", mTemplateName=").append(mTemplateName)
                .append(", contextPath=").append(contextPath)
                .append(", autoResize=").append(autoResize)
                .append(", minHeight=").append(minHeight)
                .append(", maxHeight=").append(maxHeight)
                .append("]").toString();
    }
}
