/*
 * Loads a form by name and timezone, optionally as admin, or by ID.
 */
package com.prilevel.arsys.goat.intf.service;

import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.GoatException;

public interface IFormService {

	public Form getForm(String name, String timezone) throws GoatException;

	public Form getForm(String name, String timezone, boolean admin) throws GoatException;
	
	public Form getForm(String id) throws GoatException;
}
