/*
 * One styling rule for a progress bar: a status value paired with a bar colour class, an icon
 * class, an icon fill colour and a precedence number, under a mapping identifier. Every field is a
 * String or an int, so Java serialization covers them all, and toString prints all six values.
 */
package com.prilevel.arsys.rest.domain;

import java.io.Serializable;

public class ProgressBarWidgetMapping implements Serializable {

	private String mappingIdentifier;
	private String statusValue;
	private String barColorClass;
	/**
	 * Plain int with no ordering logic in this class; it reads 0 until set.
	 */
	private int precedence;
	private String iconClass;
	private String iconFillColor;

	/**
	 * Leaves each String null and precedence 0 until the setters run.
	 */
	public ProgressBarWidgetMapping() {

	}

	public String getMappingIdentifier() {
		return mappingIdentifier;
	}

	public void setMappingIdentifier(String mappingIdentifier) {
		this.mappingIdentifier = mappingIdentifier;
	}

	public String getStatusValue() {
		return statusValue;
	}

	public void setStatusValue(String statusValue) {
		this.statusValue = statusValue;
	}

	public String getBarColorClass() {
		return barColorClass;
	}

	public void setBarColorClass(String barColorClass) {
		this.barColorClass = barColorClass;
	}

	public int getPrecedence() {
		return precedence;
	}

	public void setPrecedence(int precedence) {
		this.precedence = precedence;
	}

	public String getIconClass() {
		return iconClass;
	}

	public void setIconClass(String iconClass) {
		this.iconClass = iconClass;
	}

	public String getIconFillColor() {
		return iconFillColor;
	}

	public void setIconFillColor(String iconFillColor) {
		this.iconFillColor = iconFillColor;
	}

	/**
	 * Output looks like ProgressBarWidgetMapping [mappingIdentifier = m1, statusValue = Done,
	 * ...]; null fields print as null.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("ProgressBarWidgetMapping [mappingIdentifier = " + mappingIdentifier + ", ");
		sb.append("statusValue = " + statusValue + ", ");
		sb.append("barColorClass = " + barColorClass + ", ");
		sb.append("precedence = " + precedence + ", ");
		sb.append("iconClass = " + iconClass + ", ");
		sb.append("iconFillColor = " + iconFillColor + "]");
		return sb.toString();
	}

}
