/*
 * Describes an active link action of type changeField: which field it targets and which of that
 * field's properties it changes, such as access, visibility, label, menu, entry mode, focus,
 * colours, badge count, state and filter settings. Several values come with a separate boolean,
 * for example setEntryMode beside entryMode, setState beside state and filterVisibilityChanged
 * beside filterVisible. The class sets each of these on its own and never links a flag to its
 * value, so callers set both. The constructor fills only the inherited actionType, and toString
 * reports most of the fields but not all.
 */
package com.prilevel.arsys.rest.domain;

public class ChangeFieldAction extends ActivelinkAction {
    /**
     * Define fieldId attribute. Value type: Integer
     */
    private int fieldId;
    /**
     * The capitalised name is kept as it stands; its accessors are isIsFieldRef and setIsFieldRef,
     * and toString labels it isFieldReference.
     */
    private boolean IsFieldRef;

    /**
     * Define access attribute. Value type: Integer
     */
    private int access;

    /**
     * Define visibilityChanged attribute. Value type: Boolean
     */
    private boolean visibilityChanged;

    /**
     * Define visible attribute. Value type: Boolean
     */
    private boolean visible;

    /**
     * The target field's menu; toString prints it through Menu's own toString, or prints the text
     * null when it is unset.
     */
    private Menu menu;

    private String label;

    private String ariaLabel;

    private int entryMode;

    private boolean setEntryMode;

    private boolean focus;

    private boolean tableRefresh;

    /**
     * Paired with setExpandCollapseTreeLevels below; both are plain values with no range check in
     * this class.
     */
    private int expandCollapseTreeLevels;

    private boolean setExpandCollapseTreeLevels;
    private String bgColor;

    private String labelFont;

    /**
     * colour and labelFont sit beside the isColour and isLabelFont flags, whose accessors use get
     * rather than is, giving getIsColour and getIsLabelFont; none of these four, nor bgColor or
     * alternativeText, appears in toString.
     */
    private String colour;

    private boolean isColour;

    private boolean isLabelFont;

    private String alternativeText;
    private String badgeCount;

    /**
     * The flag's setter is setSetState, while setState(int) below writes the state number, so the
     * two setters differ only by name and parameter type.
     */
    private boolean setState;

    private int state;

    private boolean filterVisibilityChanged;

    private boolean filterVisible;

    /**
     * Unlike menu, toString shows only this menu's name, and an empty string when it is null.
     */
    private Menu filterMenu;

    public String getAlternativeText() {
        return alternativeText;
    }

    public void setAlternativeText(String alternativeText) {
        this.alternativeText = alternativeText;
    }

    public Menu getMenu() {
        return menu;
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    /**
     * Only tags the action as changeField; fieldId and the rest stay 0, false or null until their
     * setters run.
     */
    public ChangeFieldAction() {
        this.actionType = "changeField";
    }

    /**
     * Get fieldId attribute.
     *
     * Value type: Integer
     *
     **/

    public int getFieldId() {
        return fieldId;
    }

    /**
     * Set fieldId attribute.
     *
     * Value type: Integer
     *
     **/

    public void setFieldId(int fieldId) {
        this.fieldId = fieldId;
    }

    /**
     * Get access attribute.
     *
     * Value type: Integer
     *
     **/

    public int getAccess() {
        return access;
    }

    /**
     * Set access attribute.
     *
     * Value type: Integer
     *
     **/

    public void setAccess(int access) {
        this.access = access;
    }

    /**
     * Get visibilityChanged attribute.
     *
     * Value type: Boolean
     *
     **/

    public boolean isVisibilityChanged() {
        return visibilityChanged;
    }

    /**
     * Set visibilityChanged attribute.
     *
     * Value type: Boolean
     *
     **/

    public void setVisibilityChanged(boolean visibilityChanged) {
        this.visibilityChanged = visibilityChanged;
    }

    /**
     * Get visible attribute.
     *
     * Value type: Boolean
     *
     **/

    public boolean isVisible() {
        return visible;
    }

    /**
     * Set visible attribute.
     *
     * Value type: Boolean
     *
     **/

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getEntryMode() {
        return entryMode;
    }

    public void setEntryMode(int entryMode) {
        this.entryMode = entryMode;
    }

    /**
     * focus and tableRefresh are plain flags with no paired value, and both default to false.
     */
    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }

    public boolean isTableRefresh() {
        return tableRefresh;
    }

    public void setTableRefresh(boolean tableRefresh) {
        this.tableRefresh = tableRefresh;
    }

    public int getExpandCollapseTreeLevels() {
        return expandCollapseTreeLevels;
    }

    public void setExpandCollapseTreeLevels(int expandCollapseTreeLevels) {
        this.expandCollapseTreeLevels = expandCollapseTreeLevels;
    }


    public boolean isSetEntryMode() {
        return setEntryMode;
    }

    public void setSetEntryMode(boolean setEntryMode) {
        this.setEntryMode = setEntryMode;
    }

    public boolean isSetExpandCollapseTreeLevels() {
        return setExpandCollapseTreeLevels;
    }

    public void setSetExpandCollapseTreeLevels(boolean setExpandCollapseTreeLevels) {
        this.setExpandCollapseTreeLevels = setExpandCollapseTreeLevels;
    }

    /**
     * @return the bgColor
     */
    public String getBgColor() {
        return bgColor;
    }

    /**
     * @param bgColor the bgColor to set
     */
    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * @return the labelFont
     */
    public String getLabelFont() {
        return labelFont;
    }

    /**
     * @param labelFont the labelFont to set
     */
    public void setLabelFont(String labelFont) {
        this.labelFont = labelFont;
    }

    /**
     * @return the isLabelFont
     */
    public boolean getIsLabelFont() {
        return isLabelFont;
    }

    /**
     * @param isLabelFont the isLabelFont to set
     */
    public void setIsLabelFont(boolean isLabelFont) {
        this.isLabelFont = isLabelFont;
    }

    /**
     * @return the isColour
     */
    public boolean getIsColour() {
        return isColour;
    }

    /**
     * @param isColour the isColour to set
     */
    public void setIsColour(boolean isColour) {
        this.isColour = isColour;
    }

    /**
     * @return the colour
     */
    public String getColour() {
        return colour;
    }

    /**
     * @param colour the colour to set
     */
    public void setColour(String colour) {
        this.colour = colour;
    }

    /**
     * badgeCount is a String, not a number, so any text is stored unchanged.
     */
    public String getBadgeCount() {
        return badgeCount;
    }

    public void setBadgeCount(String badgeCount) {
        this.badgeCount = badgeCount;
    }

    public boolean isFilterVisibilityChanged() {
        return filterVisibilityChanged;
    }

    public void setFilterVisibilityChanged(boolean filterVisibilityChanged) {
        this.filterVisibilityChanged = filterVisibilityChanged;
    }

    public boolean isFilterVisible() {
        return filterVisible;
    }

    public void setFilterVisible(boolean filterVisible) {
        this.filterVisible = filterVisible;
    }

    public Menu getFilterMenu() {
        return filterMenu;
    }

    public void setFilterMenu(Menu filterMenu) {
        this.filterMenu = filterMenu;
    }

    public boolean isIsFieldRef() {
        return IsFieldRef;
    }

    public void setIsFieldRef(boolean IsFieldRef) {
        this.IsFieldRef = IsFieldRef;
    }

    public boolean isSetState() {
        return setState;
    }

    public void setSetState(boolean isState) {
        this.setState = isState;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getAriaLabel() {
        return ariaLabel;
    }

    public void setAriaLabel(String ariaLabel) {
        this.ariaLabel = ariaLabel;
    }



    /**
     * Starts with the parent's toString output, then lists the fields in a ChangeFieldAction [...]
     * block that includes the inherited sequence and actionType. Some labels differ from the field
     * names: IsFieldRef appears as isFieldReference, badgeCount as setBadgeCount and state as
     * State. When filterMenu is null the text reads filterMenu= followed directly by , setState=.
     */
    @Override
    public String toString() {
        StringBuffer string = new StringBuffer(super.toString());
        // Resolved before the append chain so that a null filterMenu gives an empty name instead
        // of a NullPointerException from getName.
        String filtermenuName = (this.filterMenu != null) ? this.filterMenu.getName() :"";
        return string.append("ChangeFieldAction [fieldId=").append(this.fieldId).append(", access=")
        .append(this.access).append(", isFieldReference=").append(this.IsFieldRef)
        .append(", visibilityChanged=").append(this.visibilityChanged).append(", visible=")
        .append(this.visible).append(", sequence=").append(this.sequence).append(", actionType=")
        .append(this.actionType).append(", menu=").append(this.menu)
        .append(", label=").append(this.label).append(", ariaLabel=").append(this.ariaLabel).append(", entryMode=")
        .append(this.entryMode).append(", focus=").append(this.focus).append(", tableRefresh=")
        .append(this.tableRefresh).append(", expandCollapseTreeLevels=")
        .append(this.expandCollapseTreeLevels).append(", setEntryMode=").append(this.setEntryMode)
        .append(", setExpandCollapseTreeLevels=").append(this.setExpandCollapseTreeLevels)
        .append(", setBadgeCount=").append(this.badgeCount)
        .append(", filterVisibilityChanged=").append(this.filterVisibilityChanged).append(", filterVisible=")
        .append(this.filterVisible).append(", filterMenu=").append(filtermenuName).append(", setState=")
        .append(this.setState).append(", State=").append(this.state).append("]").toString();
    }

}
