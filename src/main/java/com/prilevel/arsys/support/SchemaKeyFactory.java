package com.prilevel.arsys.support;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.api.FormType;
import com.prilevel.arsys.stubs.ServerLogin;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds a server's form by the reserved field IDs it holds (e.g. the report forms), keeping what
 * it found.
 */
public class SchemaKeyFactory
{
	private static final SchemaKeyFactory MInstance = new SchemaKeyFactory();

	/** The forms found: by server (lower case) and reserved field IDs. */
	private final Map<String, String> mFound = new ConcurrentHashMap<String, String>();

	public static SchemaKeyFactory getInstance()
	{
		return MInstance;
	}

	/**
	 * The name of the form of the login's server (hidden forms too) that holds all the reserved
	 * field IDs, or null. A form found is kept; a miss asks the server again next time.
	 */
	public String getSchemaKey(ServerLogin login, int[] reservedFieldIds) throws ARException
	{
		String key = login.getServer().toLowerCase() + Arrays.toString(reservedFieldIds);
		String form = mFound.get(key);
		if (form == null)
		{
			List<String> forms = login.getListForm(0, FormType.ALL.toInt() | 1024, null, reservedFieldIds);
			if (forms.isEmpty())
				return null;
			form = forms.get(0);
			mFound.put(key, form);
		}
		return form;
	}
}
