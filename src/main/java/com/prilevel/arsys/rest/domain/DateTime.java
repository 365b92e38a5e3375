/*
 * Date/time field properties. The constructor takes all seven values positionally and sets none of
 * the inherited id, type, name or label. Font accessors are overridden to use this class's own
 * fields, and timeOnly can be read publicly but changed only from the package or a subclass.
 */
package com.prilevel.arsys.rest.domain;

/**
 * Date/Time data field presentation properties.
 */
public class DateTime extends Field {
	private String initialValue;
	private String dateInputFormat;
	private String labelFont;
	private String dataFont;
	private boolean timePicker;
	private boolean timeOnly;
	private boolean seconds;
	
	
	/**
	 * Three booleans come in a row (timePicker, timeOnly, seconds), so passing them in the wrong
	 * order still compiles. Check the order at each call site.
	 */
	public DateTime(String initialValue, String dateInputFormat, String labelFont,
			String dataFont, boolean timePicker, boolean timeOnly, boolean seconds) {
		super();
		this.initialValue = initialValue;
		this.dateInputFormat = dateInputFormat;
		this.labelFont = labelFont;
		this.dataFont = dataFont;
		this.timePicker = timePicker;
		this.timeOnly = timeOnly;
		this.seconds = seconds;
	}
	
	public boolean isTimePicker() {
		return timePicker;
	}

	public void setTimePicker(boolean timePicker) {
		this.timePicker = timePicker;
	}


	public boolean isTimeOnly() {
		return timeOnly;
	}

	/**
	 * Protected, so code outside the package can read timeOnly but cannot change it after
	 * construction unless it subclasses DateTime.
	 */
	protected void setTimeOnly(boolean timeOnly) {
		this.timeOnly = timeOnly;
	}

	public String getInitialValue() {
		return initialValue;
	}

	public void setInitialValue(String initialValue) {
		this.initialValue = initialValue;
	}

	public String getDateInputFormat() {
		return dateInputFormat;
	}

	public void setDateInputFormat(String dateInputFormat) {
		this.dateInputFormat = dateInputFormat;
	}

	/**
	 * Overridden so calls made through a Field reference read and write the labelFont held here,
	 * which is the value the constructor sets.
	 */
	@Override
	public String getLabelFont() {
		return labelFont;
	}

	@Override
	public void setLabelFont(String labelFont) {
		this.labelFont = labelFont;
	}

	/**
	 * The same override applies to the data font, and toString prints these local values.
	 */
	@Override
	public String getDataFont() {
		return dataFont;
	}

	@Override
	public void setDataFont(String dataFont) {
		this.dataFont = dataFont;
	}

	public boolean isSeconds() {
		return seconds;
	}

	public void setSeconds(boolean seconds) {
		this.seconds = seconds;
	}
	
	@Override
	public String toString() {
		StringBuffer string = new StringBuffer(super.toString());
		string.append("DateTime [initialValue=")
				.append(initialValue)
				.append(", dateInputFormat=")
				.append(dateInputFormat)
				.append(", labelFont=")
				.append(labelFont)
				.append(", dataFont=")
				.append(dataFont)
				.append(", timePicker=")
				.append(timePicker)
				.append(", timeOnly=")
		        .append(timeOnly)
				.append(", seconds=")
		        .append(seconds)
				.append("]");
		return string.toString();
	}

}
