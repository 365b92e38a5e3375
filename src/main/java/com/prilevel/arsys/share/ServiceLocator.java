package com.prilevel.arsys.share;

import com.prilevel.arsys.goat.intf.service.IFormFieldService;
import com.prilevel.arsys.goat.service.FieldGraphService;
import com.prilevel.arsys.goat.service.FieldMapService;
import com.prilevel.arsys.goat.service.FormFieldService;
import com.prilevel.arsys.goat.service.SkinDefinitionService;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Singleton registry that hands out the web tier's services by name ("formFieldService",
 * "emitterFactory", "dhtmlService", "dhtmlRequestService", ...). The program makes each service
 * itself, one instance a name, when it is first asked for.
 */
public class ServiceLocator
{
	private static final ServiceLocator MInstance = new ServiceLocator();

	/** How each named service is made: one line a service. */
	private final Map<String, Supplier<Object>> mFactories = new HashMap<String, Supplier<Object>>();
	private final Map<String, Object> mServices = new HashMap<String, Object>();

	private ServiceLocator()
	{
		mFactories.put("formFieldService", FormFieldService::new);
		mFactories.put("fieldMapService", () -> {
			FieldMapService service = new FieldMapService();
			service.setFormFieldService((IFormFieldService)getService("formFieldService"));
			return service;
		});
		mFactories.put("fieldGraphService", FieldGraphService::new);
		mFactories.put("skinDefinitionService", SkinDefinitionService::new);
		mFactories.put("arUserPreferencesService", com.prilevel.arsys.goat.service.ARUserPreferencesService::new);
		mFactories.put("arUserSearchesService", com.prilevel.arsys.goat.service.ARUserSearchesService::new);
		mFactories.put("emitterFactory", com.prilevel.arsys.goat.field.emit.html.HTMLEmitterFactory::new);
		mFactories.put("dhtmlService", com.prilevel.arsys.goat.service.DHTMLService::new);
		mFactories.put("dhtmlRequestService", com.prilevel.arsys.goat.service.DHTMLRequestService::new);
	}

	public static ServiceLocator getInstance()
	{
		return MInstance;
	}

	/** The service registered under the name; an unknown name is refused (IllegalArgumentException). */
	public synchronized Object getService(String name)
	{
		Object service = mServices.get(name);
		if (service == null)
		{
			Supplier<Object> factory = mFactories.get(name);
			if (factory == null)
				throw new IllegalArgumentException("No service named " + name);
			service = factory.get();
			mServices.put(name, service);
		}
		return service;
	}
}
