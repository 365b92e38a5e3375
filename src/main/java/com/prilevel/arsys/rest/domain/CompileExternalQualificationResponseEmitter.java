/*
 * Response that carries a compiled qualification string together with two sets of field ids: those
 * the qualification uses and those flagged external. @XmlRootElement lets JAXB treat it as a root
 * element, and the setters store the sets as given.
 */
package com.prilevel.arsys.rest.domain;

import jakarta.xml.bind.annotation.XmlRootElement;

import java.util.Set;

@XmlRootElement
public class CompileExternalQualificationResponseEmitter extends ResponceEmitter{
	private String qualStr;
	private Set<Integer> qualFiedIds;
	private Set<Integer> externalQualFieldIds;
		
	public String getQualStr() {
		return qualStr;
	}
	public void setQualStr(String qualStr) {
		this.qualStr = qualStr;
	}
	public Set<Integer> getQualFiedIds() {
		return qualFiedIds;
	}
	public void setQualFiedIds(Set<Integer> qualFiedIds) {
		this.qualFiedIds = qualFiedIds;
	}
	public Set<Integer> getExternalQualFieldIds() {
		return externalQualFieldIds;
	}
	public void setExternalQualFieldIds(Set<Integer> externalQualFieldIds) {
		this.externalQualFieldIds = externalQualFieldIds;
	}
	
}
