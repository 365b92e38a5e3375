/*
 * Currency field definition. The constructor sets the inherited id, type, name and label, and
 * everything else is a plain property: a BigDecimal range, a precision, a default flag with
 * initial and default codes, and two CurrencyDetail arrays. The setters store values exactly as
 * passed, with no check that min is at most max.
 */
package com.prilevel.arsys.rest.domain;

import com.prilevel.arsys.api.CurrencyDetail;

import java.math.BigDecimal;

/**
 * Currency field 
 */
public class CurrencyField extends Field {
	
	private BigDecimal min;
	private BigDecimal max;
	private boolean haveDefault;
	private int precision;
	/**
	 * Both arrays start as empty arrays rather than null, so a field with no currencies configured
	 * can be looped over directly. A setter can still replace either array with null.
	 */
	private CurrencyDetail[] allowable = new CurrencyDetail[0];
	private CurrencyDetail[] functional = new CurrencyDetail[0];
	private String initialCode;
	private String defaultCode;
	private String defaultCurrency;
	
	public CurrencyField(int fieldId, String type, String fieldName, String label) {
		setId(fieldId);
		setType(type);
		setName(fieldName);
		setLabel(label);
	}
	
	public BigDecimal getMin() {
		return min;
	}
	public void setMin(BigDecimal min) {
		this.min = min;
	}
	public BigDecimal getMax() {
		return max;
	}
	public void setMax(BigDecimal max) {
		this.max = max;
	}
	
	public boolean isHaveDefault() {
		return haveDefault;
	}

	public void setHaveDefault(boolean haveDefault) {
		this.haveDefault = haveDefault;
	}
	public int getPrecision() {
		return precision;
	}
	public void setPrecision(int precision) {
		this.precision = precision;
	}
	public CurrencyDetail[] getAllowable() {
		return allowable;
	}
	public void setAllowable(CurrencyDetail[] allowable) {
		this.allowable = allowable;
	}
	public CurrencyDetail[] getFunctional() {
		return functional;
	}
	public void setFunctional(CurrencyDetail[] functional) {
		this.functional = functional;
	}
	
	public String getInitialCode() {
		return initialCode;
	}
	public void setInitialCode(String initialCode) {
		this.initialCode = initialCode;
	}
	
	public String getDefaultCode() {
		return defaultCode;
	}
	public void setDefaultCode(String defaultCode) {
		this.defaultCode = defaultCode;
	}

	public String getDefaultCurrency() {
		return defaultCurrency;
	}

	public void setDefaultCurrency(String defaultCurrency) {
		this.defaultCurrency = defaultCurrency;
	}	
	
	@Override
	public String toString() {
		// Arrays are joined with plain string concatenation, so allowable and functional appear in
		// their default Object form (type and hash) rather than element by element. The text
		// follows Field's own toString.
		return super.toString() + "CurrencyField [min=" + min + ", max=" + max + ", precision=" + precision + ", haveDefault=" + haveDefault + ", functional=" + functional + ", allowable=" + allowable + ", initialCode=" + initialCode + ", defaultCode=" + defaultCode + ", defaultCurrency=" + defaultCurrency + "]"; 
	}

}
