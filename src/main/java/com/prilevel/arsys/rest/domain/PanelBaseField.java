/*
 * Abstract base for panel-type fields. It adds a custom style string and three string-to-string
 * property maps (desktop, mobile and tablet) to Field. Setters keep the caller's map object
 * itself, so later changes to that map show through the getter, and toString extends the parent's
 * text with these four values.
 */
package com.prilevel.arsys.rest.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Map;

/**
 * Jackson skips every property named here both when writing this object to JSON and when reading
 * it, so these keys in incoming JSON are not mapped onto it.
 */
@JsonIgnoreProperties(value = {"alternativeText", "chunkSize", "collections", "dataFont", "dateFieldDisplayMode", "disableChange", "displayAsRelative", 
        "enableButtonOnFormValid", "enableMention", "expandable", "isDisabled", "isDisplayOnly", "isIconOnly", "isReadOnly", "isRequired", "lengthUnits", 
        "maxRows", "mentionProperty", "noValueSetLabel", "textStyle", "thumbnailDefaultValue", "thumbnailExtension"})
public abstract class PanelBaseField extends Field {
	protected String progressiveCustomStyle;
	protected Map<String, String> desktopProperty;
	protected Map<String, String> mobileProperty;
	protected Map<String, String> tabletProperty;
	public String getProgressiveCustomStyle() {
		return progressiveCustomStyle;
	}

	public void setProgressiveCustomStyle(String progressiveCustomStyle) {
		this.progressiveCustomStyle = progressiveCustomStyle;
	}

    public Map<String, String> getDesktopProperty() {
        return desktopProperty;
    }

    public void setDesktopProperty(Map<String, String> desktopProperty) {
        this.desktopProperty = desktopProperty;
    }

    public Map<String, String> getMobileProperty() {
        return mobileProperty;
    }

    public void setMobileProperty(Map<String, String> mobileProperty) {
        this.mobileProperty = mobileProperty;
    }
	
	public Map<String, String> getTabletProperty() {
        return tabletProperty;
    }

    public void setTabletProperty(Map<String, String> tabletProperty) {
        this.tabletProperty = tabletProperty;
    }

	// Appends to Field's own text; a null map prints as null and a filled one in Map form, e.g.
	// {width=200}.
	@Override
	public String toString() {
		return super.toString()+", progressiveCustomStyle="+progressiveCustomStyle
				+ ", desktopProperty="+desktopProperty
				+ ", mobileProperty="+mobileProperty
				+ ", tabletProperty="+tabletProperty;
	}	 
}
