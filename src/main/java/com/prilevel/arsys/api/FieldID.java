package com.prilevel.arsys.api;

/**
 * The id of a field or a view of a schema; the id itself is held by InternalID.
 */
public class FieldID extends InternalID {

    public FieldID() {
        super();
    }

    public FieldID(long id) {
        super(id);
    }

    public long toLong() {
        return super.toLong();
    }
}
