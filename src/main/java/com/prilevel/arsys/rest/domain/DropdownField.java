/*
 * Adds no members of its own, so a dropdown field carries only Field's state. It differs from
 * Field in the property names Jackson skips on read and write.
 */
package com.prilevel.arsys.rest.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * This list is not the same as DecimalField's. It also drops "collections", "properties",
 * "related", "textStyle" and "rowNum", but it keeps "menu", "menuWidth", "chunkSize" and
 * "clearBtnActiveLink". Add or remove names here to change what a dropdown exposes in JSON.
 */
@JsonIgnoreProperties(value = {"collections", "children", "slackOrder", "autoCompleteMatchBy",
        "autoCompleteAfterKeyStrokes", "displayAsRelative", "thumbnailDefaultValue", "thumbnailExtension",
        "autoCompleteStyle", "skinSelector", "textStyle", "rowNum", "maxCharLimit", "showCharLengthUnit", "icon",
        "iconPosition", "badgeCount", "showBadge", "isIconOnly", "progressiveCustomStyle", "tabType", "menuMap",
        "dateFieldDisplayMode", "enableButtonOnFormValid", "maxRows", "expandable", "showTabPanelOnMobile",
        "enableMention", "mentionProperty", "properties", "desktopProperty", "mobileProperty", "tabletProperty",
        "lengthUnits", "enableAnchorNav", "anchorNavPlacement", "anchorable", "anchorIcon",
        "backgroundImageDesktop", "backgroundImageMobile", "backgroundImageTablet", "backgroundImageVertically",
        "backgroundImageHorizontally", "related", "enableDND", "entryId", "cacheKey", "fileName", "originalSize",
        "fileName", "files" })
public class DropdownField extends Field {

}
