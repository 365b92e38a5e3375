package com.prilevel.arsys.goat.service;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.api.Entry;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.field.GoatField;
import com.prilevel.arsys.goat.intf.service.ISkinDefinitionService;
import com.prilevel.arsys.goat.skins.SkinDefinitionList;
import com.prilevel.arsys.goat.skins.SkinDefinitionMap;
import com.prilevel.arsys.share.Cache;
import com.prilevel.arsys.share.GoatCacheManager;
import com.prilevel.arsys.share.ServiceLocator;
import com.prilevel.arsys.stubs.ServerLogin;
import com.prilevel.arsys.support.SchemaKeyFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives the skins that apply to a form view and their properties (service
 * "skinDefinitionService"). A server keeps its skins as the entries of its skin form, the form
 * that has the reserved fields below: an entry is one property of a skin, for a form ("" for
 * all forms), a view label ("" for all views), a kind of object, a field ID ("" for all fields)
 * and a skin selector ("" for any). The skins of a view are kept in the "Skin Definitions" cache,
 * per view and permissions key.
 */
public class SkinDefinitionService implements ISkinDefinitionService
{
	static final int SKIN_NAME = 52100;
	static final int SKIN_FORM = 52101;
	static final int SKIN_VIEW = 52102;
	static final int SKIN_KIND = 52103;
	static final int SKIN_FIELD_ID = 52104;
	static final int SKIN_SELECTOR = 52105;
	static final int SKIN_PROPERTY = 52106;
	static final int SKIN_VALUE = 52107;
	private static final int[] SKIN_FORM_KEY_IDS = { SKIN_NAME, SKIN_FORM, SKIN_VIEW, SKIN_KIND, SKIN_FIELD_ID, SKIN_SELECTOR, SKIN_PROPERTY, SKIN_VALUE };

	private static String text(Entry entry, int fieldId)
	{
		Value value = entry.get(Integer.valueOf(fieldId));
		return value == null || value.getValue() == null ? "" : value.getValue().toString();
	}

	@Override
	public SkinDefinitionList getSkins(ServerLogin login, Form.ViewInfo viewInfo) throws GoatException
	{
		Form form = viewInfo.getForm();
		String key = Form.getCacheKey(form.getServer(), form.getName()) + "/" + viewInfo.getID() + "/" + login.getPermissionsKey();
		Cache cache = GoatCacheManager.getInstance().getGoatCache("Skin Definitions");
		SkinDefinitionList skins = (SkinDefinitionList)cache.get(key, SkinDefinitionList.class);
		if (skins != null)
			return skins;
		List<SkinDefinitionList.Property> properties = new ArrayList<SkinDefinitionList.Property>();
		try
		{
			String skinForm = SchemaKeyFactory.getInstance().getSchemaKey(ServerLogin.getAdmin(form.getServer()), SKIN_FORM_KEY_IDS);
			if (skinForm != null)
			{
				for (Entry entry : login.getListEntryObjects(skinForm, null, 0, 0, null, SKIN_FORM_KEY_IDS, false, null))
				{
					String forForm = text(entry, SKIN_FORM);
					String forView = text(entry, SKIN_VIEW);
					if ((forForm.length() > 0 && !forForm.equals(form.getName())) || (forView.length() > 0 && !forView.equals(viewInfo.getLabel())))
						continue;
					try
					{
						properties.add(new SkinDefinitionList.Property(text(entry, SKIN_NAME), forForm, text(entry, SKIN_FIELD_ID), text(entry, SKIN_KIND),
								text(entry, SKIN_SELECTOR), Integer.parseInt(text(entry, SKIN_PROPERTY).trim()), text(entry, SKIN_VALUE)));
					}
					catch (NumberFormatException e)
					{
						// an entry without a property number sets nothing
					}
				}
			}
		}
		catch (ARException e)
		{
			throw new GoatException(e);
		}
		// the skins of all forms first, so that the form's own skins win in the maps
		properties.sort((a, b) -> Boolean.compare(a.getForm().length() > 0, b.getForm().length() > 0));
		skins = new SkinDefinitionList(form.getServer(), properties);
		cache.put(key, skins);
		return skins;
	}

	/** The properties of all the skins (the form's own over those of all forms). */
	@Override
	public SkinDefinitionMap getWebHeaderSkinProperties(ServerLogin login, Form.ViewInfo viewInfo, SkinDefinitionList skins) throws GoatException
	{
		return new SkinDefinitionMap(skins.getProperties());
	}

	/** The properties of the skins of all forms. */
	@Override
	public SkinDefinitionMap getSystemSkinProperties(ServerLogin login, Form.ViewInfo viewInfo, SkinDefinitionList skins) throws GoatException
	{
		List<SkinDefinitionList.Property> system = new ArrayList<SkinDefinitionList.Property>();
		for (SkinDefinitionList.Property property : skins.getProperties())
			if (property.getForm().length() == 0)
				system.add(property);
		return new SkinDefinitionMap(system);
	}

	/** The skin properties of a field's view for the current session (the skin advice of the fields). */
	public static SkinDefinitionMap getFieldSkinProperties(GoatField field) throws GoatException
	{
		Form form = field.getMLForm();
		Form.ViewInfo view = null;
		for (Form.ViewInfo v : form.getViews())
			if (v.getID() == field.getMView())
				view = v;
		if (view == null)
			throw new GoatException("Form " + form.getName() + " has no view " + field.getMView());
		ISkinDefinitionService service = (ISkinDefinitionService)ServiceLocator.getInstance().getService("skinDefinitionService");
		ServerLogin login = form.getServerLogin();
		return service.getWebHeaderSkinProperties(login, view, service.getSkins(login, view));
	}
}
