/*
 * Turns a token such as "2 Closed" into an ENUM-typed Value whose integer is the part before the
 * first space and whose name is the rest.
 */
package com.prilevel.arsys.rest.domain.bulk;

import com.prilevel.arsys.api.DataType;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.log.Log;

import java.util.Date;

/**
 * This is a holder class to store Enum tokens.
 */
public class EnumValue extends Value {
	private static final long serialVersionUID = 1L;
	private String name ;
	public EnumValue(String primitive) {
		// Null is treated as an empty string, which then fails to parse and ends up as 0.
		primitive = (primitive == null ? "" : primitive);
		int spIdx = primitive.indexOf(' ');
		String numStr = primitive;
		// Only a space after the first character splits the token. "5" gives 5 with a null name,
		// while " 5" is parsed whole and fails.
		if (spIdx > 0) {
			numStr = primitive.substring(0, spIdx);
			name = primitive.substring(spIdx+1);
		}
		try {
			super._value = Integer.valueOf(numStr, 10);
		} catch (NumberFormatException nfe) {
			// A non-numeric prefix is reported on standard output, and the value falls back to 0
			// instead of throwing.
			System.out.println(Log.sdf.format(new Date()) + " SEVERE ENUM BROKEN com.prilevel.arsys.goat.field.type.EnumType");
			super._value = 0;
		}
		assert super._value != null;
		super._dataType = DataType.ENUM;

	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "EnumValue [name=" + name + ", toString()=" + super.toString() + "]";
	}

	
}
