package com.prilevel.arsys.goat.field.emit.html;

import com.prilevel.arsys.goat.field.AppListField;
import com.prilevel.arsys.goat.field.AttachmentPoolField;
import com.prilevel.arsys.goat.field.ControlField;
import com.prilevel.arsys.goat.field.DataField;
import com.prilevel.arsys.goat.field.EnumField;
import com.prilevel.arsys.goat.field.GoatField;
import com.prilevel.arsys.goat.field.PageField;
import com.prilevel.arsys.goat.field.PageHolderField;
import com.prilevel.arsys.goat.field.SearchBarField;
import com.prilevel.arsys.goat.field.TableField;
import com.prilevel.arsys.goat.field.TrimField;
import com.prilevel.arsys.goat.field.VertNavBarField;
import com.prilevel.arsys.goat.field.ViewField;
import com.prilevel.arsys.goat.intf.field.emit.IEmitterFactory;

/**
 * The emitter factory of the HTML form pages (service "emitterFactory"): a new emitter of the
 * class that matches the field's class for each call, so that an emitter's state (such as the
 * navigation bar's z-index) belongs to one emission. Fields that their parent writes (table
 * columns, navigation bar items) get the base emitter, which writes no markup of its own.
 */
public class HTMLEmitterFactory implements IEmitterFactory
{
	public GoatFieldEmitter getEmitter(GoatField field)
	{
		if (field instanceof ControlField)
			return new ControlFieldEmitter(field, this);
		if (field instanceof TrimField)
			return new TrimFieldEmitter(field, this);
		if (field instanceof TableField)
			return new TableFieldEmitter(field, this);
		if (field instanceof PageField)
			return new PageFieldEmitter(field, this);
		if (field instanceof PageHolderField)
			return new PageHolderFieldEmitter(field, this);
		if (field instanceof VertNavBarField)
			return new VertNavBarFieldEmitter(field, this);
		if (field instanceof EnumField)
			return new EnumFieldEmitter(field, this);
		if (field instanceof DataField)
			return new DataFieldEmitter(field, this);
		if (field instanceof ViewField)
			return new ViewFieldEmitter(field, this);
		if (field instanceof AppListField)
			return new AppListFieldEmitter(field, this);
		if (field instanceof AttachmentPoolField)
			return new AttachmentPoolFieldEmitter(field, this);
		if (field instanceof SearchBarField)
			return new SearchBarFieldEmitter(field, this);
		return new GoatFieldEmitter(field, this);
	}
}
