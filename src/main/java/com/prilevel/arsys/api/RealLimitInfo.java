package com.prilevel.arsys.api;

/**
 * Defines the valid range of real values
 */

public class RealLimitInfo extends FieldLimitInfo implements Cloneable {

    private double m_lowRange;
    private double m_highRange;
    private int m_precision;


    /*************************************************************************
    // PUBLIC METHODS
    */

    /**
     * The RealLimitInfo constructor allocates memory and initializes the object with
     * the values passed in.
     */
    public RealLimitInfo (double lowValue, double highValue, int precision) {
        // m_dataType is inherited from FieldLimitInfo and marks this limit as the real-number
        // kind. Low, high and precision are stored as given, with no check that low is below high.
        m_dataType = DataType.REAL;
        m_lowRange = lowValue;
        m_highRange = highValue;
        m_precision = precision;
    }

    public Object clone() throws CloneNotSupportedException
    {
        RealLimitInfo newRLI = null;

        // super.clone copies the two doubles and the int by value, so the shallow copy is already
        // independent of the original.
        newRLI = (RealLimitInfo)super.clone();

        return newRLI;
    }


    /**
     * Upper limit of the range as a 8 byte float value.
     */
    public double getHighRange () {
        return this.m_highRange;
    }

    /**
     * The lower limit of the range as a 8 byte float value.
     */
    public double getLowRange () {
        return this.m_lowRange;
    }

    /**
     * The number of decimal places to round the value to.
     */
    public int getPrecision () {
        return this.m_precision;
    }

    /**
     * Upper limit of the range as a 8 byte float value.
     */
    public void setHighRange (double highrange) {
        this.m_highRange = highrange;
    }

    /**
     * The lower limit of the range as a 8 byte float value.
     */
    public void setLowRange (double lowrange) {
        this.m_lowRange = lowrange;
    }

    /**
     * The number of decimal places to round the value to.
     */
    public void setPrecision (int precision) {
        this.m_precision = precision;
    }
}
