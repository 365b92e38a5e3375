package com.prilevel.arsys.goat.aspects.skins;

import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.field.ControlField;
import com.prilevel.arsys.goat.service.SkinDefinitionService;
import com.prilevel.arsys.goat.skins.SkinDefinitionMap;
import com.prilevel.arsys.log.Log;

/**
 * Skin advice of the ControlField colour and image getters (kind "Control"), in the shape of woven
 * aspect code: the advised call sites call init for the field, then read the field's skin
 * property through skins().
 */
public class ControlFieldAspect
{
	private static final ControlFieldAspect MInstance = new ControlFieldAspect();
	private static final Log MLog = Log.get(2);

	/** What init loaded, for the current thread (the aspect is one instance for all sessions). */
	private final ThreadLocal<SkinDefinitionMap> skins = new ThreadLocal<SkinDefinitionMap>();
	private final ThreadLocal<Form> form = new ThreadLocal<Form>();

	/** The single instance of the aspect. */
	public static ControlFieldAspect aspectOf()
	{
		return MInstance;
	}

	/** Loads the skin properties of the field's form view for the current session. */
	private void init(ControlField field) throws GoatException
	{
		form.set(field.getMLForm());
		skins.set(SkinDefinitionService.getFieldSkinProperties(field));
	}

	public static void ajc$inlineAccessMethod$com_prilevel_arsys_goat_aspects_skins_ControlFieldAspect$com_prilevel_arsys_goat_aspects_skins_ControlFieldAspect$init(ControlFieldAspect aspect, ControlField field) throws GoatException
	{
		aspect.init(field);
	}

	/** The skin properties init loaded. */
	public static SkinDefinitionMap ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_ControlFieldAspect$com_prilevel_arsys_goat_aspects_skins_ControlFieldAspect$skins(ControlFieldAspect aspect)
	{
		return aspect.skins.get();
	}

	/** The form of the field init was called for. */
	public static Form ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_ControlFieldAspect$com_prilevel_arsys_goat_aspects_skins_ControlFieldAspect$form(ControlFieldAspect aspect)
	{
		return aspect.form.get();
	}

	public static Log ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_ControlFieldAspect$com_prilevel_arsys_goat_aspects_skins_ControlFieldAspect$MLog()
	{
		return MLog;
	}
}
