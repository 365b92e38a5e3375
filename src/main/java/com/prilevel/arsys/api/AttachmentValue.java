package com.prilevel.arsys.api;

/**
 * The attachment that a Value of type ATTACHMENT holds; its data is read with the entry's blob.
 */
public class AttachmentValue extends AttachmentInfo {

    public AttachmentValue(String name, long origSize, long compSize, byte data[]) {
        super(name, origSize, compSize, data);
    }
}
