package com.prilevel.arsys.api;

/**
 * This class identifies a field. A field is uniquely identified by the
 * combination of its IDs. The presence of the schema name in this object adds
 * context to the field and allows one to identify it in both the client and
 * server.
 */
public class FieldKey implements Cloneable
{

    /** Field ID */
    private FieldID m_fieldId;
    /** Schema name */
    private NameID m_schemaName;

    /**
     * Constructor.
     */
    public FieldKey()
    {
    }

    /**
     * Constructor.
     *
     * This constructor stores the passed in references.
     */
    public FieldKey(NameID schema, FieldID fid)
    {
        // The given references are stored, and either may be null, as the Field() constructor
        // does. Later changes to them show in this key.
        m_schemaName = schema;
        m_fieldId = fid;
    }

    /**
     * Creates and returns a copy of this object. The precise meaning of
     * "copy" may depend on the class of the object. The general intent is
     * that, for any object x, the expression:
     *
     * <blockquote>
     *
     * <pre>x.clone() != x</pre>
     * </blockquote>
     *
     * will be true, and that the expression:
     *
     * <blockquote>
     *
     * <pre>x.clone().getClass() == x.getClass()</pre>
     * </blockquote>
     *
     * will be true, but these are not absolute requirements. While it is
     * typically the case that:
     *
     * <blockquote>
     *
     * <pre>x.clone().equals(x)</pre>
     * </blockquote>
     *
     * will be true, this is not an absolute requirement.
     * <p>
     * By convention, the returned object should be obtained by calling
     * <code>super.clone</code>. If a class and all of its superclasses (except
     * <code>Object</code>) obey this convention, it will be the case that
     * <code>x.clone().getClass() == x.getClass()</code>.
     * <p>
     * By convention, the object returned by this method should be independent of
     * this object (which is being cloned). To achieve this independence, it may be
     * necessary to modify one or more fields of the object returned by
     * <code>super.clone</code> before returning it. Typically, this means copying
     * any mutable objects that comprise the internal "deep structure" of the object
     * being cloned and replacing the references to these objects with references to
     * the copies. If a class contains only primitive fields or references to
     * immutable objects, then it is usually the case that no fields in the object
     * returned by <code>super.clone</code> need to be modified.
     * <p>
     * The method <code>clone</code> for class <code>Object</code> performs a
     * specific cloning operation. First, if the class of this object does not
     * implement the interface <code>Cloneable</code>, then a
     * <code>CloneNotSupportedException</code> is thrown. Note that all arrays are
     * considered to implement the interface <code>Cloneable</code>. Otherwise, this
     * method creates a new instance of the class of this object and initializes all
     * its fields with exactly the contents of the corresponding fields of this
     * object, as if by assignment; the contents of the fields are not themselves
     * cloned. Thus, this method performs a "shallow copy" of this object, not a
     * "deep copy" operation.
     * <p>
     * The class <code>Object</code> does not itself implement the interface
     * <code>Cloneable</code>, so calling the <code>clone</code> method on an object
     * whose class is <code>Object</code> will result in throwing an exception at
     * run time.
     *
     * @return a clone of this instance.
     * @throws CloneNotSupportedException
     *             if the object's class does not support the
     *             <code>Cloneable</code> interface. Subclasses that override the
     *             <code>clone</code> method can also throw this exception to
     *             indicate that an instance cannot be cloned.
     * @see java.lang.Cloneable
     */
    public Object clone() throws CloneNotSupportedException
    {
        // Both parts are copied, so changing the clone's parts leaves this key alone. A null part
        // stays null, as in a key made with the no-argument constructor or by Field().
        FieldKey clone = (FieldKey) super.clone();
        if (this.m_fieldId != null)
            clone.m_fieldId = (FieldID) this.m_fieldId.clone();
        if (this.m_schemaName != null)
            clone.m_schemaName = (NameID) this.m_schemaName.clone();
        return clone;
    }

    /**
     * Compares this object against the specified object. The result is
     * <code>true</code> if and only if the argument is not <code>null</code>
     * and is a <code>FieldKey</code> object that identifies the same field and
     * schema name as this object.
     *
     * @param obj
     *            the object to compare this base against.
     * @return <code>true</code> if the objects are the same;
     *         <code>false</code> otherwise.
     */
    public boolean equals(Object obj)
    {
        // The same object is equal without its parts being looked at.
        if (this == obj)
            return true;

        /* If we get an illegal object, don't blow up. */
        if ((obj == null) || !(obj instanceof FieldKey))
            return false;

        // Instances of FieldKey subclasses also pass the check above.
        FieldKey lhs = (FieldKey) obj;

        /*
         * We want a match on both the field ID and the schema name, compared with
         * their equals methods.
         */
        if (m_schemaName.equals(lhs.m_schemaName) == false)
            return false;

        // The schema is compared before the ID. This key's schema and ID must both be non-null,
        // because their equals methods are called on them.
        if (m_fieldId.equals(lhs.m_fieldId) == false)
            return false;

        /* Return success on the results of the above tests. */
        return true;
    }

    /**
     * @return The <code>FieldID</code> for the field that this object uniquely
     *         identifies
     */
    public FieldID getFieldID()
    {
        return m_fieldId;
    }

    /**
     * @return The field ID constant value
     */
    long getFieldIDAsLong()
    {
        // This throws NullPointerException while no ID is set.
        return m_fieldId.toLong();
    }

    /**
     * @return The name of the schema associated with this key
     */
    public NameID getSchemaName()
    {
        return m_schemaName;
    }

    /*
     * Done for consistency; declared a hashcode since we declared an equals method
     * in this case.
     */
    public int hashCode()
    {
        // Only the field ID is hashed, and equal keys always have equal IDs. For example, ID 8
        // under schemas A and B gives the same hash, but equals still returns false.
        return m_fieldId.hashCode();
    }

    /**
     * Sets the <code>FieldID</code> for the field associated with this key
     *
     * @param fid
     *            the field ID
     */
    public void setFieldID(FieldID fid)
    {
        // Changing the ID changes the hash code, so a key that is changed while stored in a
        // hash-based collection can no longer be found there.
        m_fieldId = fid;
    }

    /**
     * Sets the name of the schema associated with this key.
     *
     * @param schemaName
     *            a NameID for the schema
     */
    public void setSchemaName(NameID schemaName)
    {
        m_schemaName = schemaName;
    }

}
