package com.prilevel.arsys.api;

/**
 * When objects of one kind were last changed, created and deleted on the server, in seconds;
 * 0 when never.
 */
public class ObjectOperationTimes {
    private long m_changeTimestamp;
    private long m_createTimestamp;
    private long m_deleteTimestamp;

    public ObjectOperationTimes() {
    }

    public ObjectOperationTimes(long changeTimestamp, long createTimestamp, long deleteTimestamp) {
        m_changeTimestamp = changeTimestamp;
        m_createTimestamp = createTimestamp;
        m_deleteTimestamp = deleteTimestamp;
    }

    public long getChangeTimestamp() {
        return m_changeTimestamp;
    }

    public long getCreateTimestamp() {
        return m_createTimestamp;
    }

    public long getDeleteTimestamp() {
        return m_deleteTimestamp;
    }
}
