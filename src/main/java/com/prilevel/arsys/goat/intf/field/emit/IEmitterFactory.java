package com.prilevel.arsys.goat.intf.field.emit;

import com.prilevel.arsys.goat.field.GoatField;
import com.prilevel.arsys.goat.field.emit.html.GoatFieldEmitter;

/**
 * Gives the emitter of a GoatField, of the emitter class that matches the field's class (bean
 * "emitterFactory").
 */
public interface IEmitterFactory
{
	GoatFieldEmitter getEmitter(GoatField field);
}
