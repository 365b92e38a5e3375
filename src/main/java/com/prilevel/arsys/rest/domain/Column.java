/*
 * Mutable holder for one table column's display, sort, filter, attachment and button settings,
 * layered on the shared Field identity that the constructor fills in. Nearly every member is a
 * plain get/set pair that stores and returns the value as given, with no range or consistency
 * checks. Two spots do more. setFilterAdditionalOptions turns a brace-delimited string into a list
 * of FilterOption objects. The filter-visibility pair keeps filterVisible and the JSON-ignored
 * filterHidden as mirror images. toString starts with Field's text and then lists the column's own
 * values.
 */
package com.prilevel.arsys.rest.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Table column presentation properties.
 *
 */
public class Column extends Field {

	private int columnOrder;
	private int fieldId;
	private String fieldType;
	/**
	 * Integer range limits. The column also carries a double range (realMin/realMax) and a
	 * BigDecimal range (mmin/mmax). No setter compares min with max or keeps the three pairs in
	 * step, so callers must set whichever pair matches the field type.
	 */
	private long maximum;
	private long minimum;
	private double realMax;
	private double realMin;
	private int fieldTypeIndex;
	private int sortOrder;
	private int sortDirection;
	private int sortGroup;
	private boolean enableSort;
	private int headerAlignment;
	private int dataAlignment;
	private String activeLinkName;
	private String aLOnURL;
	private boolean hideHeader;
	/**
	 * Typed as Object, so any value is accepted and toString prints it through that object's own
	 * toString.
	 */
	private Object displayQualification;
	private Object disableHrefQualification;
	private String viewValue;
	private String mScrollbars;
	private String mBorder;
	private String height;
	private boolean autoResize;
	private long minHeight;
	private long maxHeight;
	private BigDecimal mmin;
	private BigDecimal mmax;
	private int mPrecision;
	private int hidden;
	
	private boolean filter;
	private String filterDataType;
	/**
	 * Stored and returned as the same list reference the caller passed, so changes to that list
	 * show through this column. It is null until set.
	 */
	private List<SelectionOptions> filterSelectOptions;
	/**
	 * Holds either selection-field or thumbnail image data, told apart by the type code inside
	 * ColumnImageInfo. It stays null until setImageSelectOptions is called.
	 */
	private ColumnImageInfo imageSelectOptions;
	private int filterDisplayOrder;
	private boolean useValueAsQualification;
	/**
	 * Starts at -1 rather than Java's default 0, so a column whose match mode was never set can be
	 * told apart from one explicitly set to 0.
	 */
	private int qbeMatch = -1;
	/**
	 * Filter-specific integer bounds, independent of maximum/minimum above. Both default to 0, and
	 * nothing relates the two bounds to each other.
	 */
	private long filterIntMinValue;
	private long filterIntMaxValue;
	/**
	 * Only the name of this field is printed by toString, and an empty string is printed when it
	 * is null.
	 */
	private Field menuField;
	/**
	 * Filled only by parsing a string in setFilterAdditionalOptions, since no setter takes a list.
	 * It stays null until a non-null string is passed.
	 */
	private List<FilterOption> filterAdditionalOptions;
	private String progressBarColumn;
	private String localMapping;
	private int foreignKey;
	private long attachmentSize;
	private int attachmentMode;
	private int colorEnumId;
	private Map<String,String> mTableCellColorMap;

	// Button alignment
	private String buttonVerticalAlignment;
	private String buttonHorizontalAlignment;
	private String buttonAlignment;

	// Hide column if empty, filter visibility
	private boolean hideEmptyColumn;
	/**
	 * Jackson skips this flag, so the hidden state reaches JSON only through the filterVisible
	 * property. It defaults to false, which makes a new column's filter visible.
	 */
	@JsonIgnore
        private boolean filterHidden;	
	
	/**
	 * Works as a cache rather than the source of truth, because isFilterVisible overwrites it from
	 * filterHidden on every call.
	 */
	private boolean filterVisible;
	
	// Filter group properties
	private String filterGroupName;
	private int filterGroupOrder;
	
	private boolean isSkipFilterQualification;
	private boolean overrideMenuFilter;
	private int dataSource;
	
	/**
	 * Only the four inherited identity values are set here. The other fields keep Java defaults,
	 * with qbeMatch at -1 and every list, map and object reference null.
	 */
	public Column(int id, String type, String name, String label) {
		setId(id);
		setType(type);
		setName(name);
		setLabel(label);
	}
	
	

	public int getDataSource() {
		return dataSource;
	}



	public void setDataSource(int dataSource) {
		this.dataSource = dataSource;
	}



	public String getProgressBarColumn() {
		return progressBarColumn;
	}

	public void setProgressBarColumn(String progressBarColumn) {
		this.progressBarColumn = progressBarColumn;
	}

	public String getmScrollbars() {
		return mScrollbars;
	}

	public void setmScrollbars(String mScrollbars) {
		this.mScrollbars = mScrollbars;
	}

	public String getmBorder() {
		return mBorder;
	}

	public void setmBorder(String mBorder) {
		this.mBorder = mBorder;
	}

	public String getViewValue() {
		return viewValue;
	}
	
	/**
	 * Sets column's view value.
	 * See {@link ViewField}
	 * @param viewValue
	 */

	public void setViewValue(String viewValue) {
		this.viewValue = viewValue;
	}

	public boolean isAutoResize() {
		return autoResize;
	}

	public void setAutoResize(boolean autoResize) {
		this.autoResize = autoResize;
	}

	public long getMinHeight() {
		return minHeight;
	}

	public void setMinHeight(long minHeight) {
		this.minHeight = minHeight;
	}

	public long getMaxHeight() {
		return maxHeight;
	}

	public void setMaxHeight(long maxHeight) {
		this.maxHeight = maxHeight;
	}


	public int getColumnOrder() {
		return columnOrder;
	}

	public void setColumnOrder(int columnOrder) {
		this.columnOrder = columnOrder;
	}

	public int getFieldId() {
		return fieldId;
	}

	public void setFieldId(int fieldId) {
		this.fieldId = fieldId;
	}

	public String getFieldType() {
		return fieldType;
	}

	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}

	public void setMaximum(long maximum) {
		this.maximum = maximum;
	}

	public long getMaximum() {
		return this.maximum;
	}

	public void setMinimum(long minimum) {
		this.minimum = minimum;
	}

	public long getMinimum() {
		return minimum;
	}

	public void setRealMax(double realMax) {
		this.realMax = realMax;
	}

	public double getRealMax() {
		return this.realMax;
	}

	public void setRealMin(double realMin) {
		this.realMin = realMin;
	}

	public double getRealMin() {
		return this.realMin;
	}


	public int getFieldTypeIndex() {
		return fieldTypeIndex;
	}


	public void setFieldTypeIndex(int fieldTypeIndex) {
		this.fieldTypeIndex = fieldTypeIndex;
	}

	public int getSortOrder() {
		return sortOrder;
	}


	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}


	public int getSortDirection() {
		return sortDirection;
	}


	public void setSortDirection(int sortDirection) {
		this.sortDirection = sortDirection;
	}


	public int getSortGroup() {
		return sortGroup;
	}


	public void setSortGroup(int sortGroup) {
		this.sortGroup = sortGroup;
	}


	public boolean isEnableSort() {
		return enableSort;
	}


	public void setEnableSort(boolean enableSort) {
		this.enableSort = enableSort;
	}


	public int getHeaderAlignment() {
		return headerAlignment;
	}


	public void setHeaderAlignment(int headerAlignment) {
		this.headerAlignment = headerAlignment;
	}


	public int getDataAlignment() {
		return dataAlignment;
	}


	public void setDataAlignment(int dataAlignment) {
		this.dataAlignment = dataAlignment;
	}	
	

	public String getActiveLinkName() {
		return activeLinkName;
	}

	public void setActiveLinkName(String activeLinkName) {
		this.activeLinkName = activeLinkName;
	}

	public boolean isHideHeader() {
		return hideHeader;
	}

	public void setHideHeader(boolean hideHeader) {
		this.hideHeader = hideHeader;
	}

	public Object getDisplayQualification() {
		return displayQualification;
	}

	public void setDisplayQualification(Object displayQualification) {
		this.displayQualification = displayQualification;
	}

	public Object getDisableHrefQualification() {
		return disableHrefQualification;
	}

	public void setDisableHrefQualification(Object disableHrefQualification) {
		this.disableHrefQualification = disableHrefQualification;
	}
	
	public BigDecimal getMmin() {
		return mmin;
	}

	public void setMmin(BigDecimal mmin) {
		this.mmin = mmin;
	}

	public BigDecimal getMmax() {
		return mmax;
	}

	public void setMmax(BigDecimal mmax) {
		this.mmax = mmax;
	}

	public int getmPrecision() {
		return mPrecision;
	}
	
	public int getHidden() {
		return hidden;
	}

	public void setHidden(int hidden) {
		this.hidden = hidden;
	}
	
	public void setmPrecision(int mPrecision) {
		this.mPrecision = mPrecision;
	}

	public boolean isFilter() {
		return filter;
	}

	public void setFilter(boolean filter) {
		this.filter = filter;
	}	

	public String getFilterDataType() {
		return filterDataType;
	}

	public void setFilterDataType(String filterDataType) {
		this.filterDataType = filterDataType;
	}

	public int getFilterDisplayOrder() {
		return filterDisplayOrder;
	}

	public void setFilterDisplayOrder(int filterDisplayOrder) {
		this.filterDisplayOrder = filterDisplayOrder;
	}



	public List<SelectionOptions> getFilterSelectOptions() {
		return filterSelectOptions;
	}


	public void setFilterSelectOptions(List<SelectionOptions> filterSelectOptions) {
		this.filterSelectOptions = filterSelectOptions;
	}	

	public boolean isUseValueAsQualification() {
		return useValueAsQualification;
	}

	public void setUseValueAsQualification(boolean useValueAsQualification) {
		this.useValueAsQualification = useValueAsQualification;
	}
	
	public int getQbeMatch() {
		return qbeMatch;
	}

	public void setQbeMatch(int qbeMatch) {
		this.qbeMatch = qbeMatch;
	}

	public long getFilterIntMinValue() {
		return filterIntMinValue;
	}

	public void setFilterIntMinValue(long filterIntMinValue) {
		this.filterIntMinValue = filterIntMinValue;
	}

	public long getFilterIntMaxValue() {
		return filterIntMaxValue;
	}

	public void setFilterIntMaxValue(long filterIntMaxValue) {
		this.filterIntMaxValue = filterIntMaxValue;
	}

	public Field getMenuField() {
		return menuField;
	}

	public void setMenuField(Field menuField) {
		this.menuField = menuField;
	}

	public List<FilterOption> getFilterAdditionalOptions() {
		return filterAdditionalOptions;
	}


	/**
	 * A null argument leaves any previously parsed list untouched instead of clearing it. Each
	 * non-null call replaces the list with a freshly parsed one, so options are never merged.
	 */
	public void setFilterAdditionalOptions(String filterAdditionalOptions) {
		if(filterAdditionalOptions != null)
		this.filterAdditionalOptions = filterOptionsStringToList(filterAdditionalOptions);
	}
	
	// Parses "{label=...,value=...}{label=...,value=...}" into filter options
	private List<FilterOption> filterOptionsStringToList(String filterAdditionalOptions) {
		// Example: "{label=Open,value=1}{label=Closed}" yields two options, Open with value 1, and
		// Closed with no value. A string with no braces yields an empty list, not null.
		List<FilterOption> filterOptions = new ArrayList<FilterOption>();

		// The non-greedy group stops at the first closing brace, so each {...} becomes one option.
		// A nested "{a{b}}" would capture "a{b", and any text between groups is ignored.
		Pattern p = Pattern.compile("\\{(.*?)\\}");
		Matcher m = p.matcher(filterAdditionalOptions); // get a matcher object
		
		while (m.find()) {
			
			FilterOption option = new FilterOption();
			// Splitting on commas without trimming means "label=A, value=1" gives the key "
			// value", which falls to the default case and is dropped. Commas inside a value also
			// split it apart.
			String[] props = m.group(1).split(",");
			for (String prop : props) {
				// Only the text before the first '=' is the key and obj[1] is the value. So
				// "value=a=b" keeps just "a".
				String obj[] = prop.split("=");
				switch (obj[0]) {
				case "label":
					// "label=" splits to a one-element array because Java drops trailing empty
					// strings, so an empty value leaves the label unset rather than setting it to
					// "".
					if (obj.length > 1)
						option.setLabel(obj[1]);
					break;
				case "value":
					if (obj.length > 1)
						option.setValue(obj[1]);
					break;
				default:
					break;
				}
			}
			// Added even when no key was recognised, so "{}" or "{foo=1}" still produce an option
			// with neither label nor value.
			filterOptions.add(option);
		}
		return filterOptions;
	}
	
	public String getLocalMapping() {
		return localMapping;
	}

	public void setLocalMapping(String localMapping) {
		this.localMapping = localMapping;
	}
	
	
	public int getForeignKey() {
		return foreignKey;
	}

	public void setForeignKey(int foreignKey) {
		this.foreignKey = foreignKey;
	}

	public ColumnImageInfo getImageSelectOptions() {
		return imageSelectOptions;
	}
	
	
	public long getAttachmentSize() {
		return attachmentSize;
	}

	public void setAttachmentSize(long attachmentSize) {
		this.attachmentSize = attachmentSize;
	}

	public int getAttachmentMode() {
		return attachmentMode;
	}

	public void setAttachmentMode(int attachmentMode) {
		this.attachmentMode = attachmentMode;
	}

	public Map<String,String> getmTableCellColorMap() {
		return mTableCellColorMap;
	}

	public void setmTableCellColorMap(Map<String, String> mTableCellColorMap) {
		this.mTableCellColorMap = mTableCellColorMap;
	}

	public int getColorEnumId() {
		return colorEnumId;
	}

	public void setColorEnumId(int colorEnumId) {
		this.colorEnumId = colorEnumId;
	}


	public void setImageSelectOptions(ColumnImageInfo columnImgInfo) {
		this.imageSelectOptions = columnImgInfo;
	}	
	
	public String getButtonVerticalAlignment() {
		return buttonVerticalAlignment;
	}
	public String getButtonHorizontalAlignment() {
		return buttonHorizontalAlignment;
	}
	public void setButtonVerticalAlignment(String buttonVerticalAlignment) {
		this.buttonVerticalAlignment = buttonVerticalAlignment;
	}
	public void setButtonHorizontalAlignment(String buttonHorizontalAlignment) {
		this.buttonHorizontalAlignment = buttonHorizontalAlignment;
	}
	public String getButtonAlignment() {
		return buttonAlignment;
	}
	public void setButtonAlignment(String buttonAlignment) {
		this.buttonAlignment = buttonAlignment;
	}
	
	// Filter visibility is derived from the hidden flag
	
	
	public boolean isFilterVisible() {
		// Recomputed from filterHidden each time, so a value written straight into filterVisible
		// is overwritten. A column that was never configured reports true.
		filterVisible = !(filterHidden);
		return filterVisible;
	}
	public void setFilterVisible(boolean filterVisible) {
		this.filterVisible = filterVisible;
		// Both flags are updated together. If only filterVisible were set, the next
		// isFilterVisible call would ignore it and read the stale filterHidden.
		this.filterHidden = !(filterVisible);
	}
	public boolean isHideEmptyColumn() {
		return hideEmptyColumn;
	}
	public void setHideEmptyColumn(boolean hideEmptyColumn) {
		this.hideEmptyColumn = hideEmptyColumn;
	}
	public String getFilterGroupName() {
		return filterGroupName;
	}
	public void setFilterGroupName(String filterGroupName) {
		this.filterGroupName = filterGroupName;
	}
	public int getFilterGroupOrder() {
		return filterGroupOrder;
	}
	public void setFilterGroupOrder(int filterGroupOrder) {
		this.filterGroupOrder = filterGroupOrder;
	}

	
	public boolean isSkipFilterQualification() {
		return isSkipFilterQualification;
	}

	public void setSkipFilterQualification(boolean isSkipFilterQualification) {
		this.isSkipFilterQualification = isSkipFilterQualification;
	}

	public void setOverrideMenuFilter(boolean overrideMenuFilter){
		this.overrideMenuFilter = overrideMenuFilter;
	}
	public boolean getOverrideMenuFilter(){
		return overrideMenuFilter;
	}
	
	@Override
	public String toString() {
		// Only the menu field's name is taken, with "" when no menu field is set, so the nested
		// Field is not printed in full.
		String menuFieldName = (menuField != null) ? menuField.getName() :"";		
		StringBuffer string = new StringBuffer(super.toString());
		// The chain calls isFilterVisible(), so building this text also refreshes the cached
		// filterVisible field from filterHidden.
		string.append("Column [columnOrder=")
				.append(columnOrder)
				.append(", fieldId=")
				.append(fieldId)
				.append(", fieldType=")
				.append(fieldType)
				.append(", fieldTypeIndex=")
				.append(fieldTypeIndex)
				.append(", sortOrder=")
				.append(sortOrder)
				.append(", sortDirection=")
				.append(sortDirection)
				.append(", sortGroup=")
				.append(sortGroup)
				.append(", enableSort=")
				.append(enableSort)
				.append(", viewValue=")
				.append(viewValue)
				.append(", mScrollbars=")
				.append(mScrollbars)
				.append(", mBorder=")
				.append(mBorder)
				.append(", height=")
				.append(height)
				.append(", autoResize=")
				.append(autoResize)
				.append(", minHeight=")
				.append(minHeight)
				.append(", maxHeight=")
				.append(maxHeight)
				.append(", hidden=")
				.append(hidden)
				.append(", headerAlignment=")
				.append(headerAlignment)
				.append(", dataAlignment=")
				.append(dataAlignment)
				.append(", activeLinkName=")
				.append(activeLinkName)
				.append(", hideHeader=")
				.append(hideHeader)
				.append(", displayQualification=")
				.append(displayQualification)
				.append(", disableHrefQualification=")
				.append(disableHrefQualification)
				.append(", mPrecision=")
				.append(mPrecision)
				.append(", mmin=")
				.append(mmin)
				.append(", mmax=")
				.append(mmax)
				.append(", maximum=")
				.append(maximum)
				.append(", minimum=")
				.append(minimum)
				.append(", realMax=")
				.append(realMax)
				.append(", realMin=")
				.append(realMin)
				.append(", filter=")
				.append(filter)
				.append(", filterDataType=")
				.append(filterDataType)
				.append(", filterDisplayOrder=")
				.append(filterDisplayOrder)
				.append(", filterSelectOptions=")
				.append(filterSelectOptions)
				.append(", useValueAsQualification=")
				.append(useValueAsQualification)
				.append(", qbeMatch=")
				.append(qbeMatch)
				.append(", menuField=")
				.append(menuFieldName)
				.append(", filterIntMinValue=")
				.append(filterIntMinValue)
				.append(", filterIntMaxValue=")
				.append(filterIntMaxValue)
				.append(", filterAdditionalOptions=")
				.append(filterAdditionalOptions)

				.append(", progressBarColumn=")
				.append(progressBarColumn)
				.append(", localMapping=")
				.append(localMapping)				
				.append(", foreignKey=")
				.append(foreignKey)
				.append(", attachmentSize=")
				.append(attachmentSize)
				.append(", attachmentMode=")
				.append(attachmentMode)
				.append(", mTableCellColorMap=")
				.append(mTableCellColorMap)
				.append(", colorEnumId=")
		        .append(colorEnumId)
				.append(",dataSource=")
				.append(dataSource)
		        
		        
		        .append(", attachmentMode=")
				.append(attachmentMode)

				.append(", imageSelectOptions=")
				.append(imageSelectOptions)
				
				.append(", buttonVerticalAlignment=")
		        .append(buttonVerticalAlignment)
				.append(", buttonHorizontalAlignment=")
		        .append(buttonHorizontalAlignment)
				.append(", buttonAlignment=")
		        .append(buttonAlignment)
				.append(", hideEmptyColumn=")
		        .append(hideEmptyColumn)
				.append(", filterVisible=")
		        .append(isFilterVisible())
				.append(", filterGroupName=")
		        .append(filterGroupName)				
				.append(", filterGroupOrder=")
				.append(filterGroupOrder)
				.append(", isSkipFilterQualification=")
				.append(isSkipFilterQualification)
				.append(", overrideMenuFilter=")
				.append(getOverrideMenuFilter())
				
				.append("]");
		return string.toString();
	}
	

}
