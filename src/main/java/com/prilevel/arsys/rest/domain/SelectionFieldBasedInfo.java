/*
 * Holds an image-defining string, an Integer enum field id, and a map from string keys to lists of
 * strings. The map set through setSelectionImageInfo is the one getSelectionInfo returns.
 */
package com.prilevel.arsys.rest.domain;

import java.util.List;
import java.util.Map;

public class SelectionFieldBasedInfo {
	public String fieldValueDefineImage;
	public Integer enumFieldId;
	Map<String, List<String>> mappingInfo;

	public void setSelectionImageInfo(Map<String, List<String>> imageInfo) {
		mappingInfo = imageInfo;
	}

	public Map<String, List<String>> getSelectionInfo() {
		return mappingInfo;
	}

	public void setEnumFieldId(Integer fieldId) {
		enumFieldId = fieldId;
	}

	public void setfieldValueDefineImage(String defineValue) {
		fieldValueDefineImage = defineValue;
	}
}
