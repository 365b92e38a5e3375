package com.prilevel.arsys.api;

/**
 * A kind of form, given by its code; toInt() returns the code to compare by.
 */
public final class FormType {
    /** every kind of form */
    public static final FormType ALL = new FormType(0);

    private int type;

    private FormType(int type) {
        this.type = type;
    }

    public int toInt() {
        return type;
    }
}
