/*
 * Cache entry holding one ProgressBarWidgetMappingResponse under a cache id and a server name, for
 * use with Cache.
 */
package com.prilevel.arsys.rest.domain;

import com.prilevel.arsys.share.Cache;

public class ProgressBarWidgetMappingCacheItem implements Cache.Item{

	private static final long serialVersionUID = 3515108994251777219L;
	private String mCacheId;
	private String mServer;
	private ProgressBarWidgetMappingResponse data;

	public String getmCacheId() {
		return mCacheId;
	}

	public void setmCacheId(String mCacheId) {
		this.mCacheId = mCacheId;
	}

	public ProgressBarWidgetMappingResponse getData() {
		return data;
	}

	public void setData(ProgressBarWidgetMappingResponse data) {
		this.data = data;
	}

	/**
	 * The server has a setter here but is read back through getServer.
	 */
	public void setmServer(String mServer) {
		this.mServer = mServer;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("ProgressBarWidgetMappingCacheItem [mCacheId = " + mCacheId + ", ");
		sb.append("data = " + data + ", ");
		sb.append("mServer = " + mServer + ", ");
		sb.append("]");
		return sb.toString();
	}
	/**
	 * Returns 1 whatever the number of mappings in data, so the reported size is fixed.
	 */
	@Override
	public int getSize() {
		return 1;
	}

	@Override
	public String getServer() {
		return mServer;
	}

}
