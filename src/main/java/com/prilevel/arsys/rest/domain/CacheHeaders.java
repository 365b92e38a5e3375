package com.prilevel.arsys.rest.domain;

import jakarta.ws.rs.core.CacheControl;
import java.util.Date;

/**
 * The cache headers a REST response is sent with (any of them may be null: not sent).
 */
public class CacheHeaders {

	private CacheControl cacheControl;
	private Date expires;
	private Date lastModified;

	public CacheControl getCacheControl() {
		return cacheControl;
	}

	public void setCacheControl(CacheControl cacheControl) {
		this.cacheControl = cacheControl;
	}

	public Date getExpires() {
		return expires;
	}

	public void setExpires(Date expires) {
		this.expires = expires;
	}

	public Date getLastModified() {
		return lastModified;
	}

	public void setLastModified(Date lastModified) {
		this.lastModified = lastModified;
	}
}
