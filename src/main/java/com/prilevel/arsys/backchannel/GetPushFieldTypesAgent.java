package com.prilevel.arsys.backchannel;

import com.prilevel.arsys.api.DataType;
import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.action.ActionPushFields;
import com.prilevel.arsys.rest.domain.ResponceEmitter.FieldTypeInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The data types of fields of the form that a Push Fields action writes to, so that the client
 * converts the values it pushes; an enum field comes with its values (number to name). The reply
 * is the emitter's fieldTypes. Fields the user cannot see are left out.
 */
public class GetPushFieldTypesAgent extends NDXGetPushFieldTypes
{
	public GetPushFieldTypesAgent(String argstr)
	{
		super(argstr);
	}

	protected void process() throws GoatException
	{
		Map<Integer, Field> fields = Form.get(mServer, mForm).getCachedFieldMap();
		Map<Integer, FieldTypeInfo> types = new LinkedHashMap<Integer, FieldTypeInfo>();
		for (int id : mFieldIds) {
			Field field = fields.get(id);
			if (field == null)
				continue;
			int type = ActionPushFields.getPushFieldsType(field);
			types.put(id, type == DataType.ENUM.toInt() ? new FieldTypeInfo(type, ActionPushFields.getFieldOptions(mServer, mForm, id, null))
					: new FieldTypeInfo(type));
		}
		getResponcEmitter().setFieldTypes(types);
	}
}
