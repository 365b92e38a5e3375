package com.prilevel.arsys.goat.intf.service;

import com.prilevel.arsys.goat.preferences.ARUserPreferences;

/**
 * Gives the current session user's preferences (bean).
 */
public interface IARUserPreferencesService
{
	ARUserPreferences getUserPreferences();
}
