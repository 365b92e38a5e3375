/*
 * Wraps one string of resource data and prints it in toString; ResponceEmitter extends it to add
 * response details.
 */
package com.prilevel.arsys.rest.domain;

public class ResourceResponse{

	private String resourceData;

	public String getResourceData() {
		return resourceData;
	}

	public void setResourceData(String resourceData) {
		this.resourceData = resourceData;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("ResourceResponse [resourceData=" + resourceData + "]");
		return sb.toString();
	}

}
