package com.prilevel.arsys.log;

/**
 * Times pieces of work and logs how long they took on the performance log (area 8) at FINE.
 */
public class MeasureTime
{
	private static final Log MLog = Log.get(8);

	public static class Measurement
	{
		private final int mCategory;
		private final long mStart = System.nanoTime();

		public Measurement(int category)
		{
			mCategory = category;
		}

		public void end()
		{
			if (MLog.isFineEnabled())
				MLog.fine("MeasureTime category " + mCategory + ": " + (System.nanoTime() - mStart) / 1000000 + " ms");
		}
	}
}
