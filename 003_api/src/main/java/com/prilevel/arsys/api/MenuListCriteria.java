package com.prilevel.arsys.api;

public class MenuListCriteria extends ListCriteriaBase {


	/**
	 * The timestamp is stored as given, and null is accepted.
	 */
	public MenuListCriteria (Timestamp modifiedAfter) {
		setModifiedAfter (modifiedAfter);
	}

}
