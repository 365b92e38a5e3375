/*
 * Supplies the current session user's preferences. getUserPreferences passes a closure to the
 * around advice of IARUserPreferencesServiceCacheAspect and returns a clone of the advice's
 * result. getUserPreferencesHelper builds a fresh ARUserPreferences for the session user and the
 * tenant from context.
 */
package com.prilevel.arsys.goat.service;

import com.prilevel.arsys.goat.aspects.IARUserPreferencesServiceCacheAspect;
import com.prilevel.arsys.goat.intf.service.IARUserPreferencesService;
import com.prilevel.arsys.goat.preferences.ARUserPreferences;
import com.prilevel.arsys.share.TenantUtil;
import com.prilevel.arsys.stubs.SessionData;

public class ARUserPreferencesService
  implements IARUserPreferencesService
{
  protected ARUserPreferences getUserPreferencesHelper()
  {
    // SessionData.get() must return a session with a user name here, because both results are
    // dereferenced. Interning yields one shared String instance per name.
    String userName = SessionData.get().getUserName().intern();
    ARUserPreferences arUserPreferences = new ARUserPreferences(userName);
    arUserPreferences.setMTenant(TenantUtil.getTenantFromContext());
    return arUserPreferences;
  }

  @Override
  public ARUserPreferences getUserPreferences()
  {
    // The caller gets the clone, not the object that the advice returned.
    return (ARUserPreferences)IARUserPreferencesServiceCacheAspect.aspectOf().ajc$around$com_prilevel_arsys_goat_aspects_IARUserPreferencesServiceCacheAspect$1$157bea7f(new ARUserPreferencesService$AjcClosure1(new Object[] { this, this })).clone();
  }
  /**
   * A static entry that runs getUserPreferencesHelper on the target; ajc$this is not used.
   */
  static final ARUserPreferences getUserPreferencesHelper_aroundBody0(ARUserPreferencesService ajc$this, ARUserPreferencesService ajc$target) { return ajc$target.getUserPreferencesHelper(); }

  
}
