/*
 * Joins the string form of a container list, one entry per ';', after a "ContainerList=" prefix,
 * and keeps the result in the inherited mstrProperties.
 */
package com.prilevel.arsys.goat.hash;

import com.prilevel.arsys.goat.GoatContainer;

public class ContainerListInfo  extends ObjectInfo  {
	
	private GoatContainer.ContainerList mcl = null;
	
	
	public ContainerListInfo(GoatContainer.ContainerList cl) {
		mcl=cl;
	}

	@Override
	public void initializeProperties()
	{
		StringBuilder string = new StringBuilder();
		
		string.append("ContainerList=");
		String[] ac = mcl.getContainerListAsString();
		// Entries keep the array's order, and an empty array leaves just "ContainerList=".
		for (int i =0; i <ac.length; i++) {
			string.append(ac[i]).append(";");	
		}
		
		mstrProperties = string.toString();	
		
	}

	@Override
	public String toString() {
		return "ContainerListInfo [mstrProperties=" + mstrProperties + "]";
	}

}
