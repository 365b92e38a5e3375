/*
 * Collects ResponceEmitter results keyed by a hash string, and can fold them into one
 * GoatException when none of them is a plain success.
 */
package com.prilevel.arsys.rest.domain.bulk;

import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.rest.domain.MessageAction;
import com.prilevel.arsys.rest.domain.ResponceEmitter;

import jakarta.xml.bind.annotation.XmlRootElement;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@XmlRootElement
public class BulkResponse {
	/**
	 * A ConcurrentHashMap, so parallel adds and lookups need no outside locking;
	 * setBulkResponseMap can swap in a map without that property.
	 */
	Map<String, ResponceEmitter> backResponseMap = new ConcurrentHashMap<>();
	
	/**
	 * Returns null when no emitter is stored under the hash.
	 */
	public ResponceEmitter getBackchannelResponse(String hash) {
		return backResponseMap.get(hash);
	}

	/**
	 * A second add with the same hash replaces the first; the default map rejects a null hash or
	 * emitter with NullPointerException.
	 */
	public void addBackchannelResponse(String hash, ResponceEmitter backChannelResponse) {
		backResponseMap.put(hash, backChannelResponse);
	}
	
	public Map<String, ResponceEmitter> getBulkResponseMap(){
		return backResponseMap;		
	}
	
	public void setBulkResponseMap(Map<String, ResponceEmitter> backResponseMap){
		this.backResponseMap = backResponseMap;
	}
	
	public boolean isBulkResponseMapEmpty(){
		return (backResponseMap.isEmpty());   
	
	}

	@Override
	public String toString() {
		return "BulkResponse [backResponseMap=" + backResponseMap + "]";
	}

	/**
	 * Builds a message from every error's resource data and every success's messages, each
	 * prefixed with "; ". For example, an error with data X and a success with message M give ";
	 * X; M", in map iteration order. An empty map yields null.
	 */
	public GoatException fetchMessageIfOnlyErrorInResponses() {
		String errorMessage = "" ;		
		if(!backResponseMap.isEmpty()) {			
			for (Map.Entry<String, ResponceEmitter> entry : backResponseMap.entrySet()) {
				ResponceEmitter response = entry.getValue();
				if(response.getErrorType() != 0) {
					errorMessage += "; " + response.getResourceData();
				}else {
					List<MessageAction> messageList = response.getMessageList();
					if(messageList != null && !messageList.isEmpty()) {
						for(MessageAction messageAction : messageList) {
							errorMessage += "; " + messageAction.toString();
						}
					}else {
						// One success with no messages clears the text and ends the loop, so null
						// is returned even if errors were seen.
						errorMessage = "" ;
						break;
					}
				}
			}
		}
		GoatException exception = null ;
		if(!errorMessage.isEmpty()) {
			exception = new GoatException(errorMessage);
		}	
		
		return exception;		
	}
}
