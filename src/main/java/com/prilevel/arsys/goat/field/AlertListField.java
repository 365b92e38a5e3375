/*
 * A table field that is built exactly as its parent table field, then always switches on fixed
 * table headers; its string form is unchanged.
 */
package com.prilevel.arsys.goat.field;

import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.GoatException;

public class AlertListField extends TableField {

	private static final long serialVersionUID = 336097189938118355L;

	public AlertListField(Form f, Field field, int view) throws GoatException {
		super(f, field, view);
		// Set only after the parent constructor has finished.
		setMFixedTableHeaders(true);
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return super.toString();
	}
}
