package com.prilevel.arsys.goat;

import com.prilevel.arsys.goat.field.FieldGraph;
import com.prilevel.arsys.goat.field.ViewField;
import com.prilevel.arsys.goat.intf.field.emit.IEmitterFactory;
import com.prilevel.arsys.goat.sharedresource.ARSharedResource;
import com.prilevel.arsys.goat.sharedresource.IResourceObject;
import com.prilevel.arsys.goat.sharedresource.template.TemplateResourceFactory;
import com.prilevel.arsys.share.JSWriter;

import java.util.Set;
import java.util.TreeSet;

/**
 * Collects the templates (shared resources) a form view's fields and workflow use and emits them
 * as JavaScript.
 */
public class TemplateCollector
{
	/**
	 * Writes the collected templates as the form's template collection: this.Templates, an object
	 * of the templates that the view's view fields name, each by name with the script that its
	 * resource object emits. A template that the server does not have is left out.
	 */
	public void emitTemplateCollection(JSWriter jw, OutputNotes notes, IEmitterFactory emitterFactory, FieldGraph fieldGraph) throws GoatException
	{
		Set<String> names = new TreeSet<String>();
		for (FieldGraph.Node node : fieldGraph.getNodeMap().values())
		{
			if (node.mField instanceof ViewField && ((ViewField) node.mField).getTemplateName() != null)
				names.add(((ViewField) node.mField).getTemplateName());
		}

		String server = fieldGraph.getServer();
		String contextPath = FormContext.get().getContextURL();
		Emitter emitter = new Emitter(jw, notes, emitterFactory);
		jw.append("this.Templates=").openObj();
		for (String name : names)
		{
			ARSharedResource resource = ARSharedResource.get(server, name, 0, null, contextPath, fieldGraph.getForm().getName());
			if (resource == null)
				continue;
			IResourceObject template = TemplateResourceFactory.getInstance().createFromData(server, name, 0, null, resource.getData(), "text/html",
					"UTF-8", contextPath);
			jw.listSep();
			jw.append(JSWriter.escapeString(name) + ":");
			template.emitJS(emitter, true, null);
		}
		jw.closeObj().append(";\n");
	}
}
