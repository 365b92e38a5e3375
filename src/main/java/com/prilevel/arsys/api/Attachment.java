/*
 * Describes an attachment by name, original and compressed size, and a location that is either a
 * file name string or a byte buffer, with a type code saying which. Constructors and the typed
 * setValue overloads set location and type together. The package getters cast the location without
 * checking the type.
 */
package com.prilevel.arsys.api;

public class Attachment {
    static final int 
    AR_LOC_NULL = 0;
    public static final int
    AR_LOC_FILENAME = 1,
    AR_LOC_BUFFER   = 2;

    private String _name;
    private long _origSize;
    private long _compSize;
    private Object _location;
    private int _locationType;

    /**
     * Without a location the type stays 0, the value of AR_LOC_NULL, and getValue returns null.
     */
    public Attachment(String name, long origSize, long compSize) {
        _name = name;
        _origSize = origSize;
        _compSize = compSize;
    }

    public Attachment(String name, long origSize, long compSize, String fileName) {
        _name = name;
        _origSize = origSize;
        _compSize = compSize;
        _location = fileName;
        _locationType = Attachment.AR_LOC_FILENAME;
    }

    public Attachment(String name, long origSize, long compSize, byte[] buffer) {
        _name = name;
        _origSize = origSize;
        _compSize = compSize;
        _location = buffer;
        _locationType = Attachment.AR_LOC_BUFFER;
    }

    public long getCompressedSize() {
        return _compSize;
    }

    public int getLocationType() {
        return _locationType;
    }

    public String getName() {
        return _name;
    }

    public long getOriginalSize() {
        return _origSize;
    }

    public Object getValue() {
        return _location;
    }

    byte[] getValueBytes() {
        return (byte[]) _location;
    }

    String getValueFileName() {
        return (String) _location;
    }

    /**
     * Changes only the code, so it can disagree with the stored location; getValueBytes or
     * getValueFileName then throw ClassCastException for the wrong class.
     */
    public void setLocationType(int type) {
        _locationType = type;
    }

    public void setValue(String filename) {
        _location = filename;
        _locationType = Attachment.AR_LOC_FILENAME;
    }

    public void setValue(byte[] buffer) {
        _location = buffer;
        _locationType = Attachment.AR_LOC_BUFFER;
    }

    public String toString() {
        return "Attachment";
    }

}
