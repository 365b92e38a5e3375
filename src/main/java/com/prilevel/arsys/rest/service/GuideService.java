/*
 * Turns the guides that ActiveLinkCollector returns for a form, fetched through the session's
 * login for the server, into REST Guide objects. Each REST guide carries the guide name and one
 * Reference per server reference, with its name, label, description and integer reference type;
 * the output keeps the order of the source arrays.
 */
package com.prilevel.arsys.rest.service;

import com.prilevel.arsys.goat.ActiveLinkCollector;
import com.prilevel.arsys.rest.domain.Guide;
import com.prilevel.arsys.rest.domain.Reference;
import com.prilevel.arsys.stubs.SessionData;

import java.util.ArrayList;
import java.util.List;

public class GuideService extends Service {
	
	/**
	 * Single eager instance; the private constructor leaves get() as the only access.
	 */
	private static GuideService guideService = new GuideService();
	
	private GuideService() {
		
	}
	
	public static synchronized GuideService get() {
		return guideService;
	}
	
	public List<Guide> getGuidesFromCache(String serverName, String formName) throws Exception {
		
		com.prilevel.arsys.goat.Guide[] guides = ActiveLinkCollector.getContainerObjectsFromServer(
				SessionData.get().getServerLogin(serverName) , formName);
		
		List<Guide> restGuides = new ArrayList<Guide>();  
		
		for(com.prilevel.arsys.goat.Guide g : guides) {
			Guide restGuide = new Guide();
			restGuide.setmGuideName(g.getGuideName());
			List<Reference> references = new ArrayList<Reference>();
			for(com.prilevel.arsys.api.Reference r : g.getReferences() ) {
				Reference restReference  = new Reference();
				restReference.setName(r.getName());
				restReference.setLabel(r.getLabel());
				restReference.setDescription(r.getDescription());
				// The reference type enum is stored as its integer value, so clients receive a
				// number rather than a name.
				restReference.setReferenceType(r.getReferenceType().toInt());
				references.add(restReference);				
			}			
			restGuide.setmReferences(references);
			restGuides.add(restGuide);
		}

		return restGuides;
		
	}

}
