package com.prilevel.arsys.goat.intf.service;

import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.skins.SkinDefinitionList;
import com.prilevel.arsys.goat.skins.SkinDefinitionMap;
import com.prilevel.arsys.stubs.ServerLogin;

/**
 * Gives the skins that apply to a form view and their properties (bean).
 */
public interface ISkinDefinitionService
{
	/** The skins that apply to a view for a login. */
	SkinDefinitionList getSkins(ServerLogin login, Form.ViewInfo viewInfo) throws GoatException;

	/** The properties of the skins for the view's web header. */
	SkinDefinitionMap getWebHeaderSkinProperties(ServerLogin login, Form.ViewInfo viewInfo, SkinDefinitionList skins) throws GoatException;

	/** The system-wide properties of the skins (pop-up and table colours). */
	SkinDefinitionMap getSystemSkinProperties(ServerLogin login, Form.ViewInfo viewInfo, SkinDefinitionList skins) throws GoatException;
}
