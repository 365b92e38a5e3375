package com.prilevel.arsys.goat.aspects.skins;

import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.field.TableField;
import com.prilevel.arsys.goat.service.SkinDefinitionService;
import com.prilevel.arsys.goat.skins.SkinDefinitionMap;
import com.prilevel.arsys.log.Log;

/**
 * Skin advice of the TableField colour getters (kind "Table Field"), in the shape of woven aspect code: the advised
 * call sites call init for the field, then read the field's skin property through skins().
 * The getter name constants equal the advised getters' names, which the call sites compare with
 * their join point's method name.
 */
public class TableFieldAspect
{
	private static final TableFieldAspect MInstance = new TableFieldAspect();
	private static final Log MLog = Log.get(2);

	private final String GET_HDRFTR_GRAD_COLOR = "getMHdrFtrGradColor";
	private final String GET_HDRFTR_GRAD_BKG_COLOR = "getMHdrFtrGradBkgColor";
	private final String GET_COLHDR_GRAD_COLOR = "getMColHdrGradColor";
	private final String GET_COLHDR_GRADBKG_COLOR = "getMColHdrGradBkgColor";
	private final String GET_COLHDR_TEXT_COLOR = "getMColHdrTxtCol";

	/** What init loaded, for the current thread (the aspect is one instance for all sessions). */
	private final ThreadLocal<SkinDefinitionMap> skins = new ThreadLocal<SkinDefinitionMap>();
	private final ThreadLocal<Form> form = new ThreadLocal<Form>();

	/** The single instance of the aspect. */
	public static TableFieldAspect aspectOf()
	{
		return MInstance;
	}

	/** Loads the skin properties of the field's form view for the current session. */
	private void init(TableField field) throws GoatException
	{
		form.set(field.getMLForm());
		skins.set(SkinDefinitionService.getFieldSkinProperties(field));
	}

	public static void ajc$inlineAccessMethod$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$init(TableFieldAspect aspect, TableField field) throws GoatException
	{
		aspect.init(field);
	}

	/** The skin properties init loaded. */
	public static SkinDefinitionMap ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$skins(TableFieldAspect aspect)
	{
		return aspect.skins.get();
	}

	/** The form of the field init was called for. */
	public static Form ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$form(TableFieldAspect aspect)
	{
		return aspect.form.get();
	}

	public static Log ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$MLog()
	{
		return MLog;
	}

	public static String ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$GET_HDRFTR_GRAD_COLOR(TableFieldAspect aspect)
	{
		return aspect.GET_HDRFTR_GRAD_COLOR;
	}

	public static String ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$GET_HDRFTR_GRAD_BKG_COLOR(TableFieldAspect aspect)
	{
		return aspect.GET_HDRFTR_GRAD_BKG_COLOR;
	}

	public static String ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$GET_COLHDR_GRAD_COLOR(TableFieldAspect aspect)
	{
		return aspect.GET_COLHDR_GRAD_COLOR;
	}

	public static String ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$GET_COLHDR_GRADBKG_COLOR(TableFieldAspect aspect)
	{
		return aspect.GET_COLHDR_GRADBKG_COLOR;
	}

	public static String ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$GET_COLHDR_TEXT_COLOR(TableFieldAspect aspect)
	{
		return aspect.GET_COLHDR_TEXT_COLOR;
	}
}
