package com.prilevel.arsys.goat.sharedresource;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.api.ArithmeticOrRelationalOperand;
import com.prilevel.arsys.api.CoreFieldId;
import com.prilevel.arsys.api.Entry;
import com.prilevel.arsys.api.QualifierInfo;
import com.prilevel.arsys.api.RelationalOperationInfo;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.share.Cache;
import com.prilevel.arsys.share.GoatCacheConstants;
import com.prilevel.arsys.share.GoatCacheManager;
import com.prilevel.arsys.stubs.ServerLogin;

import java.util.List;
import java.util.logging.Level;

/**
 * A shared resource (template, image, script) stored in the server's resource definitions form,
 * cached and served to the client.
 */
public class ARSharedResource implements Cache.Item
{
	private static final long serialVersionUID = 1L;
	private static final Log MLog = Log.get(7);

	/** The Status value of an active resource definition (the first enum item, 0). */
	public static final Value STATUS_ACTIVE = new Value(0);

	private static final String FORM = "AR System Resource Definitions";
	private static final int NAME_ID = 41100;
	private static final int DATA_ID = 41103;
	private static final int TYPE_ID = 41105;
	private static final int SUB_TYPE_ID = 41106;

	private final String mServer;
	private final byte[] mData;

	private ARSharedResource(String server, byte[] data)
	{
		mServer = server;
		mData = data;
	}

	/**
	 * The resource of a server by name, or null when there is none: the active entry of that name
	 * (and type and sub-type, when given) in the resource definitions form, read as administrator
	 * and kept in the shared resource cache.
	 *
	 * @param server the server
	 * @param name the resource's name
	 * @param type the resource's type (0: any)
	 * @param subType the resource's sub-type, or null
	 * @param contextPath the context path the resource's URLs are made for, or null
	 * @param form the form the resource is used on
	 */
	public static ARSharedResource get(String server, String name, int type, String subType, String contextPath, String form)
	{
		if (server == null || name == null)
			return null;
		String key = getCacheKey(server, name, type, subType, null);
		Cache cache = GoatCacheManager.getInstance().getGoatCache(GoatCacheConstants.SHAREDRESOURCE_LIST);
		ARSharedResource resource = cache == null ? null : (ARSharedResource)cache.get(key, ARSharedResource.class);
		if (resource != null)
			return resource;
		try {
			ServerLogin admin = ServerLogin.getAdmin(server);
			QualifierInfo qualifier = new QualifierInfo(1, equal(NAME_ID, new Value(name)), equal(CoreFieldId.Status.getFieldId(), STATUS_ACTIVE));
			if (type != 0)
				qualifier = new QualifierInfo(1, qualifier, equal(TYPE_ID, new Value(type)));
			if (subType != null && !subType.isEmpty())
				qualifier = new QualifierInfo(1, qualifier, equal(SUB_TYPE_ID, new Value(subType)));
			List<Entry> entries = admin.getListEntryObjects(FORM, qualifier, 0, 1, null, new int[] { NAME_ID, DATA_ID }, false, null);
			if (entries.isEmpty())
				return null;
			byte[] data = admin.getEntryBlob(FORM, entries.get(0).getEntryId(), DATA_ID);
			resource = new ARSharedResource(server, data == null ? new byte[0] : data);
		} catch (GoatException | ARException e) {
			MLog.log(Level.WARNING, "ARSharedResource: cannot read the resource " + name + " of " + server + " (form " + form + ")", e);
			return null;
		}
		if (cache != null)
			cache.put(key, resource);
		return resource;
	}

	private static QualifierInfo equal(int fieldId, Value value)
	{
		return new QualifierInfo(new RelationalOperationInfo(1, new ArithmeticOrRelationalOperand(fieldId), new ArithmeticOrRelationalOperand(value)));
	}

	/** The key of a resource in the cache, for a locale. */
	public static String getCacheKey(String server, String name, int type, String subType, String locale)
	{
		return server.toLowerCase() + "/" + name + "/" + type + "/" + (subType == null ? "" : subType) + "/" + (locale == null ? "" : locale);
	}

	/** The content of the resource. */
	public byte[] getData()
	{
		return mData;
	}

	public int getSize()
	{
		return 1;
	}

	public String getServer()
	{
		return mServer;
	}
}
