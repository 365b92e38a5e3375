package com.prilevel.arsys.api;

/**
 * A kind of schema, given by its code; toInt() returns the code to compare by.
 */
public final class SchemaType {
    private int type;

    private SchemaType(int type) {
        this.type = type;
    }

    public int toInt() {
        return type;
    }
}
