/*
 * A fixed set of operand kinds, each a constant wrapping an integer code that toInt exposes. The
 * private constructor stops outside code from adding kinds. Codes are not contiguous: 1 to 5, 50
 * to 53, and 99 for FIELDID_CURRENT.
 */
package com.prilevel.arsys.api;

public final class OperandType implements Cloneable
{
    public static final OperandType FIELDID = new OperandType(1);
    public static final OperandType VALUE = new OperandType(2);
    public static final OperandType ARITHMETIC_OP = new OperandType(3);
    public static final OperandType STATUS_HISTORY = new OperandType(4);
    public static final OperandType VALUE_SET = new OperandType(5);
    public static final OperandType FIELDID_TRANSACTION = new OperandType(50);
    public static final OperandType FIELDID_DB = new OperandType(51);
    public static final OperandType FIELDID_CURRENT = new OperandType(99);
    public static final OperandType LOCAL_VARIABLE = new OperandType(52);
    public static final OperandType QUERY_INFO= new OperandType(53);

    private int  type;

    private OperandType(int type) {
        this.type = type;
    }

    /**
     * Returns a distinct object with the same code, so a clone fails == against the constants;
     * compare toInt values instead.
     */
    public Object clone() throws CloneNotSupportedException {
        return(OperandType)super.clone();
    }

    public int toInt() {
	return type;
    }
}
