/*
 * Holds the display settings of a button field on top of the shared Field data, as a plain bean
 * that Jackson maps to and from JSON. The constructor fills the six core button settings and calls
 * only Field's no-argument constructor. Every other setting is set afterward through its setter
 * and keeps the Java default of 0, false or null until then, except padding, margin and
 * alternativeText, which start empty. The annotation removes a fixed list of properties from the
 * JSON, and toString appends this class's settings after Field's own text.
 */
package com.prilevel.arsys.rest.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Jackson skips each property named here both when writing and when reading JSON, so button JSON
 * never carries them and incoming values for them are dropped; to expose one again, remove it from
 * this list.
 */
@JsonIgnoreProperties({ "options", "collections", "slackOrder", "menu", "autoCompleteMatchBy",
    "autoCompleteAfterKeyStrokes", "displayAsRelative", "related", "thumbnailDefaultValue",
    "thumbnailExtension", "autoCompleteStyle", "skinSelector", "defaultValue", "textStyle",
    "rowNum", "maxCharLimit", "showCharLengthUnit", "badgeCount", "showBadge",
    "progressiveCustomStyle", "backgroundColor", "tabType", "noValueSetLabel",
    "clearBtnActiveLink", "menuMap", "menuWidth", "chunkSize", "dateFieldDisplayMode", "maxRows",
    "expandable", "showTabPanelOnMobile", "enableMention", "mentionProperty", "related",
    "desktopProperty", "mobileProperty", "tabletProperty", "lengthUnits", "enableAnchorNav",
    "anchorNavPlacement", "anchorable", "anchorIcon", "enableDND", "entryId", "cacheKey",
    "fileName", "originalSize", "fileName", "files" })
public class Button extends Field {
    private int controlType;
    private String buttonType;
    private String buttonSize;
    private String buttonIcon;
    private String iconPosition;
    private String iconSpacing;
    private String fontSize;
    // padding, margin and alternativeText start as empty strings, so toString prints an empty
    // value for them when unset, while the other unset String settings print as null.
    private String padding = "";
    private String margin = "";
    private String disabledImage;
    private boolean imageFlat;
    private boolean scaleImageFit;
    private boolean maintainAspectRatio;
    private String alternativeText = "";
    // imagePosition and imgBtnMouseoverEffect are unchecked ints that stay 0 until their setters
    // run, because the constructor does not take them.
    private int imagePosition;
    private int imgBtnMouseoverEffect;
    private boolean inlineToAdjacentField;

    // imageUrl is declared apart from the other image settings but works the same way: it is set
    // only through setImageUrl and is printed next to last in toString.
    private String imageUrl;

    // Passes no arguments to Field, so inherited settings take Field's defaults; the six values
    // are stored as given, with no null or range checks, and each setter can still change them
    // later.
    public Button(int controlType, String buttonType, String buttonSize,
                  String buttonIcon, String iconPosition, String iconSpacing) {
        super();
        this.controlType = controlType;
        this.buttonType = buttonType;
        this.buttonSize = buttonSize;
        this.buttonIcon = buttonIcon;
        this.iconPosition = iconPosition;
        this.iconSpacing = iconSpacing;

    }

    public String getFontSize() {
        return fontSize;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    public String getMargin() {
        return margin;
    }

    public void setMargin(String margin) {
        this.margin = margin;
    }

    public String getPadding() {
        return padding;
    }

    public void setPadding(String padding) {
        this.padding = padding;
    }

    public int getControlType() {
        return controlType;
    }

    public void setControlType(int controlType) {
        this.controlType = controlType;
    }

    public String getButtonType() {
        return buttonType;
    }

    public void setButtonType(String buttonType) {
        this.buttonType = buttonType;
    }

    public String getButtonSize() {
        return buttonSize;
    }

    public void setButtonSize(String buttonSize) {
        this.buttonSize = buttonSize;
    }

    public String getButtonIcon() {
        return buttonIcon;
    }

    public void setButtonIcon(String buttonIcon) {
        this.buttonIcon = buttonIcon;
    }

    // Reads this class's own iconPosition field instead of anything Field holds, so this getter
    // and setIconPosition must stay together for a value to round-trip.
    @Override
    public String getIconPosition() {
        return iconPosition;
    }

    @Override
    public void setIconPosition(String iconPosition) {
        this.iconPosition = iconPosition;
    }

    public String getIconSpacing() {
        return iconSpacing;
    }

    public void setIconSpacing(String iconSpacing) {
        this.iconSpacing = iconSpacing;
    }

    /**
     * @return the disabledImage
     */
    public String getDisabledImage() {
        return disabledImage;
    }

    /**
     * @param disabledImage the disabledImage to set
     */
    public void setDisabledImage(String disabledImage) {
        this.disabledImage = disabledImage;
    }

    /**
     * @return the imageFlat
     */
    public boolean isImageFlat() {
        return imageFlat;
    }

    /**
     * @param imageFlat the imageFlat to set
     */
    public void setImageFlat(boolean imageFlat) {
        this.imageFlat = imageFlat;
    }

    /**
     * @return the scaleImageFit
     */
    public boolean isScaleImageFit() {
        return scaleImageFit;
    }

    /**
     * @param scaleImageFit the scaleImageFit to set
     */
    public void setScaleImageFit(boolean scaleImageFit) {
        this.scaleImageFit = scaleImageFit;
    }

    /**
     * @return the maintainAspectRatio
     */
    public boolean isMaintainAspectRatio() {
        return maintainAspectRatio;
    }

    /**
     * @param maintainAspectRatio the maintainAspectRatio to set
     */
    public void setMaintainAspectRatio(boolean maintainAspectRatio) {
        this.maintainAspectRatio = maintainAspectRatio;
    }

    /**
     * @return the alternativeText
     */
    @Override
    public String getAlternativeText() {
        // Like the icon position accessors, this override returns the Button's own
        // alternativeText, which starts as an empty string rather than null.
        return alternativeText;
    }

    /**
     * @param alternativeText the alternativeText to set
     */
    @Override
    public void setAlternativeText(String alternativeText) {
        this.alternativeText = alternativeText;
    }

    /**
     * @return the imagePosition
     */
    public int getImagePosition() {
        return imagePosition;
    }

    /**
     * @param imagePosition the imagePosition to set
     */
    public void setImagePosition(int imagePosition) {
        this.imagePosition = imagePosition;
    }

    /**
     * @return the imgBtnMouseoverEffect
     */
    public int getImgBtnMouseoverEffect() {
        return imgBtnMouseoverEffect;
    }

    /**
     * @param imgBtnMouseoverEffect the imgBtnMouseoverEffect to set
     */
    public void setImgBtnMouseoverEffect(int imgBtnMouseoverEffect) {
        this.imgBtnMouseoverEffect = imgBtnMouseoverEffect;
    }

    /**
     * @return the imageUrl
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * @param imageUrl the imageUrl to set
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * @return the inlineToAdjacentField
     */
    public boolean isInlineToAdjacentField() {
        return inlineToAdjacentField;
    }

    /**
     * @param inlineToAdjacentField the inlineToAdjacentField to set
     */
    public void setInlineToAdjacentField(boolean inlineToAdjacentField) {
        this.inlineToAdjacentField = inlineToAdjacentField;
    }

    // Builds one string from Field's toString output followed directly, with no separator, by a
    // Button [...] block. Unset Strings print as null; for example, a button built with
    // controlType 1 and no font size shows controlType=1 and fontSize=null.
    @Override
    public String toString() {
        StringBuffer string = new StringBuffer(super.toString());
        return string.append("Button [controlType=").append(this.controlType).append(", buttonType=")
            .append(this.buttonType).append(", buttonSize=").append(this.buttonSize)
            .append(", buttonIcon=").append(this.buttonIcon).append(", iconPosition=")
            .append(this.iconPosition).append(", iconSpacing=").append(this.iconSpacing)
            .append(", fontSize=").append(this.fontSize).append(", padding=").append(this.padding)
            .append(", margin=").append(this.margin).append(", disabledImage=")
            .append(this.disabledImage).append(", imageFlat=").append(this.imageFlat)
            .append(", scaleImageFit=").append(this.scaleImageFit).append(", maintainAspectRatio=")
            .append(this.maintainAspectRatio).append(", alternativeText=")
            .append(this.alternativeText).append(", imagePosition=").append(this.imagePosition)
            .append(", imgBtnMouseoverEffect=").append(this.imgBtnMouseoverEffect)
            .append(", imageUrl=").append(this.imageUrl).append(", inlineToAdjacentField=")
            .append(this.inlineToAdjacentField).append("]").toString();
    }
}
