package com.prilevel.arsys.api;

import java.io.Serializable;
import java.util.Date;

/**
 * This class represents a date and time using the AR System representation
 */
public class Timestamp implements Cloneable, Serializable
{
	/**
	 * Whole seconds since the epoch, not milliseconds.
	 */
	private long				m_timestamp;

	/**
	 * Construct a new <code>Timestamp</code> object that is set to represent
	 * the date and time of the beginning of the Epoch (Jan. 1, 1970, 00:00:00
	 * GMT). "Epoch" means a particular beginning of time, in this case, it
	 * means Jan. 1, 1970 for UNIX hosts.
	 */
	public Timestamp()
	{
		// 0 stands for the epoch itself.
		m_timestamp = 0;
	}

	/**
	 * Construct a new <code>Timestamp</code> object that is set to represent
	 * the date and time indicated by the given argument, measured in seconds,
	 * starting from the beginning of the Epoch (Jan. 1, 1970, 00:00:00 GMT).
	 * The resolution of this timestamp is in seconds.
	 * 
	 * @param value
	 *            a <code>long</code> value holding the ARSystem timestamp.
	 */
	public Timestamp(long value)
	{
		m_timestamp = value;
	}

	/**
	 * Construct a new <code>Timestamp</code> object that is set to represent
	 * the date and time indicated by the given argument, measured in
	 * milliseconds, starting from the beginning of the Epoch (Jan. 1, 1970,
	 * 00:00:00 GMT). The resolution of this timestamp is in seconds.
	 * 
	 * @param value
	 *            a <code>Date</code> value used to initialize the timestamp.
	 */
	public Timestamp(Date value)
	{
		// Java millisecond Date is converted to 'seconds' format.
		m_timestamp = value.getTime() / 1000L;
	}

	/**
	 * Create a deep copy (clone) of this object.
	 * 
	 * @return the clone of this <code>Timestamp</code> object.
	 * @exception CloneNotSupportedException
	 *                thrown when unable to clone this object.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		// The only state is the seconds value, so building a new Timestamp from it gives an
		// independent copy.
		return new Timestamp(m_timestamp);
	}

	/**
	 * Compare two timestamp objects for equality.
	 * 
	 * @param object
	 *            an <code>Object</code> value presumed to be timestamp to be
	 *            compared with.
	 * @return a <code>boolean</code> value indicating whether two timestamp
	 *         values are the equal.
	 */
	public boolean equals(Object object)
	{
		boolean result;
		if (object == null)
		{
			result = false;
		}
		else
		{
			if (this == object)
			{
				result = true;
			}
			else
			{
				// An exact class match is required, so an instance of a subclass never equals a
				// Timestamp.
				if (getClass() != object.getClass())
				{
					result = false;
				}
				else
				{
					Timestamp record = (Timestamp) object;
					// Only the seconds values are compared.
					if (m_timestamp == record.toLong())
					{
						result = true;
					}
					else
					{
						result = false;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Return a hash code consistent with <code>equals</code>.
	 * 
	 * @return an <code>int</code> hash code for the seconds value.
	 */
	public int hashCode()
	{
		return (int) (m_timestamp ^ (m_timestamp >>> 32));
	}

	/**
	 * Return a <code>long</code> representing the time represented by this
	 * <code>Timestamp</code>.
	 * 
	 * @return a <code>long</code> value indicating the actual timestamp.
	 */
	public long getValue()
	{
		return m_timestamp;
	}

	/**
	 * Set a <code>long</code> argument as the date and time that this
	 * <code>Timestamp</code> will represent.
	 * 
	 * @param timestamp -
	 *            a <code>long</code> value indicating the new timestamp.
	 */
	public void setValue(long timestamp)
	{
		m_timestamp = timestamp;
	}

	/**
	 * Set the date and time that this <code>Timestamp</code> will represent.
	 * 
	 * @param timestamp
	 *            a <code>Timestamp</code> value indicating the new timestamp.
	 */
	public void setValue(Timestamp timestamp)
	{
		// Copies the value, not the reference. A null argument throws NullPointerException.
		m_timestamp = timestamp.getValue();
	}

	/**
	 * Set a <code>Date</code> argument as the date and time that this
	 * <code>Timestamp</code> will represent.
	 * 
	 * @param date
	 *            a <code>Date</code> value indicating the new timestamp.
	 */
	public void setValue(Date date)
	{
		// Java millisecond Date is converted to 'seconds' format.
		m_timestamp = date.getTime() / 1000L;
	}

	/**
	 * Return the java representation of the date and time represented by this
	 * <code>Timestamp</code>.
	 * 
	 * @return a <code>Date</code> that matches this timestamp.
	 */
	public Date toDate()
	{
		// Only whole seconds survive the round trip. For example, a Date of 1500 ms becomes 1 in
		// the constructor and comes back as 1000 ms here.
		return new Date(m_timestamp * 1000L);
	}

	/**
	 * Return a <code>long</code> representing the time represented by this
	 * <code>Timestamp</code>.
	 * 
	 * @return a <code>long</code> value that matches the given timestamp.
	 */
	long toLong()
	{
		// Same value as getValue, but package-private.
		return m_timestamp;
	}

	/**
	 * Return a string representation of this <code>Timestamp</code>.
	 * 
	 * @return a <code>String</code> representing this time.
	 */
	public String toString()
	{
		// The decimal seconds value, for example "60" for one minute after the epoch.
		return new Long(m_timestamp).toString();
	}
}
