package com.prilevel.arsys.goat;

import com.prilevel.arsys.goat.field.FieldGraph;
import com.prilevel.arsys.goat.intf.field.emit.IEmitterFactory;
import com.prilevel.arsys.share.JSWriter;

/**
 * Collects the templates (shared resources) a form view's fields and workflow use and emits them
 * as JavaScript.
 */
public class TemplateCollector
{
	/** Writes the collected templates as the form's template collection. */
	public void emitTemplateCollection(JSWriter jw, OutputNotes notes, IEmitterFactory emitterFactory, FieldGraph fieldGraph) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
