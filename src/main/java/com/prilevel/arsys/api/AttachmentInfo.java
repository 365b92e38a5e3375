/*
 * Describes one attachment by its name, original size and compressed size, plus where its content
 * lives: a file name or an in-memory byte buffer. Which one is held is recorded in a type code
 * that each constructor and each setValue overload sets together with the value. Callers read
 * getLocationType before using getValue, or the package-private typed getters, because the value
 * is stored as a plain Object.
 */
package com.prilevel.arsys.api;

public class AttachmentInfo implements Cloneable {
    private String _name;
    private long _origSize;
    private long _compSize;
    /**
     * Holds a String file name when _locationType is 1, or a byte[] buffer when it is 2.
     */
    private Object _location;
    private int _locationType;
    static final int AR_LOC_NULL = 0;
    /**
     * These codes equal the literals 1 and 2 that the constructors and setValue write into
     * _locationType.
     */
    public static final int AR_LOC_FILENAME = 1;
    public static final int AR_LOC_BUFFER = 2;
    private AttachmentInfo(String name, long origSize, long compSize) {
        _name = name;
        _origSize = origSize;
        _compSize = compSize;
    }
    public AttachmentInfo(String name, long origSize, long compSize, String fileName) {
        _name = name;
        _origSize = origSize;
        _compSize = compSize;
        _location = fileName;
        _locationType = 1;
    }
    public AttachmentInfo(String name, long origSize, long compSize, byte data[]) {
        _name = name;
        _origSize = origSize;
        _compSize = compSize;
        _location = data;
        _locationType = 2;
    }
    /**
     * Copies the object and gives it its own copy of a byte buffer; a file name String is shared,
     * which is harmless since Strings cannot change. Any location type other than 1 or 2 makes
     * clone throw.
     */
    @Override
	public Object clone() throws CloneNotSupportedException {
        AttachmentInfo attachmentinfo = (AttachmentInfo)super.clone();
        attachmentinfo._name = _name;
        // For example, a 3-byte buffer becomes a new 3-byte array, so later writes to one object's
        // buffer do not show in the other.
        if(_locationType == 2) {
            byte copy[] = new byte[((byte [])_location).length];
            System.arraycopy(((byte [])_location), 0, copy, 0, ((byte [])_location).length);
            attachmentinfo._location = copy;
        } else
        if(_locationType == 1)
            attachmentinfo._location = (String)_location;
        else
            throw new CloneNotSupportedException("Invalid location type");
        return attachmentinfo;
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
    /**
     * The cast throws ClassCastException when the location is a file name, so check for type 2
     * first.
     */
    byte[] getValueBytes() {
        return (byte [])_location;
    }
    String getValueFileName() {
        return (String)_location;
    }
    public void setCompressedSize(long size) {
        _compSize = size;
    }
    private void setLocationType(int type) {
        _locationType = type;
    }
    public void setName(String name) {
        _name = name;
    }
    public void setOriginalSize(long size) {
        _origSize = size;
    }
    /**
     * Switches the type as well, so a buffer set earlier is replaced by the file name.
     */
    public void setValue(String fileName) {
        _location = fileName;
        _locationType = 1;
    }
    public void setValue(byte data[]) {
        _location = data;
        _locationType = 2;
    }
    @Override
	public String toString() {
        return "Attachment";
    }
}
