/*
 * Holds one field definition as a flat bean: each property has a plain getter and setter, and
 * fields are ordered by screen position through compareTo. Primitive properties always carry a
 * value and start at 0 or false, while the Boolean, Integer and Long ones start null. Nested
 * structures (child fields, options, validators and menus) are held by reference, so a Field and
 * the objects set into it share state. No setter checks its argument, so ranges and consistency
 * between related properties are left to the callers that fill the bean. Ties in position are
 * settled by id, so two fields with different ids never compare as equal.
 */
package com.prilevel.arsys.rest.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

/**
 * Base of the field definitions sent to the client: identity, type, layout box, state and the
 * display properties that FieldService copies from the form's fields. The default value is a
 * string or, for selection fields, the number of the default selection. Properties that FieldService
 * clears for orphan fields are wrapper types, so that a cleared value is left out of the JSON.
 */
public class Field implements Comparable<Field> {

	/**
	 * id is the last tie-breaker in compareTo, so two fields at the same top and left are still
	 * ordered, by id.
	 */
	private int id;
	/**
	 * type is free text, while typeIndex below is an int with no range check; nothing here keeps
	 * the two consistent, so any pairing is stored.
	 */
	private String type;
	private String name;
	private String label;
	/**
	 * A plain int, so a field with no parent set reads as parent 0.
	 */
	private int parentId;
	private String inputType;
	private List<SelectionOptions> options;
	/**
	 * Children are Field objects themselves, so a tree of fields can be built; compareTo looks
	 * only at the node it is given, never at its children.
	 */
	private List<Field> children;
	private List<Validator> validations;
	private String dbName;
	private int typeIndex;
	/**
	 * required, displayOnly, readOnly and disabled are separate flags, and no setter clears one
	 * when another is set, so this class accepts combinations such as required together with
	 * readOnly.
	 */
	private boolean required;
	private boolean displayOnly;
	/**
	 * Starts false, so a field reads as not visible until a caller sets it true.
	 */
	private boolean visible;
	/**
	 * left and top are the two coordinates compareTo sorts by; width and height take no part in
	 * ordering.
	 */
	private int left;
	/**
	 * top is compared before left, so a field one unit higher sorts first even if it sits far to
	 * the right.
	 */
	private int top;
	private int width;
	private int height;
	private boolean disableChange;
	private boolean readOnly;
	private boolean disabled;
	/**
	 * nodeState and emitMode are plain ints with no checked range; any int is stored.
	 */
	private int nodeState;
	private int emitMode;
	/**
	 * setOrphan changes only this flag; clearing the other properties of an orphan is left to the
	 * caller.
	 */
	private boolean orphan;
	/**
	 * Declared as Object, so its JSON form follows whatever runtime type was stored, and a reader
	 * must check that type before casting.
	 */
	private Object defaultValue;
	/**
	 * displayType and alignment are int codes with no checked range; any int is kept.
	 */
	private int displayType;
	private boolean displayAsText;
	private int alignment;
	/**
	 * The style and text properties from here on are raw strings stored as given; none is trimmed
	 * or parsed here.
	 */
	private String artfToolConfig;
	private String backgroundColor;
	private String border;
	private String borderRadius;
	private boolean expandBoxEnable;
	/**
	 * fieldOption is an int stored as given; nothing here interprets its values.
	 */
	private int fieldOption;
	private int hotkeyMenuMaxHeight;
	private String href;
	private boolean hrefLink;
	private String hrefTarget;
	private String itemLabel;
	private String itemValue;
	/**
	 * jsonFieldId is a string held apart from the int id; nothing here keeps the two consistent.
	 */
	private String jsonFieldId;
	private String layoutStyle;
	private int menuStyle;
	/**
	 * orientation alone is a long among the layout numbers, so it can hold values outside the int
	 * range.
	 */
	private long orientation;
	private boolean switchToText;
	/**
	 * colour and backgroundColor are independent strings; setting one does not change the other.
	 */
	private String colour;
	private String skinSelector;
	private String delimiter;
	private String ariaLabel;
	/**
	 * From here on, the Boolean properties start null rather than false, so null, false and true
	 * are three distinct states that a reader must handle.
	 */
	private Boolean anchorable;
	private Boolean enableAnchorNav;
	private Boolean enableButtonOnFormValid;
	private Boolean enableMention;
	private Boolean expandable;
	private Boolean iconOnly;
	private Boolean showBadge;
	private Boolean showCharLengthUnit;
	private Boolean showURL;
	/**
	 * The Integer properties likewise start null, and unboxing one into an int while it is null
	 * throws NullPointerException.
	 */
	private Integer autoCompleteAfterKeyStrokes;
	private Integer autoCompleteMatchBy;
	private Integer autoCompleteStyle;
	private Integer backgroundImageHorizontally;
	private Integer backgroundImageVertically;
	private Integer chunkSize;
	private Integer dateFieldDisplayMode;
	private Integer lengthUnits;
	private Integer maxRows;
	private Integer slackOrder;
	/**
	 * The list is stored as given, so null and an empty list stay distinct.
	 */
	private List<String> collections;
	/**
	 * A Long, not an int, so limits above Integer.MAX_VALUE can be held.
	 */
	private Long maxCharLimit;
	/**
	 * rowNum is an Integer, so an unset row reads as null rather than 0.
	 */
	private Integer rowNum;
	/**
	 * menuMap keys menus by string, while menu holds a single one; the two are set independently
	 * and either may be null.
	 */
	private Map<String,Menu> menuMap;
	private Menu menu;
	private String alternativeText;
	private String anchorIcon;
	private String anchorNavPlacement;
	private String backgroundImageDesktop;
	private String backgroundImageMobile;
	private String backgroundImageTablet;
	private String badgeCount;
	private String clearBtnActiveLink;
	private String customCSSStyle;
	private String dataFont;
	private String helpText;
	private String icon;
	private String iconPosition;
	private String labelFont;
	private String layoutWidth;
	private String mentionProperty;
	private String menuWidth;
	private String noValueSetLabel;
	private String textStyle;
	private String thumbnailDefaultValue;
	private String thumbnailExtension;
	private String tooltipIcon;
	private String toolTiptrigger;
	private String toolTipContent;
	/**
	 * Like the other optional numbers, pauseInterval is an Integer and stays null until set.
	 */
	private Integer pauseInterval;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public String getInputType() {
		return inputType;
	}

	public void setInputType(String inputType) {
		this.inputType = inputType;
	}

	/**
	 * Returns the stored options list as it is; it stays null until setOptions is called.
	 */
	public List<SelectionOptions> getOptions() {
		return options;
	}

	public void setOptions(List<SelectionOptions> options) {
		this.options = options;
	}

	/**
	 * Returns the stored list, not a copy, so changes made by the caller change this field's
	 * children.
	 */
	public List<Field> getChildren() {
		return children;
	}

	public void setChildren(List<Field> children) {
		this.children = children;
	}

	public List<Validator> getValidations() {
		return validations;
	}

	public void setValidations(List<Validator> validations) {
		this.validations = validations;
	}

	public String getDbName() {
		return dbName;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	public int getTypeIndex() {
		return typeIndex;
	}

	public void setTypeIndex(int typeIndex) {
		this.typeIndex = typeIndex;
	}

	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public boolean isDisplayOnly() {
		return displayOnly;
	}

	public void setDisplayOnly(boolean displayOnly) {
		this.displayOnly = displayOnly;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * Width and height are stored as given, including zero or negative values; nothing here checks
	 * them.
	 */
	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public boolean isDisableChange() {
		return disableChange;
	}

	public void setDisableChange(boolean disableChange) {
		this.disableChange = disableChange;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public boolean isDisabled() {
		return disabled;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	public int getNodeState() {
		return nodeState;
	}

	public void setNodeState(int nodeState) {
		this.nodeState = nodeState;
	}

	public int getEmitMode() {
		return emitMode;
	}

	public void setEmitMode(int emitMode) {
		this.emitMode = emitMode;
	}

	public boolean isOrphan() {
		return orphan;
	}

	public void setOrphan(boolean orphan) {
		this.orphan = orphan;
	}

	/**
	 * Returns the value exactly as stored; nothing here converts between its string and numeric
	 * forms.
	 */
	public Object getDefaultValue() {
		return defaultValue;
	}

	/**
	 * Accepts any Object, and the stored value is what the JSON output carries.
	 */
	public void setDefaultValue(Object defaultValue) {
		this.defaultValue = defaultValue;
	}

	public int getDisplayType() {
		return displayType;
	}

	public void setDisplayType(int displayType) {
		this.displayType = displayType;
	}

	public boolean isDisplayAsText() {
		return displayAsText;
	}

	public void setDisplayAsText(boolean displayAsText) {
		this.displayAsText = displayAsText;
	}

	public int getAlignment() {
		return alignment;
	}

	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	public String getArtfToolConfig() {
		return artfToolConfig;
	}

	public void setArtfToolConfig(String artfToolConfig) {
		this.artfToolConfig = artfToolConfig;
	}

	public String getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public String getBorder() {
		return border;
	}

	public void setBorder(String border) {
		this.border = border;
	}

	public String getBorderRadius() {
		return borderRadius;
	}

	public void setBorderRadius(String borderRadius) {
		this.borderRadius = borderRadius;
	}

	public boolean isExpandBoxEnable() {
		return expandBoxEnable;
	}

	public void setExpandBoxEnable(boolean expandBoxEnable) {
		this.expandBoxEnable = expandBoxEnable;
	}

	public int getFieldOption() {
		return fieldOption;
	}

	public void setFieldOption(int fieldOption) {
		this.fieldOption = fieldOption;
	}

	public int getHotkeyMenuMaxHeight() {
		return hotkeyMenuMaxHeight;
	}

	public void setHotkeyMenuMaxHeight(int hotkeyMenuMaxHeight) {
		this.hotkeyMenuMaxHeight = hotkeyMenuMaxHeight;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public boolean isHrefLink() {
		return hrefLink;
	}

	public void setHrefLink(boolean hrefLink) {
		this.hrefLink = hrefLink;
	}

	public String getHrefTarget() {
		return hrefTarget;
	}

	public void setHrefTarget(String hrefTarget) {
		this.hrefTarget = hrefTarget;
	}

	public String getItemLabel() {
		return itemLabel;
	}

	public void setItemLabel(String itemLabel) {
		this.itemLabel = itemLabel;
	}

	public String getItemValue() {
		return itemValue;
	}

	public void setItemValue(String itemValue) {
		this.itemValue = itemValue;
	}

	public String getJsonFieldId() {
		return jsonFieldId;
	}

	public void setJsonFieldId(String jsonFieldId) {
		this.jsonFieldId = jsonFieldId;
	}

	public String getLayoutStyle() {
		return layoutStyle;
	}

	public void setLayoutStyle(String layoutStyle) {
		this.layoutStyle = layoutStyle;
	}

	public int getMenuStyle() {
		return menuStyle;
	}

	public void setMenuStyle(int menuStyle) {
		this.menuStyle = menuStyle;
	}

	/**
	 * Returned as a long, so assigning it to an int narrows it and can lose the high bits.
	 */
	public long getOrientation() {
		return orientation;
	}

	public void setOrientation(long orientation) {
		this.orientation = orientation;
	}

	public boolean isSwitchToText() {
		return switchToText;
	}

	public void setSwitchToText(boolean switchToText) {
		this.switchToText = switchToText;
	}

	public String getColour() {
		return colour;
	}

	public void setColour(String colour) {
		this.colour = colour;
	}

	public String getSkinSelector() {
		return skinSelector;
	}

	public void setSkinSelector(String skinSelector) {
		this.skinSelector = skinSelector;
	}

	public String getDelimiter() {
		return delimiter;
	}

	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}

	public String getAriaLabel() {
		return ariaLabel;
	}

	public void setAriaLabel(String ariaLabel) {
		this.ariaLabel = ariaLabel;
	}

	/**
	 * The Boolean getters use the get prefix, which Jackson reads as a property without any
	 * annotation.
	 */
	public Boolean getAnchorable() {
		return anchorable;
	}

	public void setAnchorable(Boolean anchorable) {
		this.anchorable = anchorable;
	}

	public Boolean getEnableAnchorNav() {
		return enableAnchorNav;
	}

	public void setEnableAnchorNav(Boolean enableAnchorNav) {
		this.enableAnchorNav = enableAnchorNav;
	}

	public Boolean getEnableButtonOnFormValid() {
		return enableButtonOnFormValid;
	}

	public void setEnableButtonOnFormValid(Boolean enableButtonOnFormValid) {
		this.enableButtonOnFormValid = enableButtonOnFormValid;
	}

	/**
	 * Jackson treats an is-prefixed method as a getter only when it returns primitive boolean, so
	 * without this annotation isEnableMention, which returns Boolean, would not be found and
	 * enableMention would be missing from the JSON.
	 */
	@JsonProperty("enableMention")
	public Boolean isEnableMention() {
		return enableMention;
	}

	public void setEnableMention(Boolean enableMention) {
		this.enableMention = enableMention;
	}

	public Boolean getExpandable() {
		return expandable;
	}

	public void setExpandable(Boolean expandable) {
		this.expandable = expandable;
	}

	public Boolean getIconOnly() {
		return iconOnly;
	}

	public void setIconOnly(Boolean iconOnly) {
		this.iconOnly = iconOnly;
	}

	public Boolean getShowBadge() {
		return showBadge;
	}

	public void setShowBadge(Boolean showBadge) {
		this.showBadge = showBadge;
	}

	public Boolean getShowCharLengthUnit() {
		return showCharLengthUnit;
	}

	public void setShowCharLengthUnit(Boolean showCharLengthUnit) {
		this.showCharLengthUnit = showCharLengthUnit;
	}

	public Boolean getShowURL() {
		return showURL;
	}

	public void setShowURL(Boolean showURL) {
		this.showURL = showURL;
	}

	public Integer getAutoCompleteAfterKeyStrokes() {
		return autoCompleteAfterKeyStrokes;
	}

	public void setAutoCompleteAfterKeyStrokes(Integer autoCompleteAfterKeyStrokes) {
		this.autoCompleteAfterKeyStrokes = autoCompleteAfterKeyStrokes;
	}

	public Integer getAutoCompleteMatchBy() {
		return autoCompleteMatchBy;
	}

	public void setAutoCompleteMatchBy(Integer autoCompleteMatchBy) {
		this.autoCompleteMatchBy = autoCompleteMatchBy;
	}

	public Integer getAutoCompleteStyle() {
		return autoCompleteStyle;
	}

	public void setAutoCompleteStyle(Integer autoCompleteStyle) {
		this.autoCompleteStyle = autoCompleteStyle;
	}

	public Integer getBackgroundImageHorizontally() {
		return backgroundImageHorizontally;
	}

	public void setBackgroundImageHorizontally(Integer backgroundImageHorizontally) {
		this.backgroundImageHorizontally = backgroundImageHorizontally;
	}

	public Integer getBackgroundImageVertically() {
		return backgroundImageVertically;
	}

	public void setBackgroundImageVertically(Integer backgroundImageVertically) {
		this.backgroundImageVertically = backgroundImageVertically;
	}

	public Integer getChunkSize() {
		return chunkSize;
	}

	public void setChunkSize(Integer chunkSize) {
		this.chunkSize = chunkSize;
	}

	public Integer getDateFieldDisplayMode() {
		return dateFieldDisplayMode;
	}

	public void setDateFieldDisplayMode(Integer dateFieldDisplayMode) {
		this.dateFieldDisplayMode = dateFieldDisplayMode;
	}

	public Integer getLengthUnits() {
		return lengthUnits;
	}

	public void setLengthUnits(Integer lengthUnits) {
		this.lengthUnits = lengthUnits;
	}

	public Integer getMaxRows() {
		return maxRows;
	}

	/**
	 * null and 0 are distinct here: null means unset, while 0 is a stored value.
	 */
	public void setMaxRows(Integer maxRows) {
		this.maxRows = maxRows;
	}

	public Integer getSlackOrder() {
		return slackOrder;
	}

	public void setSlackOrder(Integer slackOrder) {
		this.slackOrder = slackOrder;
	}

	public List<String> getCollections() {
		return collections;
	}

	public void setCollections(List<String> collections) {
		this.collections = collections;
	}

	public Long getMaxCharLimit() {
		return maxCharLimit;
	}

	/**
	 * Accepts null, which leaves the limit unset rather than zero.
	 */
	public void setMaxCharLimit(Long maxCharLimit) {
		this.maxCharLimit = maxCharLimit;
	}

	public Integer getRowNum() {
		return rowNum;
	}

	public void setRowNum(Integer rowNum) {
		this.rowNum = rowNum;
	}

	/**
	 * Returns the stored map itself, so callers that add menus change this field's map.
	 */
	public Map<String,Menu> getMenuMap() {
		return menuMap;
	}

	public void setMenuMap(Map<String,Menu> menuMap) {
		this.menuMap = menuMap;
	}

	public Menu getMenu() {
		return menu;
	}

	public void setMenu(Menu menu) {
		this.menu = menu;
	}

	public String getAlternativeText() {
		return alternativeText;
	}

	public void setAlternativeText(String alternativeText) {
		this.alternativeText = alternativeText;
	}

	public String getAnchorIcon() {
		return anchorIcon;
	}

	public void setAnchorIcon(String anchorIcon) {
		this.anchorIcon = anchorIcon;
	}

	public String getAnchorNavPlacement() {
		return anchorNavPlacement;
	}

	public void setAnchorNavPlacement(String anchorNavPlacement) {
		this.anchorNavPlacement = anchorNavPlacement;
	}

	public String getBackgroundImageDesktop() {
		return backgroundImageDesktop;
	}

	public void setBackgroundImageDesktop(String backgroundImageDesktop) {
		this.backgroundImageDesktop = backgroundImageDesktop;
	}

	public String getBackgroundImageMobile() {
		return backgroundImageMobile;
	}

	public void setBackgroundImageMobile(String backgroundImageMobile) {
		this.backgroundImageMobile = backgroundImageMobile;
	}

	public String getBackgroundImageTablet() {
		return backgroundImageTablet;
	}

	public void setBackgroundImageTablet(String backgroundImageTablet) {
		this.backgroundImageTablet = backgroundImageTablet;
	}

	public String getBadgeCount() {
		return badgeCount;
	}

	public void setBadgeCount(String badgeCount) {
		this.badgeCount = badgeCount;
	}

	public String getClearBtnActiveLink() {
		return clearBtnActiveLink;
	}

	public void setClearBtnActiveLink(String clearBtnActiveLink) {
		this.clearBtnActiveLink = clearBtnActiveLink;
	}

	public String getCustomCSSStyle() {
		return customCSSStyle;
	}

	public void setCustomCSSStyle(String customCSSStyle) {
		this.customCSSStyle = customCSSStyle;
	}

	public String getDataFont() {
		return dataFont;
	}

	public void setDataFont(String dataFont) {
		this.dataFont = dataFont;
	}

	public String getHelpText() {
		return helpText;
	}

	public void setHelpText(String helpText) {
		this.helpText = helpText;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getIconPosition() {
		return iconPosition;
	}

	public void setIconPosition(String iconPosition) {
		this.iconPosition = iconPosition;
	}

	public String getLabelFont() {
		return labelFont;
	}

	public void setLabelFont(String labelFont) {
		this.labelFont = labelFont;
	}

	public String getLayoutWidth() {
		return layoutWidth;
	}

	public void setLayoutWidth(String layoutWidth) {
		this.layoutWidth = layoutWidth;
	}

	public String getMentionProperty() {
		return mentionProperty;
	}

	public void setMentionProperty(String mentionProperty) {
		this.mentionProperty = mentionProperty;
	}

	public String getMenuWidth() {
		return menuWidth;
	}

	public void setMenuWidth(String menuWidth) {
		this.menuWidth = menuWidth;
	}

	public String getNoValueSetLabel() {
		return noValueSetLabel;
	}

	public void setNoValueSetLabel(String noValueSetLabel) {
		this.noValueSetLabel = noValueSetLabel;
	}

	public String getTextStyle() {
		return textStyle;
	}

	public void setTextStyle(String textStyle) {
		this.textStyle = textStyle;
	}

	public String getThumbnailDefaultValue() {
		return thumbnailDefaultValue;
	}

	public void setThumbnailDefaultValue(String thumbnailDefaultValue) {
		this.thumbnailDefaultValue = thumbnailDefaultValue;
	}

	public String getThumbnailExtension() {
		return thumbnailExtension;
	}

	public void setThumbnailExtension(String thumbnailExtension) {
		this.thumbnailExtension = thumbnailExtension;
	}

	public String getTooltipIcon() {
		return tooltipIcon;
	}

	public void setTooltipIcon(String tooltipIcon) {
		this.tooltipIcon = tooltipIcon;
	}

	public String getToolTiptrigger() {
		return toolTiptrigger;
	}

	public void setToolTiptrigger(String toolTiptrigger) {
		this.toolTiptrigger = toolTiptrigger;
	}

	public String getToolTipContent() {
		return toolTipContent;
	}

	public void setToolTipContent(String toolTipContent) {
		this.toolTipContent = toolTipContent;
	}

	public Integer getPauseInterval() {
		return pauseInterval;
	}

	public void setPauseInterval(Integer pauseInterval) {
		this.pauseInterval = pauseInterval;
	}
	/** Orders fields the way the client lays them out: top to bottom, then left to right, then by id. */
	@Override
	public int compareTo(Field other) {
		// Reading other.top throws NullPointerException if other is null. Integer.compare is used
		// rather than subtraction, so very large or negative coordinates can't overflow into the
		// wrong sign. For example, a field at top 10, left 50, id 3 against one at top 10, left
		// 20, id 7 skips this branch because the tops match, and the next test returns a positive
		// value, which puts the left-20 field first.
		if (top != other.top)
			return Integer.compare(top, other.top);
		// Reached only when the two tops are equal.
		if (left != other.left)
			return Integer.compare(left, other.left);
		// Fields with equal top, left and id compare as 0, so a sorted set keeps only one of two
		// such fields.
		return Integer.compare(id, other.id);
	}
}
