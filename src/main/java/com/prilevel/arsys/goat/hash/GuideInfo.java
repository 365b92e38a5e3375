/*
 * Builds one string describing a guide from its name, schema, original name, entry-point flag and
 * numbered references, and stores it in the inherited mstrProperties field.
 */
package com.prilevel.arsys.goat.hash;

import com.prilevel.arsys.api.Reference;
import com.prilevel.arsys.goat.Guide;

/**
 * Describes a guide by its names, entry-point flag and references.
 */
public class GuideInfo extends ObjectInfo  {
	
	private Guide mguide = null;
	
	
	
	public GuideInfo(Guide guide) {
		mguide =guide;
	}

	
	
	@Override
	public void initializeProperties()
	{
		StringBuilder string = new StringBuilder();
		
		string.append("Name=").append(mguide.getGuideName()).append(";");	
		string.append("SchemaName=").append(mguide.getSchema()).append(";");
		string.append("GuideOriginalName=").append(mguide.getOriginalGuideName()).append(";");
		string.append("IsEPGuide=").append(mguide.isEntryPointGuide()).append(";");
		Reference[] refs = mguide.getReferences();
		// A null reference array adds nothing, so the string then ends after the IsEPGuide entry.
		if (refs != null) {
			for (int k=0; k < refs.length; k++) {
				// References carry their position, as in "Reference[0]=...", so order matters.
				string.append("Reference[" + k + "]=").append(refs[k].toString()).append(";");
			}
		}
		// The labels and the order of the appends set the layout of the string, so renaming or
		// reordering any append changes it for every guide.
		mstrProperties = string.toString();	
		
	}



	@Override
	public String toString() {
		return "GuideInfo [mstrProperties=" + mstrProperties + "]";
	}

}
