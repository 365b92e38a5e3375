/*
 * Adds no state to Field; it gives thumbnail fields a different JSON shape through its Jackson
 * annotation.
 */
package com.prilevel.arsys.rest.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * When Jackson writes this object it leaves out every property with a listed name, and when
 * reading it skips such keys instead of binding them. A thumbnail field's JSON therefore carries
 * none of them, for example options, menu or files.
 */
@JsonIgnoreProperties({
        "options", "collections",
        "children", "slackOrder", "menu",
        "autoCompleteMatchBy", "autoCompleteAfterKeyStrokes", "displayAsRelative",
        "fieldOption", "skinSelector", "textStyle", "showCharLengthUnit",
        "labelFont", "dataFont", "iconPosition", "badgeCount", "showBadge", "alignment", "isIconOnly", "progressiveCustomStyle",
        "backgroundColor", "tabType", "noValueSetLabel",
        "menuMap", "menuWidth", "chunkSize", "dateFieldDisplayMode", "maxRows", "expandable", "showTabPanelOnMobile",
        "enableMention", "mentionProperty", "desktopProperty", "mobileProperty", "tabletProperty", "lengthUnits",
        "enableAnchorNav", "anchorNavPlacement", "anchorable", "anchorIcon",
        "backgroundImageDesktop", "backgroundImageMobile", "backgroundImageTablet",
        "backgroundImageVertically", "backgroundImageHorizontally", "related", "enableDND",

        "entryId", "cacheKey", "fileName", "originalSize", "fileName",

        "files"
})
public class ThumbnailField extends Field {

}
