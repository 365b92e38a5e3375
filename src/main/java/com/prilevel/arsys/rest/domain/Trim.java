/*
 * Describes a trim element as a Field subtype with its own styling state: orientation, warning and
 * success texts, border and text colours, line thickness, an effect code, and an icon with its
 * position. The constructor fills the inherited identity through Field's setters, and everything
 * else is set afterwards.
 */
package com.prilevel.arsys.rest.domain;

public class Trim extends Field {

    private long orientation;
    private String warningText;
    private String successText;
    private String borderColor;
    private long lineThickness;
    private int effect;
    private String Icon;
    private String IconPosition;
    private String textColor;

    /**
     * There is no no-argument constructor, so every Trim is created with id, type, name and label
     * already set.
     */
    public Trim(int id, String type, String name, String label) {
        super.setId(id);
        super.setType(type);
        super.setName(name);
        super.setLabel(label);
    }


    public String getWarningText() {
        return warningText;
    }

    public void setWarningText(String warningText) {
        this.warningText = warningText;
    }

    public String getSuccessText() {
        return successText;
    }

    public void setSuccessText(String successText) {
        this.successText = successText;
    }

    /**
     * These overrides read and write only this class's own orientation field, and the icon and
     * icon position overrides below do the same.
     */
    @Override
    public long getOrientation() {
        return orientation;
    }

    @Override
    public void setOrientation(long orientation) {
        this.orientation = orientation;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    /**
     * The bean property is named thickness, though the value lives in lineThickness.
     */
    public long getThickness() {
        return lineThickness;
    }

    public void setThickness(long lineThickness) {
        this.lineThickness = lineThickness;
    }

    public int getEffect() {
        return effect;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }

    @Override
    public String getIcon() {
        return Icon;
    }

    @Override
    public void setIcon(String icon) {
        this.Icon = icon;
    }

    @Override
    public String getIconPosition() {
        return IconPosition;
    }

    @Override
    public void setIconPosition(String iconPosition) {
        this.IconPosition = iconPosition;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getTextColor() {
        return textColor;
    }


    /**
     * Starts with Field's toString and appends a Trim [...] section. On a fresh instance it ends
     * with effect=0, Icon=null, IconPosition=null].
     */
    @Override
    public String toString() {
        StringBuffer string = new StringBuffer(super.toString());
        return string.append("Trim [orientation=").append(orientation).append(" successText=").append(successText).append(" warningText=")
                .append(warningText).append(" borderColor=").append(borderColor).append(" lineThickness=").append(lineThickness)
                .append(" effect=").append(effect).append(", Icon=").append(Icon)
                .append(", IconPosition=").append(IconPosition).append("]").toString();
    }


}
