/*
 * The response body returned to the client. It carries an Info message (type, number, text), the
 * user, a cache-id map, and client settings such as timers, date and time patterns, and flags. The
 * no-arg constructor creates an empty Info. The exception constructor always builds an ERROR Info
 * from the exception. Two getters replace a stored 0 with a default value. Info is an inner class,
 * so every Info is bound to the outer result that created it, and its toString reads that result's
 * session flags.
 */
package com.prilevel.arsys.rest.domain;

import com.prilevel.arsys.goat.GoatException;

import jakarta.xml.bind.annotation.XmlRootElement;

import java.util.Map;

@XmlRootElement
public class GenericRestResult extends ResourceResponse {

	/* Cache ids synchronized between front and backchannel calls */
    private Map<String, String> serverSynchCacheIdMap;

	private String user;

	private Info info;
	
	private long serverTimeStamp;
	
	private String allowIFrameURLs;
	
	private int debounceTime;

	private boolean retainPlaintTxtFormattingInRTF;

	/**
	 * The setter stores the given array reference, so later changes to that array show through
	 * here.
	 */
	private String[] parseTimePatterns;
	
	private String[] parseDatePatterns;
	
	private int attachmentTimer;
	
	private int transparentOverlayCloseTimer;
	
	private boolean sessionTimeoutPopupEnabled;

	private boolean reloadOnSessExpiry;

	private boolean loaderEnablementOnWait;
	
	/**
	 * Used to report a failure. The type is ERROR even when et is null, and in that case the
	 * message stays null and num stays 0.
	 */
	public GenericRestResult(Exception et, String user) {
		setUser(user);
		setInfo(new Info());
		if( et != null) {
			// Throwable.toString gives the class name, followed by the message when there is one.
			getInfo().setMessage(et.toString());
		if( et instanceof GoatException ) {
				// Only a GoatException supplies an error code. Any other exception leaves num at
				// 0.
				getInfo().setNum(((GoatException)et).getErrorCode());
			}
		}
		getInfo().setType(MessageType.ERROR);
	}
	
	public long getServerTimeStamp() {
		return serverTimeStamp;
	}

	public void setServerTimeStamp(long serverTimeStamp) {
		this.serverTimeStamp = serverTimeStamp;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}
	/**
	 * Info gets no type here, so it stays null until a caller sets one.
	 */
	public GenericRestResult() {
		super();
		setInfo(new Info());
	}
	public Info getInfo() {
		return info;
	}

	public void setInfo(Info info) {
		this.info = info;
	}
  public Map<String, String> getServerSynchCacheIdMap()
  {
    return serverSynchCacheIdMap;
  }
  public void setServerSynchCacheIdMap( Map<String, String> pServerSynchCacheIdMap)
  {
    serverSynchCacheIdMap = pServerSynchCacheIdMap;
  }


	public String getAllowIFrameURLs() {
		return allowIFrameURLs;
	}
	
	public void setAllowIFrameURLs(String allowIFrameURLs) {
		this.allowIFrameURLs = allowIFrameURLs;
	}

	public int getDebounceTime() {
		// A stored 0 reads as 500. For example, an unset value returns 500 while 250 returns 250.
		// An explicit 0 cannot be sent, and negative values pass through unchanged.
		return debounceTime == 0 ? 500 : debounceTime;
	}

	public void setDebounceTime(int debounceTime) {
		this.debounceTime = debounceTime;
	}

	public boolean isRetainPlaintTxtFormattingInRTF() {
		return retainPlaintTxtFormattingInRTF;
	}

	public void setRetainPlaintTxtFormattingInRTF(boolean retainPlaintTxtFormattingInRTF) {
		this.retainPlaintTxtFormattingInRTF = retainPlaintTxtFormattingInRTF;
	}
	
	public String[] getParseTimePatterns() {
		return parseTimePatterns;
	}

	public void setParseTimePatterns(String[] parseTimePatterns) {
		this.parseTimePatterns = parseTimePatterns;
	}

	public String[] getParseDatePatterns() {
		return parseDatePatterns;
	}

	public void setParseDatePatterns(String[] parseDatePatterns) {
		this.parseDatePatterns = parseDatePatterns;
	}

	public int getAttachmentTimer() {
		// Same rule with a default of 1000. An unset value returns 1000, and 1500 returns 1500.
		return attachmentTimer == 0 ? 1000 : attachmentTimer;
	}

	public void setAttachmentTimer(int attachmentTimer) {
		this.attachmentTimer = attachmentTimer;
	}

	@XmlRootElement
	public class Info{
		private MessageType type;
		
		private int num;
		
		private String message;

		public MessageType getType() {
			return type;
		}

		public void setType(MessageType type) {
			this.type = type;
		}

		public int getNum() {
			return num;
		}

		public void setNum(int num) {
			this.num = num;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		@Override
		public String toString() {
			StringBuilder string = new StringBuilder("Info [");
			string.append("message=").append(message);
			string.append(", type=").append(type);
			string.append(", num=").append(num);
			// These two values are read from the enclosing GenericRestResult, not from Info.
			string.append(", sessionTimeoutPopupEnabled=" ).append( sessionTimeoutPopupEnabled);
			string.append(", reloadOnSessExpiry=" ).append( reloadOnSessExpiry);
			string.append("]");
			return string.toString();
		}
	}


	@Override
	public String toString() {
		// Appends raw fields, so debounceTime and attachmentTimer print as 0 when unset, not as
		// 500 or 1000.
		StringBuilder string = new StringBuilder("GenericRestResult [");
		string.append(", info=").append(info);
		string.append("user=").append(user);
		string.append(", serverSynchCacheIdMap=" ).append( serverSynchCacheIdMap);
		string.append(", allowIFrameURLs=").append(allowIFrameURLs);
		string.append(", debounceTime=").append(debounceTime);
		string.append(", retainPlaintTxtFormattingInRTF=").append(retainPlaintTxtFormattingInRTF);
		string.append(", parseDatePatterns=").append(parseDatePatterns);
		string.append(", parseTimePatterns=").append(parseTimePatterns);
		string.append(", attachmentTimer=").append(attachmentTimer);
		string.append("transparentOverlayCloseTimer=").append(transparentOverlayCloseTimer);
		string.append("loaderEnablementOnWait=").append(loaderEnablementOnWait);
		string.append("]");
		return string.toString();
	}

	public int getTransparentOverlayCloseTimer() {
		// Unlike the debounce and attachment timers, this getter has no default, so an unset value
		// reads 0.
		return transparentOverlayCloseTimer;
	}

	public void setTransparentOverlayCloseTimer(int transparentOverlayCloseTimer) {
		this.transparentOverlayCloseTimer = transparentOverlayCloseTimer;
	}
	
	public boolean isSessionTimeoutPopupEnabled() {
		return sessionTimeoutPopupEnabled;
	}

	public void setSessionTimeoutPopupEnabled(boolean sessionTimeoutPopupEnabled) {
		this.sessionTimeoutPopupEnabled = sessionTimeoutPopupEnabled;
	}
  
	public boolean isReloadOnSessExpiry() {
		return reloadOnSessExpiry;
	}

	public void setReloadOnSessExpiry(boolean reloadOnSessExpiry) {
		this.reloadOnSessExpiry = reloadOnSessExpiry;
	}
	
	public boolean isLoaderEnablementOnWait() {
		return loaderEnablementOnWait;
	}

	public void setLoaderEnablementOnWait(boolean loaderEnablementOnWait) {
		this.loaderEnablementOnWait = loaderEnablementOnWait;
	}

	
	
	/**
	 * The severity stored in Info. Both constructors paths in this class that set a type use
	 * ERROR.
	 */
	public enum MessageType{
		ERROR,
		WARN,
		INFO,
		OK
		
	}

}
