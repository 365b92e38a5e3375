package com.prilevel.arsys.api;

/**
 * A list of bytes held by a Value of type BYTES, as the server hands it back.
 */
public class ByteListInfo implements Cloneable {

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
