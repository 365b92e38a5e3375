/*
 * Lists configuration types by string value. The single constant's value matches its own name.
 */
package com.prilevel.arsys.rest.domain;

public enum InnovationSuiteConfigType {
    GAINSIGHT("GAINSIGHT");

    private String value;

    private InnovationSuiteConfigType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
