/*
 * Builds a property string for a menu from its name, application name, locale and JSStr value,
 * each as "key=value;". The result is stored in the inherited mstrProperties.
 */
package com.prilevel.arsys.goat.hash;

import com.prilevel.arsys.goat.menu.Menu;

public class MenuInfo extends ObjectInfo  {
	
	private Menu mmenu = null;
	
	public MenuInfo(Menu menu) {
		mmenu = menu;
	}
	
	@Override
	public void initializeProperties()
	{
		StringBuilder string = new StringBuilder();
		
		string.append("Name=").append(mmenu.getMenuName()).append(";");	
		string.append("AppName=").append(mmenu.getAppName()).append(";");
		string.append("Locale=").append(mmenu.getLocale()).append(";");
		// The JSStr value is included in full, so any change to it changes the whole string.
		string.append("JSStr=").append(mmenu.getJSStr()).append(";");
		
		mstrProperties = string.toString();	
		
	}

	@Override
	public String toString() {
		return "MenuInfo [mstrProperties=" + mstrProperties + "]";
	}


}
