package com.prilevel.arsys.goat.service;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * The proceed closure of the preferences cache advice: runs getUserPreferencesHelper.
 */
public class ARUserPreferencesService$AjcClosure1 extends AroundClosure
{
	public ARUserPreferencesService$AjcClosure1(Object[] state)
	{
		super(state);
	}

	public Object run(Object[] args)
	{
		Object[] state = this.state;
		// state holds {this, this} from ARUserPreferencesService.getUserPreferences.
		return ARUserPreferencesService.getUserPreferencesHelper_aroundBody0((ARUserPreferencesService)state[0], (ARUserPreferencesService)state[1]);
	}
}
