/*
 * Adds a single highlightHyperlinks flag, default false, to Field, and hides a set of properties
 * from Jackson when it reads and writes JSON.
 */
package com.prilevel.arsys.rest.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties({ "options", "collections", "slackOrder","dateFieldDisplayMode","enableButtonOnFormValid",
    "showTabPanelOnMobile", "backgroundImageVertically", "backgroundImageHorizontally",
    "borderless"})
public class CharacterField extends Field {

    private boolean highlightHyperlinks;


    public boolean isHighlightHyperlinks() {
        return highlightHyperlinks;
    }

    public void setHighlightHyperlinks(boolean highlightHyperlinks) {
        this.highlightHyperlinks = highlightHyperlinks;
    }

}
