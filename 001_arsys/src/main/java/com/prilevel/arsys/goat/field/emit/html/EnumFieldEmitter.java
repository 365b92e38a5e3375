package com.prilevel.arsys.goat.field.emit.html;

import com.prilevel.arsys.goat.field.GoatField;
import com.prilevel.arsys.goat.intf.field.emit.IEmitterFactory;
import com.prilevel.arsys.share.JSWriter;

/**
 * Emits a selection field, and its items as the Status field's status info or as a search bar
 * menu.
 */
public class EnumFieldEmitter extends GoatFieldEmitter
{
	public EnumFieldEmitter(GoatField gf, IEmitterFactory emitterFactory)
	{
		super(gf, emitterFactory);
	}

	/** Writes the items of the Status field as the form's status info. */
	public void emitStatusInfo(JSWriter jw)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Writes the items of the field as its search bar menu. */
	public void emitSearchBarMenu(JSWriter jw)
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
