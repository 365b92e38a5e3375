/*
 * Adds no members to Field; it only sets which properties Jackson leaves out, including
 * collections, validations and children.
 */
package com.prilevel.arsys.rest.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties({ "collections","validations","children","slackOrder", "dateFieldDisplayMode",
"enableButtonOnFormValid", "showTabPanelOnMobile", "backgroundImageVertically",
"backgroundImageHorizontally", "borderless"})
public class CheckBoxField extends Field{

}
