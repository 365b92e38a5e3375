package com.prilevel.arsys.api;

/**
 * A qualification that the server reads from a field at run time; QualifierInfo holds it as its
 * left operand.
 */
public class QualifierFromFieldInfo implements IARQualifierOperand {
}
