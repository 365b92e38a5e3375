package com.prilevel.arsys.goat.aspects.skins;

import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.field.TrimField;
import com.prilevel.arsys.goat.service.SkinDefinitionService;
import com.prilevel.arsys.goat.skins.SkinDefinitionMap;
import com.prilevel.arsys.log.Log;

/**
 * Skin advice of the TrimField colour getters (kind "Line, Trim Box, Trim Text, Trim"), in the shape of woven aspect code: the advised
 * call sites call init for the field, then read the field's skin property through skins().
 * The getter name constants equal the advised getters' names, which the call sites compare with
 * their join point's method name.
 */
public class TrimFieldAspect
{
	private static final TrimFieldAspect MInstance = new TrimFieldAspect();
	private static final Log MLog = Log.get(2);

	private final String GET_TEXT_COLOR = "getMTextColor";
	private final String GET_URL_COLOR = "getMHtmlTextColor";
	private final String GET_LINE_COLOR = "getMBorderColor";
	private final String GET_BG_COLOR = "getMBackgroundColor";

	/** What init loaded, for the current thread (the aspect is one instance for all sessions). */
	private final ThreadLocal<SkinDefinitionMap> skins = new ThreadLocal<SkinDefinitionMap>();
	private final ThreadLocal<Form> form = new ThreadLocal<Form>();

	/** The single instance of the aspect. */
	public static TrimFieldAspect aspectOf()
	{
		return MInstance;
	}

	/** Loads the skin properties of the field's form view for the current session. */
	private void init(TrimField field) throws GoatException
	{
		form.set(field.getMLForm());
		skins.set(SkinDefinitionService.getFieldSkinProperties(field));
	}

	public static void ajc$inlineAccessMethod$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$init(TrimFieldAspect aspect, TrimField field) throws GoatException
	{
		aspect.init(field);
	}

	/** The skin properties init loaded. */
	public static SkinDefinitionMap ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$skins(TrimFieldAspect aspect)
	{
		return aspect.skins.get();
	}

	/** The form of the field init was called for. */
	public static Form ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$form(TrimFieldAspect aspect)
	{
		return aspect.form.get();
	}

	public static Log ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$MLog()
	{
		return MLog;
	}

	public static String ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$GET_TEXT_COLOR(TrimFieldAspect aspect)
	{
		return aspect.GET_TEXT_COLOR;
	}

	public static String ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$GET_URL_COLOR(TrimFieldAspect aspect)
	{
		return aspect.GET_URL_COLOR;
	}

	public static String ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$GET_LINE_COLOR(TrimFieldAspect aspect)
	{
		return aspect.GET_LINE_COLOR;
	}

	public static String ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$GET_BG_COLOR(TrimFieldAspect aspect)
	{
		return aspect.GET_BG_COLOR;
	}
}
