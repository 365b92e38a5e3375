/*
 * Field subtype describing one attachment slot: a size limit, a change-disabled flag, server,
 * schema and a grouping flag. Its toString covers these five values only.
 */
package com.prilevel.arsys.rest.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Jackson skips the listed property names when reading and writing JSON, which keeps these layout,
 * styling and menu properties out of this type's payload. Any name not in the list is handled as
 * usual.
 */
@JsonIgnoreProperties
({
	"options",
	"collections",
	"validations",
	"slackOrder",
	"menu",
	"autoCompleteMatchBy",
	"autoCompleteAfterKeyStrokes",
	"displayAsRelative",
	"thumbnailDefaultValue",
	"thumbnailExtension",
	"autoCompleteStyle",
	"skinSelector",
	"textStyle",
	"rowNum",
	"maxCharLimit",
	"showCharLengthUnit",
	"labelFont",
	"dataFont",
	"icon",
	"iconPosition",
	"showURL",
	"badgeCount",
	"showBadge",
	"alignment",
	"isIconOnly",
	"progressiveCustomStyle",
	"backgroundColor",
	"tabType",
	"noValueSetLabel",
	"clearBtnActiveLink",
	"menuMap",
	"menuWidth",
	"dateFieldDisplayMode",
	"enableButtonOnFormValid",
	"maxRows",
	"expandable",
	"showTabPanelOnMobile",
	"enableMention",
	"mentionProperty",
	"properties",
	"desktopProperty",
	"mobileProperty",
	"tabletProperty",
	"lengthUnits",
	"enableAnchorNav",
	"anchorNavPlacement",
	"anchorable",
	"anchorIcon",
	"backgroundImageDesktop",
	"backgroundImageMobile",
	"backgroundImageTablet",
	"backgroundImageVertically",
	"backgroundImageHorizontally"
})
public class AttachmentField extends Field 
{

	// Declared as long, so a limit beyond the int range fits; nothing here rejects negative
	// values.
	private long mSizeLimit;
	
	private boolean mDisableChange;
	
	private String server;
	
	private String schema;
	
	private boolean grouped;

	public boolean isGrouped() {
		return grouped;
	}

	public void setGrouped(boolean grouped) {
		this.grouped = grouped;
	}

	public long getmSizeLimit()
	{
		return mSizeLimit;
	}

	public void setmSizeLimit(long mSizeLimit)
	{
		this.mSizeLimit = mSizeLimit;
	}

	public boolean ismDisableChange()
	{
		return mDisableChange;
	}

	public void setmDisableChange(boolean mDisableChange)
	{
		this.mDisableChange = mDisableChange;
	}

	public String getSchema() {
		return schema;
	}

	public void setSchema(String schema) {
		this.schema = schema;
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	@Override
	public String toString() {
		// Lists only the fields declared in this class, not those of Field.
		StringBuilder builder = new StringBuilder();
		builder.append("AttachmentField [mSizeLimit=");
		builder.append(mSizeLimit);
		builder.append(", mDisableChange=");
		builder.append(mDisableChange);
		builder.append(", server=");
		builder.append(server);
		builder.append(", schema=");
		builder.append(schema);
		builder.append(", grouped=");
		builder.append(grouped);
		builder.append("]");
		return builder.toString();
	}

}
