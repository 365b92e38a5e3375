/*
 * Builds CachedFieldMap objects for a form, either with the form's own server login or as the
 * server admin. The public entry points build a key from the lowercased server name, the form name
 * and either the login's permissions key or the word Admin. They pass the form, flag, key, user
 * and a closure to the around advice of IFieldMapServiceCacheAspect. The closure leads back
 * through the static aroundBody methods to the four-argument getFieldMap, which constructs the map
 * and hands it the form field service set through setFormFieldService.
 */
package com.prilevel.arsys.goat.service;

import com.prilevel.arsys.api.ARServerUser;
import com.prilevel.arsys.goat.CachedFieldMap;
import com.prilevel.arsys.goat.CachedFieldMapInternal;
import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.aspects.IFieldMapServiceCacheAspect;
import com.prilevel.arsys.goat.cache.Utility;
import com.prilevel.arsys.goat.intf.service.IFieldMapService;
import com.prilevel.arsys.goat.intf.service.IFormFieldService;
import com.prilevel.arsys.stubs.ServerLogin;
import com.prilevel.arsys.stubs.SessionData;

import org.aspectj.runtime.internal.Conversions;

public class FieldMapService
  implements IFieldMapService
{
  private IFormFieldService formFieldService;

  public void setFormFieldService(IFormFieldService formFieldService)
  {
    this.formFieldService = formFieldService;
  }

  @Override
  public CachedFieldMap getFieldMap(Form form)
    throws GoatException
  {
    // The one-argument form includes all fields, not just data fields.
    return getFieldMap(form, false);
  }

  @Override
  public CachedFieldMap getFieldMapAsAdmin(Form form)
    throws GoatException
  {
    return getFieldMapAsAdmin(form, false);
  }

  @Override
  public CachedFieldMap getFieldMap(Form form, boolean dataFieldsOnly)
    throws GoatException
  {
    // Only the server name is lowercased. For example, server ARS01, form Orders and permissions
    // key p1 give ars01/Orders/p1, while forms whose names differ only in case get distinct keys.
    String keypermissions = form.getServerName().toLowerCase() + "/" + form.getName() + "/" + form.getServerLogin().getPermissionsKey();
    ServerLogin serverLogin = form.getServerLogin();
    // FieldMapService$AjcClosure1 casts the fourth argument to ARServerUser, so the form's
    // ServerLogin must be one.
    return (CachedFieldMap)IFieldMapServiceCacheAspect.aspectOf().ajc$around$com_prilevel_arsys_goat_aspects_IFieldMapServiceCacheAspect$1$5f0a2830(form, dataFieldsOnly, keypermissions, serverLogin, new FieldMapService$AjcClosure1(new Object[] { this, this, form, Conversions.booleanObject(dataFieldsOnly), keypermissions, serverLogin }));
  }

  @Override
  public CachedFieldMap getFieldMap(Form form, boolean dataFieldsOnly, String key, ARServerUser user)
    throws GoatException
  {
    // Each call constructs a new CachedFieldMapInternal around the given key and user and wraps
    // it. This method does no lookup of its own.
    CachedFieldMapInternal cfm = new CachedFieldMapInternal(key, form.getSchemaKey(), form.getServer(), dataFieldsOnly, this, this.formFieldService, user);

    CachedFieldMap cf = new CachedFieldMap(cfm);

    return cf;
  }

  @Override
  public CachedFieldMap getFieldMapAsAdmin(Form form, boolean dataFieldsOnly)
    throws GoatException
  {
    // The admin user is fetched with the current session's locale (none outside a session).
    ARServerUser adminUser = Utility.getAdminUser(form.getServer(), SessionData.get() == null ? null : SessionData.get().getLocale());

    // The key has the same shape as in getFieldMap but ends in Admin, so every admin request for
    // one form and server shares a key, for example ars01/Orders/Admin.
    String key = form.getServerName().toLowerCase() + "/" + form.getName() + "/" + "Admin";

    return (CachedFieldMap)IFieldMapServiceCacheAspect.aspectOf().ajc$around$com_prilevel_arsys_goat_aspects_IFieldMapServiceCacheAspect$1$5f0a2830(form, dataFieldsOnly, key, adminUser, new FieldMapService$AjcClosure3(new Object[] { this, this, form, Conversions.booleanObject(dataFieldsOnly), key, adminUser }));
  }
  /**
   * Reached from FieldMapService$AjcClosure1.run. Any Throwable from the real call passes out
   * unchanged through rethrow.
   */
  static final CachedFieldMap getFieldMap_aroundBody0(FieldMapService ajc$this, FieldMapService ajc$target, Form form, boolean dataFieldsOnly, String keypermissions, ARServerUser user) { try { return ajc$target.getFieldMap(form, dataFieldsOnly, keypermissions, user);
    }
    catch (Throwable localThrowable) {
      throw rethrow(localThrowable); }
  }
  /**
   * Reached from FieldMapService$AjcClosure3.run, with the admin user and the Admin key.
   */
  static final CachedFieldMap getFieldMap_aroundBody2(FieldMapService ajc$this, FieldMapService ajc$target, Form form, boolean dataFieldsOnly, String key, ARServerUser adminUser) { try { return ajc$target.getFieldMap(form, dataFieldsOnly, key, adminUser);
    }
    catch (Throwable localThrowable) {
      throw rethrow(localThrowable); }
  }

  // Rethrows any throwable unchanged, including checked ones, without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    // The cast to T is erased, so the original throwable leaves as it is. The RuntimeException
    // return type only lets callers write throw rethrow(...).
    throw (T) thrown;
  }
}
