package com.prilevel.arsys.api;

import java.util.List;

public class MenuListCriteria extends ListCriteriaBase {


	/**
	 * The timestamp is stored as given, and null is accepted.
	 */
	public MenuListCriteria (Timestamp modifiedAfter) {
		setModifiedAfter (modifiedAfter);
	}

	/**
	 * The forms whose menus are listed; null lists every menu.
	 */
	public List<String> getForms () {
		return m_forms;
	}

	public void setForms (List<String> forms) {
		m_forms = forms;
	}

	private List<String> m_forms;

}
