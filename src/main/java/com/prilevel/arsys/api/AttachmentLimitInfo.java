/*
 * Holds the size and type limits for an attachment field and tags the inherited data type as
 * ATTACHMENT.
 */
package com.prilevel.arsys.api;

public class AttachmentLimitInfo extends FieldLimitInfo implements Cloneable {
    private long m_maxSize;
    private int m_attachType;
    public AttachmentLimitInfo(long maxSize, int attachType) {
        m_dataType = DataType.ATTACHMENT;
        m_maxSize = maxSize;
        m_attachType = attachType;
    }
    /**
     * Both fields added here are primitives, so the copy returned by FieldLimitInfo.clone is used
     * as it stands, with no further copying.
     */
    public Object clone() throws CloneNotSupportedException {
        Object obj = null;
        AttachmentLimitInfo attachmentlimitinfo = (AttachmentLimitInfo)super.clone();
        return attachmentlimitinfo;
    }
    public int getAttachType() {
        return m_attachType;
    }
    public long getMaxSize() {
        return m_maxSize;
    }
    public void setAttachType(int attachType) {
        m_attachType = attachType;
    }
    public void setMaxSize(long maxSize) {
        m_maxSize = maxSize;
    }
}
