package com.prilevel.arsys.goat.aspects;

import com.prilevel.arsys.api.ARServerUser;
import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.share.Cache;
import com.prilevel.arsys.share.GoatCacheManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Caching advice of FormFieldService.getFields(server, form, fieldIds, user), in the shape of
 * woven aspect code: cached field definitions are returned, and only the missing ones are read by
 * running the closure (with server, form, field IDs and user).
 */
public class IFormFieldServiceCacheAspect
{
	private static final IFormFieldServiceCacheAspect MInstance = new IFormFieldServiceCacheAspect();

	/** The single instance of the aspect. */
	public static IFormFieldServiceCacheAspect aspectOf()
	{
		return MInstance;
	}

	/**
	 * The around advice: the field definitions, in the order of the IDs, from the "Form fields"
	 * cache (each field as a Form.FormFieldItem under "server/form/field ID") or, for those it does
	 * not hold, from the closure (whose fields are then cached). Without IDs the closure reads all
	 * fields. IDs the form does not have are left out.
	 */
	public Field[] ajc$around$com_prilevel_arsys_goat_aspects_IFormFieldServiceCacheAspect$1$e1fcfd8b(String server, String form, Integer[] fieldIds,
			ARServerUser user, AroundClosure closure) throws GoatException
	{
		Cache cache = GoatCacheManager.getInstance().getGoatCache("Form fields");
		String prefix = Form.getCacheKey(server, form) + "/";
		Map<Integer, Field> found = new HashMap<Integer, Field>();
		List<Integer> missing = new ArrayList<Integer>();
		for (int i = 0; fieldIds != null && i < fieldIds.length; i++)
		{
			Form.FormFieldItem item = (Form.FormFieldItem)cache.get(prefix + fieldIds[i], Form.FormFieldItem.class);
			if (item != null)
				found.put(fieldIds[i], item.getField());
			else
				missing.add(fieldIds[i]);
		}
		if (fieldIds == null || !missing.isEmpty())
		{
			Field[] read;
			try
			{
				read = (Field[])closure.run(new Object[] { server, form, fieldIds == null ? null : missing.toArray(new Integer[0]), user });
			}
			catch (GoatException | RuntimeException | Error e)
			{
				throw e;
			}
			catch (Throwable e)
			{
				throw new GoatException("Fields of " + form + ": " + e, e);
			}
			for (Field field : read)
			{
				cache.put(prefix + field.getFieldID(), new Form.FormFieldItem(server, field));
				found.put(Integer.valueOf(field.getFieldID()), field);
			}
			if (fieldIds == null)
				return read;
		}
		List<Field> fields = new ArrayList<Field>();
		for (Integer id : fieldIds)
			if (found.containsKey(id))
				fields.add(found.get(id));
		return fields.toArray(new Field[0]);
	}
}
