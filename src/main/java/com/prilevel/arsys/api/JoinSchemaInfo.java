/*
 * Join schema description made of two member names, a join qualification and an option code. The
 * constructor sets the inherited type to 2. The class is read-only apart from clone.
 */
package com.prilevel.arsys.api;

public class JoinSchemaInfo extends CompoundSchemaInfo {
    private QualifierInfo m_joinQual;
    private NameID m_memberA;
    private NameID m_memberB;
    private int m_option;

    /**
     * Each argument is stored as a reference; nothing is copied or checked.
     */
    public JoinSchemaInfo(NameID memberA, NameID memberB, QualifierInfo joinQualifier, int joinOption) {
        this.m_memberA = memberA;
        this.m_memberB = memberB;
        this.m_joinQual = joinQualifier;
        this.m_option = joinOption;
        this.m_type = 2;
    }

    @Override // java.lang.Object
    public Object clone() throws CloneNotSupportedException {
        Object serverInfo = null;
        JoinSchemaInfo o = (JoinSchemaInfo) super.clone();
        // All three objects are cloned without null checks, so clone needs both members and the
        // qualification to be set.
        o.m_memberA = (NameID) this.m_memberA.clone();
        o.m_memberB = (NameID) this.m_memberB.clone();
        o.m_joinQual = (QualifierInfo) this.m_joinQual.clone();
        return o;
    }

    public int getJoinOption() {
        return this.m_option;
    }

    public QualifierInfo getJoinQualification() {
        return this.m_joinQual;
    }

    public NameID getMemberA() {
        return this.m_memberA;
    }

    public NameID getMemberB() {
        return this.m_memberB;
    }
}
