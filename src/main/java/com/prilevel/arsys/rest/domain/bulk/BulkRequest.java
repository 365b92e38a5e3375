/*
 * Bundles the inputs of one bulk call: the back-channel requests to run, the input entries, an
 * event type and a form name token. Each is a plain property with no checks; the two lists and the
 * event type start as null.
 */
package com.prilevel.arsys.rest.domain.bulk;

import com.prilevel.arsys.rest.domain.EntryResponceData;

import jakarta.xml.bind.annotation.XmlRootElement;

import java.util.List;

@XmlRootElement
public class BulkRequest {
	
	private List<BulkBackChannelRequest> backChannelRequestList = null;
	private List<EntryResponceData>   inputEntryList = null;
	private String eventType = null ;
	private String formNameToken;
	
	public List<BulkBackChannelRequest> getBackChannelRequestList() {
		return backChannelRequestList;
	}

	public void setBackChannelRequestList(List<BulkBackChannelRequest> backChannelRequestList) {
		this.backChannelRequestList = backChannelRequestList;
	}

	public List<EntryResponceData> getInputEntryList() {
		return inputEntryList;
	}

	public void setInputEntryList(List<EntryResponceData> inputEntryList) {
		this.inputEntryList = inputEntryList;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}


	public String getFormNameToken() {
		return formNameToken;
	}
	
	public void setFormNameToken(String formNameToken) {
		this.formNameToken = formNameToken;
	}

	/**
	 * The text covers the two lists and the event type only; formNameToken is not included.
	 */
	@Override
	public String toString() {
		return "BulkRequest [backChannelRequestList=" + backChannelRequestList + ", inputEntryList=" + inputEntryList
				+ ", eventType=" + eventType + "]";
	}

}
