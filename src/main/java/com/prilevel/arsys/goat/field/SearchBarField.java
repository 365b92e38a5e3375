/*
 * A field that counts as a search bar only while it is in view. It builds like any GoatField and
 * then replaces three emit settings.
 */
package com.prilevel.arsys.goat.field;

import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.goat.Form;

public class SearchBarField extends GoatField {

	private static final long serialVersionUID = 9061757033274394712L;

	public SearchBarField(Form f, Field field, int mode) {
		super(f, field, mode);
		
		// These setters run after super(...), so they override any emit values the parent
		// constructor may have set.
		setMEmitViewable(0);
		setMEmitOptimised(0);
		setMEmitViewless(2);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.prilevel.arsys.goat.field.GoatField#amSearchBar
	 * ()
	 */
	@Override
	public boolean amSearchBar() {
		// The result follows the in-view flag, so a field out of view is not treated as a search
		// bar.
		return isMInView();
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
