package com.prilevel.arsys.api;

/**
 * This class identifies an escalation object.
 */
public class EscalationKey extends NameID implements Cloneable
{

    /**
     * Constructor.
     */
    public EscalationKey()
    {
        super();
    }

    /**
     * Constructor.
     */
    public EscalationKey(NameID nameId)
    {
        super(nameId);
    }

    /**
     * Constructor.
     */
    public EscalationKey(String s)
    {
        super(s);
    }

    /**
     * Constructor.
     */
    public EscalationKey(char[] value)
    {
        super(value);
    }

    /**
     * Clone this object.
     *
     * @return clone in form of a new object
     * @throws CloneNotSupportedException
     */
    public Object clone() throws CloneNotSupportedException
    {
        // The cast only narrows the result of the NameID clone, and any copying of the name
        // happens there.
        return (EscalationKey) super.clone();
    }

}
