package com.prilevel.arsys.goat.field.emit.html;

import com.prilevel.arsys.goat.AppList;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.field.FieldGraph;
import com.prilevel.arsys.goat.field.GoatField;
import com.prilevel.arsys.goat.intf.field.emit.IEmitterFactory;
import com.prilevel.arsys.share.HTMLWriter;
import com.prilevel.arsys.share.JSWriter;

import java.util.ArrayList;
import java.util.logging.Level;

/**
 * Emits an application list field: a div at the field's box holding the flyout menu of the
 * entry points of every configured server's applications (AppList.emitFlyout).
 */
public class AppListFieldEmitter extends GoatFieldEmitter
{
	public AppListFieldEmitter(GoatField gf, IEmitterFactory emitterFactory)
	{
		super(gf, emitterFactory);
	}

	@Override
	public void emitOpenMarkup(FieldGraph.Node node, HTMLWriter hw)
	{
		super.emitOpenMarkup(node, hw);

		String css = emitOpenDivMarkup(node, hw);
		hw.attr("class", "FlyoutContainer AppList " + getSelectorClassNames()).attr("style", css).endTag(false);
		try
		{
			// an empty subset lists every configured server; mode 1 is the flyout
			AppList appList = AppList.getAppList(new ArrayList(), 1, 0);
			appList.emitFlyout(null, getMFieldID(), getServer(), getMLForm().getName(), node.getParentFieldGraph().getViewInfo().getLabel());
			hw.append(appList.getAppListString());
		}
		catch (GoatException e)
		{
			MLog.log(Level.WARNING, "Could not emit the application list of field " + getMFieldID(), e);
		}
	}

	@Override
	public void emitCloseMarkup(FieldGraph.Node node, HTMLWriter hw)
	{
		super.emitCloseMarkup(node, hw);
		hw.closeTag("div");
	}

	/** Writes the field's visibility (v). */
	@Override
	public void emitDefaults(FieldGraph.Node n, JSWriter jw)
	{
		super.emitDefaults(n, jw);
		jw.property("v", isMVisible());
	}
}
