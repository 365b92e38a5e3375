/*
 * Panel field that adds border, rounded-corner and tab-icon settings to PanelBaseField. Each value
 * is a plain property with a getter and setter and no checks, so any int, including a negative
 * one, is stored as given.
 */
package com.prilevel.arsys.rest.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Same ignore list as PanelBaseField, repeated on this class; Jackson leaves these property names
 * out of this class's JSON in both directions.
 */
@JsonIgnoreProperties(value = {"alternativeText", "chunkSize", "collections", "dataFont", "dateFieldDisplayMode", "disableChange", "displayAsRelative", 
        "enableButtonOnFormValid", "enableMention", "expandable", "isDisabled", "isDisplayOnly", "isIconOnly", "isReadOnly", "isRequired", "lengthUnits", 
        "maxRows", "mentionProperty", "noValueSetLabel", "textStyle", "thumbnailDefaultValue", "thumbnailExtension"})
public class PanelField extends PanelBaseField{
	private String borderColor;
	private boolean borderThickness;
	private int borderTT;
	private int borderTR;
	private int borderTB;
	private int borderTL;	
	// Kept apart from the four radius values; nothing here ties them together, so radii stay
	// stored when rounded is false.
	private boolean rounded;
	private int radiusBL;
	private int radiusBR;
	private int radiusTL;
	private int radiusTR;
	private String tabPanelIcon;
	
	public void setBorderColor(String value){
		borderColor = value;
	}
	public String getBorderColor(){
		return borderColor;
	}
	public void setBorderThickness(boolean value){
		borderThickness = value;
	}
	public boolean isBorderThickness(){
		return borderThickness;
	}
	// Unlike most setters here, this one returns the value it stored, e.g. setBorderTT(3) stores
	// and returns 3; setBorderTL and setRadiusBL behave the same way.
	public int setBorderTT(int value){
		borderTT = value;
		return value;
	}
	public int getBorderTT(){
		return borderTT;
	}
	public void setBorderTR(int value){
		borderTR = value;
	}
	public int getBorderTR(){
		return borderTR;
	}
	public void setBorderTB( int value){
		borderTB = value;
	}
	public int getBorderTB(){
		return borderTB;
	}
	public int setBorderTL(int value){
		borderTL = value;
		return value;
	}
	public int getBorderTL(){
		return borderTL;
	}
	public void setRounded(boolean value){
		rounded = value;
	}
	public boolean isRounded(){
		return rounded;
	}
	public int setRadiusBL(int value){
		radiusBL = value;
		return value;
	}
	public int getRadiusBL(){
		return radiusBL;
	}
	public void setRadiusBR(int value){
		radiusBR = value;
	}
	public int getRadiusBR(){
		return radiusBR;
	}
	public void setRadiusTL(int value){
		radiusTL = value ;
	}
	public int getRadiusTL(){
		return radiusTL;
	}
	public void setRadiusTR(int value){
		radiusTR = value;
	}
	public int getRadiusTR(){
		return radiusTR;
	}
	public String getTabPanelIcon() {
		return tabPanelIcon;
	}
	public void setTabPanelIcon(String tabPanelIcon) {
		this.tabPanelIcon = tabPanelIcon;
	}
	
	// Lists only the fields declared in this class and does not call super.toString(), so the
	// style and device property maps from PanelBaseField are not in the output.
	@Override
	public String toString() {
		return "PanelField [borderColor=" + borderColor + ", borderThickness=" + borderThickness + ", borderTT="
				+ borderTT + ", borderTR=" + borderTR + ", borderTB=" + borderTB + ", borderTL=" + borderTL
				+ ", rounded=" + rounded + ", radiusBL=" + radiusBL + ", radiusBR=" + radiusBR + ", radiusTL="
				+ radiusTL + ", radiusTR=" + radiusTR + ", tabPanelIcon="+ tabPanelIcon +"]";
	}
	
}
