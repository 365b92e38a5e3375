/*
 * Wraps a byte array of JSON with two flags: whether the bytes are compressed and whether they are
 * the requested view. The constructor and setBytes store the caller's array itself and getBytes
 * returns it, so the caller and this object share one array.
 */
package com.prilevel.arsys.rest.domain;

import java.io.UnsupportedEncodingException;

public class JsonBytes {

    private boolean isCompressed;
    private byte[] bytes;
    private boolean returningRequestedView;

    public JsonBytes(byte[] bytes, boolean isCompressed, boolean returningRequestedView) {
        this.bytes = bytes;
        this.isCompressed = isCompressed;
        this.returningRequestedView = returningRequestedView;
    }

    public boolean isCompressed() {
        return isCompressed;
    }

    public void setCompressed(boolean isCompressed) {
        this.isCompressed = isCompressed;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public boolean isReturningRequestedView() {
        return returningRequestedView;
    }

    public void setReturningRequestedView(boolean returningRequestedView) {
        this.returningRequestedView = returningRequestedView;
    }

    @Override
    public String toString() {
        StringBuffer strBuf = new StringBuffer(super.toString());
        try {

            // Decodes the bytes as UTF-8 text. Bytes must be non-null here, or the String
            // constructor throws.
            return strBuf.append("JsonBytes [isCompressed=").append(isCompressed).append(", json=")
                    .append(new String(bytes, "UTF-8")).append(", returningRequestedView=").append(returningRequestedView).append("]")
                    .toString();
        } catch (UnsupportedEncodingException e) {
            // Every Java platform is required to support UTF-8, so this branch only satisfies the
            // checked exception. It returns just the class-and-hash prefix from Object.
            return strBuf.toString();
        }
    }

}
