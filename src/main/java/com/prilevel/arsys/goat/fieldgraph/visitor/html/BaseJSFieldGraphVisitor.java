package com.prilevel.arsys.goat.fieldgraph.visitor.html;

import com.prilevel.arsys.goat.intf.field.emit.IEmitterFactory;
import com.prilevel.arsys.share.JSWriter;

/**
 * The base of the visitors that write a form's JavaScript: the writer and the emitter factory.
 */
public abstract class BaseJSFieldGraphVisitor implements IFieldGraphVisitor
{
	protected JSWriter jw;
	protected IEmitterFactory emitterFactory;

	public BaseJSFieldGraphVisitor(JSWriter jw, IEmitterFactory emitterFactory)
	{
		this.jw = jw;
		this.emitterFactory = emitterFactory;
	}
}
