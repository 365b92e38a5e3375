package com.prilevel.arsys.api;

/**
 * Marks what a QualifierInfo node may hold as an operand; it declares no members.
 */
public interface IARQualifierOperand {
}
