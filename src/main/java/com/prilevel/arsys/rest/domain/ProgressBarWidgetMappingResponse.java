/*
 * ResourceResponse carrying the list of ProgressBarWidgetMapping rules; it is the data held by
 * ProgressBarWidgetMappingCacheItem.
 */
package com.prilevel.arsys.rest.domain;

import java.io.Serializable;
import java.util.List;

public class ProgressBarWidgetMappingResponse extends ResourceResponse implements Serializable {
	

	private List<ProgressBarWidgetMapping> progressBarWidgetMapping ;

	public List<ProgressBarWidgetMapping> getProgressBarWidgetMapping() {
		return progressBarWidgetMapping;
	}



	public void setProgressBarWidgetMapping(List<ProgressBarWidgetMapping> progressBarWidgetMapping) {
		this.progressBarWidgetMapping = progressBarWidgetMapping;
	}



	/**
	 * Prints only the mapping list, not any ResourceResponse state; a null list prints as null.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("ProgressBarWidgetMappingResponse [progressBarWidgetMapping = " + progressBarWidgetMapping + "]");
		return sb.toString();
	}

}
