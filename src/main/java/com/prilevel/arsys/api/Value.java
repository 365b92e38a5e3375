package com.prilevel.arsys.api;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Arrays;

/**
 * A value represents the data associated with a field.  A value will have
 * a data type andthe type of the actual data is one of the following:
 * <ul>
 * <li>char - A string of words</li>
 * <li>integer - integer value</li>
 * <li>keyword - A word that represents a value</li>
 * <li>real - A floating point value</li>
 * <li>trim - left and right justify character strings</li>
 * <li>bitmask - list of bits defined for the mask</li>
 * <li>diary - Time/text pairs that represent a dialog or diary entry</li>
 * <li>time - A timestamp</li>
 * </ul>
 */
public class Value implements Cloneable, Serializable
{
    /**
     * _value holds an object whose Java class depends on _dataType. The getters, clone() and
     * equals() cast without checking, so the two fields must always be set together. Subclasses
     * that hold their own kind of value set both.
     */
    protected Object      _value;
    protected DataType    _dataType;
    
    
    /**
     * Create an empty value.  The object _value is initially
     * null and the data type is initially NULL.
     */
    public Value()
    {
        _value      = null;
        _dataType   = DataType.NULL;
    }
    
    
    /**
     * Create a value from a double.
     * 
     * @param value A double.
     */
    public Value(double value)
    {
        _value      = new Double(value);
        _dataType   = DataType.REAL;
    }
    
    
    /**
     * Create a value from an int.
     * 
     * @param value An int.
     */
    public Value(int value)
    {
        // Stored as INTEGER, while Value(long) uses ULONG. equals() compares types first, so new
        // Value(5) and new Value(5L) are not equal.
        _value      = new Integer(value);
        _dataType   = DataType.INTEGER;
    }

    
    /**
     * Create a value from an int and a data type, as Value(String, DataType) does from the int's
     * decimal text.
     *
     * @param value An int.
     * @param dataType Data type.
     */
    public Value(int value, DataType dataType)
    {
        this(String.valueOf(value), dataType);
    }


    /**
     * Create a Value from a data type and an integer value.
     *
     * Note, this is used internally by the API.
     *
     * @param dataType Data type.
     * @param value Integer value.
     */
    Value(int dataType, long value)
    {
        // The numeric code goes through DataType.toDataType, and the payload is always a Long
        // whatever type results.
        _value      = new Long(value);
        _dataType   = DataType.toDataType(dataType);
    }


    /**
     * Create a value from a data type and a string.
     *
     * Note, this is used internally by this API.
     *
     * @param dataType Data type.
     * @param value String of text.
     */
    Value(int dataType, String value)
    {
        // Only DECIMAL, VIEW and DISPLAY are accepted. Any other code throws before either field
        // is assigned.
        DataType type = DataType.toDataType(dataType);
        
        if(type.equals(DataType.DECIMAL) || type.equals(DataType.VIEW) || type.equals(DataType.DISPLAY))
        {
            if(type.equals(DataType.DECIMAL))
            {
                // Malformed text makes BigDecimal throw NumberFormatException.
                _value = new BigDecimal(value);
            }
            else if(type.equals(DataType.VIEW) || type.equals(DataType.DISPLAY))
            {
                _value = value;
            }
        }
        else
        {
            throw new IllegalArgumentException("datatype should be decimal, view or display");
        }
        
        _dataType = DataType.toDataType(dataType);
    }
    
    
   /**
    * Create a value from a long.
    * 
    * @param value A long.
    */
    public Value(long value)
    {
        _value      = new Long(value);
        _dataType   = DataType.ULONG;
    }
    
    
    /**
     * Create a new value from an AttachmentInfo object.
     *
     * @param attachmentInfo AttachmentInfo object.
     */
    public Value(AttachmentInfo attachmentInfo)
    {
        _value      = attachmentInfo;
        _dataType   = DataType.ATTACHMENT;
    }
    
    
    /**
     * Create a new value from a ByteListInfo object.
     *
     * @param byteListInfo ByteListInfo object.
     */
    public Value(ByteListInfo byteListInfo)
    {
        _value      = byteListInfo;
        _dataType   = DataType.BYTES;
    }
    
    
    /**
     * Create a value from a data type and a long.
     * 
     * @param type Data type.
     * @param value Long value.
     * @throws IllegalArgumentException for invalid data types.
     */
    public Value(DataType type, long value) throws IllegalArgumentException
    {
        // The check uses ==, so only the DataType constants themselves pass.
        if(type == DataType.ENUM || type == DataType.ULONG || type == DataType.BITMASK)
        {
            _value      = new Long(value);
            _dataType   = type;
        }
        else
        {
            throw new IllegalArgumentException("datatype should be enum,long or bitmask");
        }
    }
    
    
    /**
     * Create a value from a diary object.
     *
     * @param value Diary to associated with this value.
     */
    public Value(Diary value)
    {
        _value      = value;
        _dataType   = DataType.DIARY;
    }
    
    
    /**
     * Create a value from a field ID.
     *
     * @param value FieldID to associate with this value.
     */
    public Value(FieldID value)
    {
        // A field ID is kept as a plain ULONG Long, so new Value(new FieldID(5)) equals new
        // Value(5L).
        _value      = new Long(value.toLong());
        _dataType   = DataType.ULONG;
    }
    
    
    /**
     * Create a value from a keyword.
     *
     * @param value Keyword to associate with this value.
     */
    public Value(Keyword value)
    {
        _value      = value;
        _dataType   = DataType.KEYWORD;
    }
    
    
    /**
     * Create a value from a timestamp.
     *
     * @param value Timestamp to associate with this value.
     */
    public Value(Timestamp value)
    {
        _value      = value;
        _dataType   = DataType.TIME;
    }
    
    
    /**
     * Create a value from a data type and an object.
     *
     * @param value Object to associate with this value.
     * @param dataType Data type of the value to associate with this value.
     */
    public Value(Object value, DataType dataType)
    {
        // Nothing checks that value fits dataType. Callers must pass the class the getters and
        // clone() expect for that type.
        _value      = value;
        _dataType   = dataType;
    }
    
    
    /**
     * Create a value from a string.
     *
     * @param value String to associate with this value.
     */
    public Value(String value)
    {
        _value      = value;
        _dataType   = DataType.CHAR;
    }
    
    
    /**
     * Create new value from a string and a specified data type.
     *
     * @param value String to associated with this value.
     * @param dataType Data type of the value to associate with this value.
     *
     * @exception IllegalArgumentException dataType is not one of the supported values.
     */
    public Value(String value, DataType dataType)
    {
        // Each supported type parses the text into the class it is stored as. Malformed numbers
        // throw NumberFormatException from the parser.
        if(dataType.equals(DataType.INTEGER))
        {
            _value      = new Integer(value);
            _dataType   = DataType.INTEGER;
        }
        else if(dataType.equals(DataType.REAL))
        {
            _value      = new Double(value);
            _dataType   = DataType.REAL;
        }
        else if(dataType.equals(DataType.CHAR))
        {
            _value      = value;
            _dataType   = DataType.CHAR;
        }
        else if(dataType.equals(DataType.TIME))
        {
            // TIME text must be a whole number. It is parsed as a long and wrapped in a Timestamp.
            long lVal   = Long.parseLong(value);
            _value      = new Timestamp(lVal);
            _dataType   = DataType.TIME;
        }
        else if(dataType.equals(DataType.DATE))
        {
            _value      = new DateInfo(Integer.parseInt(value));
            _dataType   = DataType.DATE;
        }
        else if(dataType.equals(DataType.TIME_OF_DAY))
        {
            _value      = new Time(Long.parseLong(value));
            _dataType   = DataType.TIME_OF_DAY;
        }
        else if(dataType.equals(DataType.BITMASK))
        {
            _value      = new Long(value);
            _dataType   = DataType.BITMASK;
        }
        else if(dataType.equals(DataType.DECIMAL))
        {
            _value      = new BigDecimal(value);
            _dataType   = DataType.DECIMAL;
        }
        else if(dataType.equals(DataType.ULONG))
        {
            _value      = new Long(value);
            _dataType   = DataType.ULONG;
        }
        else if(dataType.equals(DataType.ENUM))
        {
            _value      = new Long(value);
            _dataType   = DataType.ENUM;
        }
        else if(dataType.equals(DataType.VIEW))
        {
            _value      = value;
            _dataType   = DataType.VIEW;
        }
        else if(dataType.equals(DataType.DISPLAY))
        {
            _value      = value;
            _dataType   = DataType.DISPLAY;
        }
        else if(dataType.equals(DataType.KEYWORD))
        {
            // Types with structured payloads cannot be built from text. They are rejected here and
            // in the branches below.
            throw new IllegalArgumentException("datatype not supportd by this method");
        }
        else if(dataType.equals(DataType.DIARY))
        {
            throw new IllegalArgumentException("datatype not supportd by this method");
        }
        else if(dataType.equals(DataType.BYTES))
        {
            throw new IllegalArgumentException("datatype not supportd by this method");
        }
        else if(dataType.equals(DataType.ATTACHMENT))
        {
            throw new IllegalArgumentException("datatype not supportd by this method");
        }
        else if(dataType.equals(DataType.JOIN))
        {
            throw new IllegalArgumentException("datatype not supportd by this method");
        }
        else if(dataType.equals(DataType.TRIM))
        {
            throw new IllegalArgumentException("datatype not supportd by this method");
        }
        else if(dataType.equals(DataType.CONTROL))
        {
            throw new IllegalArgumentException("datatype not supportd by this method");
        }
        else if(dataType.equals(DataType.TABLE))
        {
            throw new IllegalArgumentException("datatype not supportd by this method");
        }
        else if(dataType.equals(DataType.COLUMN))
        {
            throw new IllegalArgumentException("datatype not supportd by this method");
        }
        else if(dataType.equals(DataType.PAGE))
        {
            throw new IllegalArgumentException("datatype not supportd by this method");
        }
        else if(dataType.equals(DataType.PAGE_HOLDER))
        {
            throw new IllegalArgumentException("datatype not supportd by this method");
        }
        else if(dataType.equals(DataType.COORDS))
        {
            throw new IllegalArgumentException("datatype not supportd by this method");
        }
        else
        {
            // The other types (the empty type, currency, attachment pool) keep the text as it is.
            _value      = value;
            _dataType   = dataType;
        }
    }
    
    
    /**
     * Create a new value from a BigDecimal number.
     *
     * @param value Decimal to associate with this value.
     */
    public Value(BigDecimal value)
    {
        _value      = value;
        _dataType   = DataType.DECIMAL;
    }
    
    
    /**
     * Create a new value from a CoordinateInfo array.
     *
     * @param coordArray Array of CoordinateInfo objects to associate
     * with this value.
     */
    public Value(CoordinateInfo coordArray[])
    {
        _value      = coordArray;
        _dataType   = DataType.COORDS;
    }
    
    
    /**
     * Return a copy of this value.
     */
    public Object clone() throws CloneNotSupportedException
    {
        // super.clone() copies only references. Each case below gives the copy a new wrapper or a
        // cloned payload, so mutable data is not shared.
        Value v = (Value)super.clone();
        
        // Cases are the integer codes from DataType.toInt(). Each cast must match the class the
        // constructors store for that code.
        switch (getDataType().toInt())
        {
            case 6:
                v.setValue(new Long(getEnumValue()));
                break;
            case 8:
                v.setValue(new Long(getLongValue()));
                break;
            case 40:
                v.setValue(new Long(getLongValue()));
                break;
            case 10:
                v.setValue(new BigDecimal(((BigDecimal)_value).toString()));
                break;
            case 2:
                v.setValue(new Integer(getIntValue()));
                break;
            case 3:
                v.setValue(new Double(getDoubleValue()));
                break;
            case 4:
                // Strings are immutable, so sharing the reference is enough, here and in the two
                // string cases below.
                v.setValue((String)_value);
                break;
            case 7:
                v.setValue(((Timestamp)_value).clone());
                break;
            case 1:
                // The Keyword is shared, not cloned.
                v.setValue((Keyword)_value);
                break;
            case 11:
                v.setValue(((AttachmentInfo)_value).clone());
                break;
            case 5:
                v.setValue(((Diary)_value).clone());
                break;
            case 41:
                v.setValue(((CoordinateInfo[])_value).clone());
                break;
            case 42:
                v.setValue((String)_value);
                break;
            case 43:
                v.setValue((String)_value);
                break;
            case 9:
                v.setValue(((ByteListInfo)_value).clone());
                break;
            case 13:
                v.setValue(((DateInfo)_value).clone());
                break;
            case 14:
                v.setValue(((Time)_value).clone());
                break;
            // Codes not listed, including the empty value, leave the copy with a null payload.
            default:
                v.setValue(null);
                break;
        }
        
        return(v);
    }
    
    
    /**
     * Print the details of the value to standard out.
     */
    public void describe()
    {
        // An empty value prints as "null".
        System.out.println(_value);
    }
    
    
    /**
     * Compare the value of the current object with
     * anotherone.
     *
     * @param anotherObject Another object.
     * @return true if both objects are of the same type and have the same value.
     */
    public boolean equals(Object anotherObject)
    {
        if(anotherObject == null)
        {
            return false;
        }
        if(this == anotherObject)
        {
            return true;
        }
        if(getClass() != anotherObject.getClass())
        {
            return false;
        }
        
        Value that = (Value)anotherObject;
        
        // Types must match first, so the casts in the switch below hold for this side.
        if(!this._dataType.equals(that.getDataType()))
        {
            return false;
        }
        
        switch(_dataType.toInt())
        {
            // Two empty values are always equal.
            case 0:
                return true;
            case 6:
            case 8:
            case 40:
                return (((Long)this._value).equals(that.getValue()));
            case 10:
            {
                // Decimals compare with compareTo, which ignores scale: 1.0 equals 1.00, though
                // BigDecimal.equals would reject them.
                BigDecimal bd1 = (BigDecimal)this._value;
                if(((Comparable)bd1).compareTo(that.getValue()) == 0)
                {
                    return true;
                }
                return false;
            }
            case 2:
                return (((Integer)this._value).equals(that.getValue()));
            case 3:
                return (((Double)this._value).equals(that.getValue()));
            case 4:
                return (((String)this._value).equals(that.getValue()));
            case 7:
                return (((Timestamp)this._value).equals(that.getValue()));
            case 1:
                return (((Keyword)this._value).equals(that.getValue()));
            case 5:
                return (((Diary)this._value).equals(that.getValue()));
            case 41:
                return Arrays.equals((CoordinateInfo[])this._value, (Object[])that.getValue());
            default:
                return (this._value.equals(that.getValue()));
        }
    }
    
    
    /**
     * Return a hash code consistent with equals(). Payloads whose own hash codes are not
     * known to follow their equals() contribute only the data type.
     *
     * @return Hash code.
     */
    public int hashCode()
    {
        int hash = _dataType.toInt();
        switch(hash)
        {
            case 2:
            case 3:
            case 4:
            case 6:
            case 8:
            case 40:
                hash = 31 * hash + (_value == null ? 0 : _value.hashCode());
                break;
            case 10:
                hash = 31 * hash + Double.hashCode(((BigDecimal)_value).doubleValue());
                break;
            default:
                break;
        }
        return hash;
    }
    
    
    /**
     * Get the data type of the value.
     *
     * @return DataType.
     */
    public DataType getDataType()
    {
        return _dataType;
    }
    
    
    private void setDataType(DataType dataType)
    {
        this._dataType = dataType;
    }
    
    
    /**
     * Get the String value of a BigDecimal value.
     */
    String getDecimalStringValue()
    {
        return((((BigDecimal)_value).toString()));
    }
    
    
    /**
     * Get the diary string value.
     */
    String getDiaryValue()
    {
        return(((Diary)_value).toString());
    }
    
    
    /**
     * Get the double value.
     */
    double getDoubleValue()
    {
        // Unboxing throws ClassCastException if the payload is not a Double and
        // NullPointerException if it is null. The other typed getters fail the same way for their
        // classes.
        return (Double)_value;
    }
    
    
    /**
     * Get the enum value.
     */
    long getEnumValue()
    {
        // A Long, or an Integer as set by subclasses.
        return(((Number)_value).longValue());
    }
    
    
    /**
     * Get the integer value.
     */
    public int getIntValue()
    {
        // An Integer, or the Long of an enum or ulong value.
        return ((Number)_value).intValue();
    }

    
    /**
     * Get the keyword value.
     */
    int getKeywordValue()
    {
        return(((Keyword)_value).toInt());
    }
    
    
    /**
     * Get the long value.
     */
    long getLongValue()
    {
        return ((Long)_value).longValue();
    }
    
    
    /**
     * Get the timestamp value.
     */
    long getTimestampValue()
    {
        return(((Timestamp)_value).getValue());
    }
    
    
    /**
     * Get the type of data as an integer.
     *
     * @return Data type.
     */
    int getType()
    {
        return _dataType.toInt();
    }
    
    
    /**
     * Get the value of the object.
     *
     *@return Actual data for this value.
     */
    public Object getValue()
    {
        return _value;
    }
    
    
    /**
     * Set the keyword value.
     *
     *@param value Integer value.
     */
    void setKeyword(int value)
    {
        // Replaces both type and payload, so a previous value of another type is dropped.
        _dataType   = DataType.KEYWORD;
        _value      = Keyword.toKeyword(value);
    }
    
    
    private void setValue(Object value)
    {
        _value = value;
    }
    
    
    /**
     * Get the value of the Value object as a string.
     *
     * @return String of the _value object.
     */
    public String toString()
    {
        // An empty value yields null, not the text "null".
        return _value == null ? null : _value.toString();
    }
}
