package com.prilevel.arsys.api;

/**
 * One reference of a container or an entry point: the referenced object's name, its label and
 * description, and the kind of reference.
 */
public class Reference implements Cloneable {
    private String m_name;
    private String m_label;
    private String m_description;
    private ReferenceType m_referenceType;

    public Reference(String name, String label, String description, ReferenceType referenceType) {
        m_name = name;
        m_label = label;
        m_description = description;
        m_referenceType = referenceType;
    }

    /**
     * The strings are immutable and the reference type is a shared constant, so a shallow copy
     * shares nothing that can change.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getName() {
        return m_name;
    }

    public String getLabel() {
        return m_label;
    }

    public String getDescription() {
        return m_description;
    }

    public ReferenceType getReferenceType() {
        return m_referenceType;
    }

    public String toString() {
        return "Reference [type=" + (m_referenceType == null ? null : m_referenceType.toInt()) + ", name=" + m_name
                + ", label=" + m_label + ", description=" + m_description + "]";
    }
}
