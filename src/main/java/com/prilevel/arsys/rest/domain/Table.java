/*
 * Models a table field on a form as a bag of plain properties on top of the inherited Field. These
 * cover the source server and form, the query qualification, row selection, labels, filtering, row
 * reordering and row colours. Nearly every member is a get/set pair with no checks. The one piece
 * of logic turns brace-delimited filter-group text into FilterGroupInfo objects:
 * setFilterGroupInfoList empties the list, returns on null or empty input, and otherwise lets
 * buildFilterGroupInfo append one entry per brace group. Jackson skips the inherited property
 * names listed in the annotation, in both directions. toString extends the parent's text with
 * these properties, summarising filter groups by count.
 */
package com.prilevel.arsys.rest.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This is the Table field class which extends the field class
 */
// Suppress the unwanted properties
@JsonIgnoreProperties({"collections", "validations", "displayAsText", "slackOrder", "menu", 
	"autoCompleteMatchBy", "autoCompleteAfterKeyStrokes", "displayAsRelative", "thumbnailDefaultValue",
	"thumbnailExtension", "fieldOption", "autoCompleteStyle","textStyle","maxCharLimit","showCharLengthUnit",
	"dataFont", "icon","iconPosition","badgeCount","showBadge","alignment","isIconOnly", "progressiveCustomStyle",
	"tabType","noValueSetLabel","clearBtnActiveLink", "menuMap","menuWidth","dateFieldDisplayMode","enableButtonOnFormValid",
	"showTabPanelOnMobile","enableMention","mentionProperty","related","properties","desktopProperty","mobileProperty",
	"tabletProperty","lengthUnits","enableAnchorNav","anchorNavPlacement", "anchorable", "anchorIcon", "backgroundImageDesktop",
	"backgroundImageMobile", "backgroundImageTablet", "backgroundImageVertically", "backgroundImageHorizontally","enableDND",
	"cacheKey","originalSize"})
public class Table extends Field {

  //FilterGroup property types
  private static final String FILTER_GROUP_PROP_ID = "id";
  // These names are matched exactly, case included, against the text before the first '=' in each
  // comma-separated piece of a filter-group string; a piece such as " operator=AND", with a
  // leading space, matches none of them and is dropped.
  private static final String FILTER_GROUP_PROP_HEADER_LABEL = "headerLabel";
  private static final String FILTER_GROUP_PROP_OPERATOR = "operator";
  private static final String FILTER_GROUP_PROP_VAL_CHOICES = "valueChoice";
  private static final String FILTER_GROUP_PROP_INFO_TEXT = "informationText";
  // Reluctant match of the text between one '{' and the next '}', so "{id=1}{id=2}" yields two
  // groups rather than one spanning both; braces are not paired, so in "{a{b}c}" the captured
  // group is "a{b".
  private static final String FILTER_GROUP_PROP_PATTERN = "\\{(.*?)\\}";

  private String serverName;
  private String formName;
  private boolean sampleData;
  private int maxRows;
  private String qualStr;
  // This set and externalFieldIds are kept as the very objects passed to their setters, with no
  // copy, so later changes the caller makes to a set are seen here; a null set stays null.
  private Set<Integer> qualFieldIds;
  private Set<Integer> externalFieldIds;
  private int initialRowSelection;
  private int refreshRowSelection;

  private int fieldAccess;

  private boolean fixedHeaders;
  private int rowSelection;
  private boolean checkboxColumn;
  private boolean tableDrillDown;
  private int sizeOfChunk;
  private boolean wrapText;
  private int rowHeaderColumn;
  private String selectColumnLabel;
  private String numberOfEntriesReturnedLabel;
  private String refreshButtonLabel;
  private String reportButtonLabel;
  private String selectAllLabel;
  private String deselectAllLabel;
  private String preferencesLabel;
  private String tableNotLoadedLabel;
  private boolean expandable;
  private String skinSelector;
  private String renderer;
  private boolean filter;
  private int filterType;
  private int filterExternalId;
  private boolean isShowApplyButton;
  private boolean hideHeader;
  private boolean hideBorders;
  private String delimiter; //delimiter option in Table Field
  private String pillMaxWidth; //Table field Column pill configuration

  private boolean enableReorderableRows;
  private String orderColumnId;
  private String activeLinkName;
  private String rowUnselectActiveLinkName;
  private String nestedTableParentCol;
  private boolean enableNestedReorderableRow;
  private String filterButtonId;
  // Both colour field ids start at 0, while the two colour arrays start null and hold the same
  // array object that was passed to their setters.
  private int mQueryListColourField = 0;
  private String[] mQueryListColours;
  private int mQueryListBKGColourField = 0;
  private String[] mQueryListBKGColours;
  private boolean tableHideExpandColumnEmpty;
  private String bulkSelectLabel;
  // Created once at declaration and never reassigned, so it is never null; setFilterGroupInfoList
  // clears and refills this same list, and any reference a caller already holds sees each rebuild.
  private List<FilterGroupInfo> filterGroupInfoList = new ArrayList<FilterGroupInfo>();
  private String filterInformationText;
  private boolean mAutoRefresh;
  private String nullValue;

  // This is the only constructor, so Java supplies no no-argument one and id, type, name and label
  // must be given up front; they go through the inherited setters. Every Table property keeps its
  // Java default (false, 0 or null), except the empty filter-group list created at declaration.
  public Table(int id, String type, String name, String label) {
      setId(id);
      setType(type);
      setName(name);
      setLabel(label);
  }

  public String getServerName() {
    return serverName;
  }

  public void setServerName(String serverName) {
    this.serverName = serverName;
  }

  public String getFormName() {
    return formName;
  }

  public void setFormName(String formName) {
    this.formName = formName;
  }

  public boolean isSampleData() {
    return sampleData;
  }

  public void setSampleData(boolean sampleData) {
    this.sampleData = sampleData;
  }

  public String getQualStr() {
    return qualStr;
  }

  public void setQualStr(String qualStr) {
    this.qualStr = qualStr;
  }

  public Set<Integer> getQualFieldIds() {
    return qualFieldIds;
  }

  public void setQualFieldIds(Set<Integer> qualFieldIds) {
    this.qualFieldIds = qualFieldIds;
  }

  public Set<Integer> getExternalFieldIds() {
    return externalFieldIds;
  }

  public void setExternalFieldIds(Set<Integer> externalFieldIds) {
    this.externalFieldIds = externalFieldIds;
  }

  public int getInitialRowSelection() {
    return initialRowSelection;
  }

  public void setInitialRowSelection(int initialRowSelection) {
    this.initialRowSelection = initialRowSelection;
  }

  public int getRefreshRowSelection() {
    return refreshRowSelection;
  }

  public void setRefreshRowSelection(int refreshRowSelection) {
    this.refreshRowSelection = refreshRowSelection;
  }

  public int getFieldAccess() {
    return fieldAccess;
  }

  public void setFieldAccess(int fieldAccess) {
    this.fieldAccess = fieldAccess;
  }

  public boolean isFixedHeaders() {
    return fixedHeaders;
  }

  public void setFixedHeaders(boolean fixedHeaders) {
    this.fixedHeaders = fixedHeaders;
  }

  public int getRowSelection() {
    return rowSelection;
  }

  public void setRowSelection(int rowSelection) {
    this.rowSelection = rowSelection;
  }

  public boolean isCheckboxColumn() {
    return checkboxColumn;
  }

  public void setCheckboxColumn(boolean checkboxColumn) {
    this.checkboxColumn = checkboxColumn;
  }

  public boolean isTableDrillDown() {
    return tableDrillDown;
  }

  public void setTableDrillDown(boolean tableDrillDown) {
    this.tableDrillDown = tableDrillDown;
  }

  public int getSizeOfChunk() {
    return sizeOfChunk;
  }

  public void setSizeOfChunk(int sizeOfChunk) {
    this.sizeOfChunk = sizeOfChunk;
  }

  public boolean isWrapText() {
    return wrapText;
  }

  public void setWrapText(boolean wrapText) {
    this.wrapText = wrapText;
  }

  public int getRowHeaderColumn() {
    return rowHeaderColumn;
  }

  public void setRowHeaderColumn(int rowHeaderColumn) {
    this.rowHeaderColumn = rowHeaderColumn;
  }

  public String getSelectColumnLabel() {
    return selectColumnLabel;
  }

  public void setSelectColumnLabel(String selectColumnLabel) {
    this.selectColumnLabel = selectColumnLabel;
  }

  public String getNumberOfEntriesReturnedLabel() {
    return numberOfEntriesReturnedLabel;
  }

  public void setNumberOfEntriesReturnedLabel(String numberOfEntriesReturnedLabel) {
    this.numberOfEntriesReturnedLabel = numberOfEntriesReturnedLabel;
  }

  public String getRefreshButtonLabel() {
    return refreshButtonLabel;
  }

  public void setRefreshButtonLabel(String refreshButtonLabel) {
    this.refreshButtonLabel = refreshButtonLabel;
  }

  public String getReportButtonLabel() {
    return reportButtonLabel;
  }

  public void setReportButtonLabel(String reportButtonLabel) {
    this.reportButtonLabel = reportButtonLabel;
  }

  public String getSelectAllLabel() {
    return selectAllLabel;
  }

  public void setSelectAllLabel(String selectAllLabel) {
    this.selectAllLabel = selectAllLabel;
  }

  public String getDeselectAllLabel() {
    return deselectAllLabel;
  }

  public void setDeselectAllLabel(String deselectAllLabel) {
    this.deselectAllLabel = deselectAllLabel;
  }

  public String getPreferencesLabel() {
    return preferencesLabel;
  }

  public void setPreferencesLabel(String preferencesLabel) {
    this.preferencesLabel = preferencesLabel;
  }

  public String getTableNotLoadedLabel() {
    return tableNotLoadedLabel;
  }

  public void setTableNotLoadedLabel(String tableNotLoadedLabel) {
    this.tableNotLoadedLabel = tableNotLoadedLabel;
  }

  public boolean isExpandable() {
    return expandable;
  }

  public void setExpandable(boolean expandable) {
    this.expandable = expandable;
  }

  public String getRenderer() {
    return renderer;
  }

  public void setRenderer(String renderer) {
    this.renderer = renderer;
  }

  // Overrides the inherited accessor so that, for a Table, reads and writes through a Field
  // reference use the skinSelector field declared here, which is also the one toString prints.
  @Override
  public String getSkinSelector() {
    return skinSelector;
  }

  @Override
  public void setSkinSelector(String skinSelector) {
    this.skinSelector = skinSelector;
  }
  public boolean isFilter() {
    return filter;
  }

  public void setFilter(boolean filter) {
    this.filter = filter;
  }

  public int getFilterType() {
    return filterType;
  }

  public void setFilterType(int filterType) {
    this.filterType = filterType;
  }

  public int getFilterExternalId() {
    return filterExternalId;
  }

  public void setFilterExternalId(int filterExternalId) {
    this.filterExternalId = filterExternalId;
  }

  // The field itself is named isShowApplyButton, while the accessor pair is isShowApplyButton and
  // setShowApplyButton.
  public boolean isShowApplyButton() {
    return isShowApplyButton;
  }

  public void setShowApplyButton(boolean isShowApplyButton) {
    this.isShowApplyButton = isShowApplyButton;
  }

  public boolean isHideHeader() {
    return hideHeader;
  }

  public void setHideHeader(boolean hideHeader) {
    this.hideHeader = hideHeader;
  }

  public boolean isHideBorders() {
    return hideBorders;
  }

  public void setHideBorders(boolean hideBorders) {
    this.hideBorders = hideBorders;
  }

  public String getPillMaxWidth() {
    return pillMaxWidth;
  }

  // Stores the argument as pillMaxWidth unchanged; the width stays a string, with no parsing or
  // unit check.
  public void setPillMaxWidth(String tagMaxWidth) {
    this.pillMaxWidth = tagMaxWidth;
  }

  // Like the skin selector accessors, this pair overrides the inherited ones and keeps the value
  // in the delimiter field of this class.
  @Override
  public String getDelimiter() {
    return delimiter;
  }

  @Override
  public void setDelimiter(String delimiter){
    this.delimiter = delimiter;
  }

  public boolean isEnableReorderableRows() {
      return enableReorderableRows;
  }

  public void setEnableReorderableRows(boolean enableReorderableRows) {
      this.enableReorderableRows = enableReorderableRows;
  }

  public String getOrderColumnId() {
      return orderColumnId;
  }

  public void setOrderColumnId(String orderColumnId) {
      this.orderColumnId = orderColumnId;
  }

  public String getActiveLinkName() {
      return activeLinkName;
  }

  public void setActiveLinkName(String activeLinkName) {
      this.activeLinkName = activeLinkName;
  }

  public String getRowUnselectActiveLinkName() {
      return rowUnselectActiveLinkName;
  }

  public void setRowUnselectActiveLinkName(String rowUnselectActiveLinkName) {
      this.rowUnselectActiveLinkName = rowUnselectActiveLinkName;
  }

  public String getNestedTableParentCol() {
      return nestedTableParentCol;
  }

  public void setNestedTableParentCol(String nestedTableParentCol) {
      this.nestedTableParentCol = nestedTableParentCol;
  }

  public boolean isEnableNestedReorderableRow() {
      return enableNestedReorderableRow;
  }

  public void setEnableNestedReorderableRow(boolean enableNestedReorderableRow) {
      this.enableNestedReorderableRow = enableNestedReorderableRow;
  }

  public String getBulkSelectLabel() {
    return bulkSelectLabel;
  }

  public void setBulkSelectLabel(String bulkSelectLabel) {
    this.bulkSelectLabel = bulkSelectLabel;
  }

  public int getmQueryListColourField() {
      return mQueryListColourField;
  }

  public void setmQueryListColourField(int mQueryListColourField) {
      this.mQueryListColourField = mQueryListColourField;
  }

  // Returns the stored array itself, so edits made by the caller change this table's colours;
  // getmQueryListBKGColours behaves the same way.
  public String[] getmQueryListColours() {
      return mQueryListColours;
  }

  public void setmQueryListColours(String[] mQueryListColours) {
      this.mQueryListColours = mQueryListColours;
  }

  public int getmQueryListBKGColourField() {
      return mQueryListBKGColourField;
  }

  public void setmQueryListBKGColourField(int mQueryListBKGColourField) {
      this.mQueryListBKGColourField = mQueryListBKGColourField;
  }

  public String[] getmQueryListBKGColours() {
      return mQueryListBKGColours;
  }

  public void setmQueryListBKGColours(String[] mQueryListBKGColours) {
      this.mQueryListBKGColours = mQueryListBKGColours;
  }

  public boolean isTableHideExpandColumnEmpty() {
    return tableHideExpandColumnEmpty;
  }

  public void setTableHideExpandColumnEmpty(boolean tableHideExpandColumnEmpty) {
      this.tableHideExpandColumnEmpty = tableHideExpandColumnEmpty;
  }

  public String getFilterButtonId() {
    return filterButtonId;
  }

  public void setFilterButtonId(String filterButtonId) {
    this.filterButtonId = filterButtonId;
  }

  // Returns the live list rather than a copy; its contents are replaced whenever
  // setFilterGroupInfoList runs.
  public List<FilterGroupInfo> getFilterGroupInfoList() {
    return filterGroupInfoList;
  }

  // Takes the raw brace-delimited text, not a list, and rebuilds the list from it. Because the
  // list is emptied before the input is checked, passing null or "" removes every group left by an
  // earlier call.
  public void setFilterGroupInfoList(String filterGroupInfoText) {
    // Clear earlier entries so repeated calls do not append duplicates
    filterGroupInfoList.clear();
    // Returning here also keeps null away from Pattern.matcher, which would throw a
    // NullPointerException.
    if (filterGroupInfoText == null || filterGroupInfoText.isEmpty()) {
      return;
    }
    buildFilterGroupInfo(filterGroupInfoText);
  }

  // Appends one FilterGroupInfo per brace group, in the order the groups appear, and never clears
  // the list itself, so it relies on setFilterGroupInfoList having emptied it first. Text with no
  // braces adds nothing. Example:
  // "{id=f1,headerLabel=Status,operator=AND}{id=f2,valueChoice=Open}" gives two entries: the first
  // has id f1, header label Status and operator AND; the second has id f2 and value choice Open.
  private void buildFilterGroupInfo(String filterGroupInfoText) {
    // The pattern is compiled on every call; text outside the braces, such as separators between
    // groups, is skipped over by find().
    Pattern p = Pattern.compile(FILTER_GROUP_PROP_PATTERN);
    Matcher m = p.matcher(filterGroupInfoText);

    // Each find() resumes after the end of the previous match, so groups are visited left to right
    // and never overlap.
    while(m.find()) {
      FilterGroupInfo filterGroupInfo = new FilterGroupInfo();
      // m.group(1) contain the string inside { }. We are extracting the string and
      // splitting the string using ',' delimiter and adding each property into a list.
      String[] props = m.group(1).split(",");
      // Commas always split, so a value that itself contains a comma is cut at it, and the
      // remainder becomes a separate piece that usually lands in the default branch. An empty
      // group "{}" gives one empty piece, and a FilterGroupInfo is still added with nothing set.
      for(String prop : props) {
        // Splitting property into property type and property values
        String[] obj = prop.split("=");
        // Only the text before the first '=' is the key, and only obj[1] is used as the value, so
        // "informationText=a=b" sets "a". A piece with no '=' or with nothing after it, like
        // "operator=", splits to one element because String.split drops trailing empty strings, so
        // the length check skips the setter. When a key repeats within one group, the later piece
        // wins.
        switch(obj[0]) {
            case FILTER_GROUP_PROP_ID:
              if(obj.length > 1) {
                filterGroupInfo.setId(obj[1]);
              }
              break;
            case FILTER_GROUP_PROP_HEADER_LABEL:
              if(obj.length > 1) {
                filterGroupInfo.setHeaderLabel(obj[1]);
              }
              break;
            case FILTER_GROUP_PROP_OPERATOR:
              if(obj.length > 1) {
                filterGroupInfo.setOperator(obj[1]);
              }
              break;
            case FILTER_GROUP_PROP_VAL_CHOICES:
              if(obj.length > 1) {
                filterGroupInfo.setValueChoice(obj[1]);
              }
              break;
            case FILTER_GROUP_PROP_INFO_TEXT:
              if(obj.length > 1) {
                filterGroupInfo.setInformationText(obj[1]);
              }
              break;
            // Unknown keys, keys with surrounding spaces and the empty key from a piece such as
            // "=x" all land here and are ignored without error.
            default:
                break;
        }
      }
      // Added even when no key matched, so each brace group, however malformed, produces exactly
      // one list entry.
      filterGroupInfoList.add(filterGroupInfo);
    }
  }

  public String getFilterInformationText() {
    return filterInformationText;
  }

  public void setFilterInformationText(String filterInformationText) {
    this.filterInformationText = filterInformationText;
  }

  public boolean ismAutoRefresh() {
    return mAutoRefresh;
  }

  public void setmAutoRefresh(boolean mAutoRefresh) {
    this.mAutoRefresh = mAutoRefresh;
  }
  public String getNullValue() {
    return nullValue;
  }

  public void setNullValue(String nullValue) {
    this.nullValue = nullValue;
  }

  @Override
  public String toString() {
    // Starts from the parent's text and appends this class's block directly after it with no
    // separator; null properties print as "null". maxRows is read through getMaxRows(), and the
    // filter groups appear only as a count.
    StringBuffer string = new StringBuffer(super.toString());
    return string.append("Table [serverName=").append(serverName).append(", formName=")
        .append(formName).append(", sampleData=").append(sampleData).append(", maxRows=")
        .append(getMaxRows()).append(", qualStr=").append(qualStr).append(", qualFieldIds=")
        .append(qualFieldIds).append(", externalFieldIds=").append(externalFieldIds)
        .append(", initialRowSelection=").append(initialRowSelection)
        .append(", refreshRowSelection=").append(refreshRowSelection).append(", fixedHeaders=")
        .append(fixedHeaders).append(", rowSelection=").append(rowSelection)
        .append(", checkboxColumn=").append(checkboxColumn).append(", tableDrillDown=")
        .append(tableDrillDown).append(", sizeOfChunk=").append(sizeOfChunk).append(", wrapText=")
        .append(wrapText).append(", rowHeaderColumn=").append(rowHeaderColumn)
        .append(", selectColumnLabel=").append(selectColumnLabel).append(", numberOfEntriesReturnedLabel=")
        .append(numberOfEntriesReturnedLabel).append(", refreshButtonLabel=").append(refreshButtonLabel)
        .append(", reportButtonLabel=").append(reportButtonLabel).append(", selectAllLabel=")
        .append(selectAllLabel).append(", deselectAllLabel=").append(deselectAllLabel)
        .append(", preferencesLabel=").append(preferencesLabel).append(", tableNotLoadedLabel=")
        .append(tableNotLoadedLabel).append(", expandable=").append(expandable)
        .append(", skinSelector=").append(skinSelector).append(", renderer=").append(renderer)
        .append(", filter=").append(filter).append(", filterType=").append(filterType)
        .append(", filterExternalId=").append(filterExternalId)
        .append(", hideHeader=").append(hideHeader)
        .append(", hideBorders=").append(hideBorders)
        .append(", pillMaxWidth=").append(pillMaxWidth)
        .append(", delimiter=").append(delimiter)
        .append(", enableReorderableRows=").append(enableReorderableRows)
        .append(", orderColumnId=").append(orderColumnId)
        .append(", activeLinkName=").append(activeLinkName)
        .append(", rowUnselectActiveLinkName=").append(rowUnselectActiveLinkName)
        .append(", nestedTableParentCol=").append(nestedTableParentCol)
        .append(", enableNestedReorderableRow=").append(enableNestedReorderableRow)
        .append(", filterButtonId=").append(filterButtonId)
        .append(",isShowApplyButton=").append(isShowApplyButton)
        .append(",mQueryListBKGColourField=").append(mQueryListBKGColourField)
        .append(",mQueryListBKGColours=").append(mQueryListBKGColours)
        .append(",mQueryListColourField=").append(mQueryListColourField)
        .append(",mQueryListColours=").append(mQueryListColours)
        .append(",tableHideExpandColumnEmpty=").append(tableHideExpandColumnEmpty)
        .append(",bulkSelectLabel=").append(bulkSelectLabel)
        .append(",filterGroupInfoList count =").append(filterGroupInfoList.size())
        .append(",filterInformationText=").append(filterInformationText)
        .append(",mAutoRefresh=").append(mAutoRefresh)
        .append(",NullValue=").append(nullValue)
        .append("]")
        .toString();
  }
}
