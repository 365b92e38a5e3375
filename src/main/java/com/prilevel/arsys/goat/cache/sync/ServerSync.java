/*
 * Keeps this process's caches of definitions read from one remote server in step with that server:
 * active links, guides and other containers, forms and their fields, character menus, groups,
 * roles, images and schema lists. To find stale entries it compares, per object category, the
 * change, create and delete timestamps saved in the static mObjectChangeTimesCache with the values
 * the server reports now. Anything stale is marked on a GarbageCollector and dropped when sweep
 * runs. A whole-server pass (productionSync, syncAllCache) runs reset, then marking, then sweep,
 * and only then saves the new timestamps; validateFormCache checks one form against a per-form
 * mark kept in the same cache. markingAndClearingCaches and the static helpers instead remove
 * every entry held for a server, and two static maps record per-server sync and removal state.
 */
package com.prilevel.arsys.goat.cache.sync;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.api.ARServerUser;
import com.prilevel.arsys.api.ActiveLink;
import com.prilevel.arsys.api.ActiveLinkCriteria;
import com.prilevel.arsys.api.Container;
import com.prilevel.arsys.api.ContainerCriteria;
import com.prilevel.arsys.api.EntryPointInfo;
import com.prilevel.arsys.api.FieldCriteria;
import com.prilevel.arsys.api.FormCriteria;
import com.prilevel.arsys.api.MenuCriteria;
import com.prilevel.arsys.api.ReferenceType;
import com.prilevel.arsys.api.StatusInfo;
import com.prilevel.arsys.api.Timestamp;
import com.prilevel.arsys.api.ValidateFormCacheInfo;
import com.prilevel.arsys.backchannel.TableEntryListBase;
import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.goat.AppList;
import com.prilevel.arsys.goat.CachedFieldMap;
import com.prilevel.arsys.goat.CachedFieldMapInternal;
import com.prilevel.arsys.goat.CurrencyCodes;
import com.prilevel.arsys.goat.EPGuideALCollection;
import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.FormContext;
import com.prilevel.arsys.goat.Globule;
import com.prilevel.arsys.goat.GoatContainer;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.GoatImage;
import com.prilevel.arsys.goat.Guide;
import com.prilevel.arsys.goat.field.FieldGraph;
import com.prilevel.arsys.goat.field.GoatFieldMap;
import com.prilevel.arsys.goat.menu.Menu;
import com.prilevel.arsys.goat.service.DHTMLRequestService;
import com.prilevel.arsys.goat.service.DHTMLService;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.plugincontainer.impl.PluginFactory;
import com.prilevel.arsys.prefetch.PrefetchWorker;
import com.prilevel.arsys.share.ActiveLinkCache;
import com.prilevel.arsys.share.Cache;
import com.prilevel.arsys.share.Cachetable;
import com.prilevel.arsys.share.GoatCacheManager;
import com.prilevel.arsys.share.HashCacheItem;
import com.prilevel.arsys.share.HashCacheManager;
import com.prilevel.arsys.share.MemoryDiskCache;
import com.prilevel.arsys.share.MenuFormRelItem;
import com.prilevel.arsys.share.MiscCache;
import com.prilevel.arsys.share.ServerInfo;
import com.prilevel.arsys.share.ServiceLocator;
import com.prilevel.arsys.stubs.ServerLogin;
import com.prilevel.arsys.stubs.ServerThreadLocal;
import com.prilevel.arsys.stubs.SessionData;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

/**
 * Each instance is bound to one server name and owns its cache references and GarbageCollector.
 * The object-times cache, both state maps and isShutdown are static, so every instance and thread
 * shares them.
 */
public final class ServerSync
{
  /**
   *
   * @param server
   * @param arServerUser An authenticated connection to server with Admin privileges
   */
  public ServerSync( String server, ARServerUser arServerUser, GoatCacheManager cacheMgr )
  {
    // Takes the active link, form, field map and form field caches from the given GoatCacheManager
    // and the guide, menu, misc and container caches from the static getters of Guide, Menu and
    // GoatContainer. The GarbageCollector built here receives every mark and sweep this instance
    // makes.
    setServer(server);
    setArServerUser(arServerUser);
    setActiveLinkCache(cacheMgr.getGoatCache("Active links"));
    setGuideCache(Guide.getCache());
    setFormCache(cacheMgr.getGoatCache("Forms"));
    setFieldMapCache(cacheMgr.getGoatCache("Field maps"));
    setFormFieldCache(cacheMgr.getGoatCache("Form fields"));
    setMenuCache(Menu.getCache());
    setMiscCache(Menu.getMisCache());
    setContainerCache(GoatContainer.getCache());
    setGarbageCollector(new GarbageCollector(server, cacheMgr));
  }

  /**
   * Creates a sync object without a server connection.
   *
   * @param server
   */
  public ServerSync( String server )
  {
    // Wires the same caches as the other constructor, but takes them from the singleton
    // GoatCacheManager and leaves arServerUser unset. Any method that queries the server
    // (syncAllCache, validateFormCache, the mark helpers) needs setArServerUser first. The key
    // helpers, the cached-timestamp accessors and markingAndClearingCaches do not use the
    // connection.
    GoatCacheManager cacheMgr = GoatCacheManager.getInstance();
    setServer(server);
    setActiveLinkCache(cacheMgr.getGoatCache("Active links"));
    setGuideCache(Guide.getCache());
    setFormCache(cacheMgr.getGoatCache("Forms"));
    setFieldMapCache(cacheMgr.getGoatCache("Field maps"));
    setFormFieldCache(cacheMgr.getGoatCache("Form fields"));
    setMenuCache(Menu.getCache());
    setMiscCache(Menu.getMisCache());
    setContainerCache(GoatContainer.getCache());
    setGarbageCollector(new GarbageCollector(server, cacheMgr));
  }

  /**
   * Formats the category timestamps in the mark helpers' debug logs. Those values are in seconds,
   * so each is multiplied by 1000 before it is wrapped in a Date.
   */
  DateFormat dateFormat = DateFormat.getDateTimeInstance(
      DateFormat.LONG, DateFormat.LONG);

  /**
   * Call this method during normal operation.
   *
   * @throws SyncException
   */
  public void productionSync() throws SyncException
  {
    // Runs one full-server pass through syncAllCache and logs cache status before and after, plus
    // the elapsed time. A failure inside printCacheStatus is printed and ignored, so it cannot
    // stop the sync.
    cacheLog.info("Start to sync cache for server <" + mServer
      + "> in production mode==============");

    try {
      GoatCacheManager.printCacheStatus(mServer);
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    long beforeTimeMs = System.currentTimeMillis();
    // Sync state is keyed by the lower-cased server name, the same key getSyncStatus reads. A
    // SyncException records FAIED and is rethrown, so a failed pass skips the timing log and the
    // second status print.
    MAP_SERVER_SYNC_STATE.put(mServer.toLowerCase(), RUNNING);
    try {
      syncAllCache();
    } catch (SyncException ex) {
      MAP_SERVER_SYNC_STATE.put(mServer.toLowerCase(), FAIED);
      throw ex;
    }
    MAP_SERVER_SYNC_STATE.put(mServer.toLowerCase(), COMPLETED);
    long afterTimeMs = System.currentTimeMillis();

    cacheLog.info("Sync cache time for server <" + mServer + ">: "
        + (afterTimeMs - beforeTimeMs) + " ms");

    try {
      GoatCacheManager.printCacheStatus(mServer);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Validates the caches of a single form in development mode.
   *
   * @throws SyncException
   */
  public void developmentSync( Form.ViewInfo vi ) throws SyncException
  {
    // Checks a single form's caches through validateFormCache, with status logging around it.
    // Unlike productionSync, printCacheStatus is not wrapped here, so anything it throws
    // propagates to the caller.
    cacheLog.fine("Start to sync cache for form <" + vi.getForm().getName()
      + "> of server <" + mServer + "> in development mode==============");

    GoatCacheManager.printCacheStatus(mServer);

    long beforeTimeMs = System.currentTimeMillis();
    try {
      // The dev cache flag on the thread's FormContext is on only while the form is validated. It
      // is turned off in finally, so it is cleared even when validateFormCache throws.
      FormContext.get().setDevCacheMode(true);
      validateFormCache(vi);
    } finally {
      FormContext.get().setDevCacheMode(false);
    }
    long afterTimeMs = System.currentTimeMillis();

    cacheLog.fine("Sync cache time for server <" + mServer + ">: "
        + (afterTimeMs - beforeTimeMs) + " ms");

    GoatCacheManager.printCacheStatus(mServer);
  }

  /**
   * Call this method when the server starts up.
   *
   * @throws SyncException
   */
  public void serverStartupSync() throws SyncException
  {
    // Startup pass that marks only groups and then sweeps, with no reset call first. ARException
    // and GoatException are both rewrapped as SyncException, so callers handle a single type.
    try {
      markAllGroups();
      garbageCollector.sweep();
    } catch (ARException arex) {
      throw new SyncException(arex);
    } catch (GoatException goatex) {
      throw new SyncException(goatex);
    }
  }

  /**
   * Hands back the fetch set held by this instance's GarbageCollector, so its contents depend on
   * the resets, marks and sweeps already run on this instance.
   */
  public Set<PrefetchWorker.Item> getFormViewsToRemove()
  {
    return garbageCollector.getFetchSetItem();
  }

  /**
   * Decides, from one getValidateFormCache call, which caches of a single form to drop. With no
   * per-form mark, it drops the form, its fields and all images and starts a new mark. If the call
   * fails, the form is treated as deleted. Otherwise the current form, active link, menu and guide
   * data are compared with the saved mark. Every mark goes to the GarbageCollector, and the
   * finally block sweeps and stores the new mark.
   */
  public void validateFormCache( Form.ViewInfo vi ) throws SyncException 
  {
    // Sets the form HTTP and SUD cache times to 0 on the services returned by ServiceLocator,
    // before any checking starts. This happens whatever the outcome of the validation below.
    DHTMLService dhtmlService = (DHTMLService) ServiceLocator.getInstance().getService("dhtmlService");
    dhtmlService.setFormHttpCacheTime(0);
    DHTMLRequestService dhtmlReqService = (DHTMLRequestService) ServiceLocator.getInstance().getService("dhtmlRequestService");
    dhtmlReqService.setFormSUDCacheTime(0);
    dhtmlReqService.setFormHttpCacheTime(0);
    
    String formName = vi.getForm().getName();
    boolean needToChangeMarker = false;
    ValidateFormCacheInfo vInfo = null;
    // getListMenu takes a list of form names. This one-element list limits both menu queries in
    // this method to the form being checked.
    List<String> formNameList = new ArrayList<String>(1);
    formNameList.add(formName);
    long serverTime = 0;
    List<String> menuList = null;
   
    try {

      try 
      {
        // The mark saved at the end is set earlier than the server's current time by 10000 ms,
        // in seconds as the server's timestamps are. The next check then covers a window that
        // overlaps this one. If either call here fails, the failure is swallowed: serverTime stays
        // 0, menuList stays null, and the finally block still writes both into the saved mark.
        serverTime = (ServerInfo.get(mServer, true).getServerTime() - 10000L) / 1000;
        menuList = arServerUser.getListMenu(0, formNameList, null);
      }
      catch (GoatException e) 
      { 
      } 
      catch (ARException e) 
      { 
      }
      
      cacheLog.fine("Query and save the current server time: "
          + (new Timestamp(serverTime).toDate().toString())
          + " as the new mark.");
      cacheLog.fine("Start to validate Form caches");

      // reset runs before any marking in this method, as it does at the start of each attempt in
      // syncAllCache.
      garbageCollector.reset();
      
      cacheLog.fine("Getting GoatValidateFormCacheInfo from cache.");
      // A null result means no mark for this server and form exists in mObjectChangeTimesCache.
      // That happens on the first visit, or after clearObjectCache has removed the server's keys.
      GoatValidateFormCacheInfo cachedGVFCInfo = getCachedGoatValidateFormCacheInfo(formName);
      if (null == cachedGVFCInfo) {
        cacheLog.fine("GoatValidateFormCacheInfo does not exist in cache, this is the first time visiting this form.");
        // With nothing to compare against, everything cached for the form is marked: the form, its
        // fields and all images. The server is called with null timestamps so that vInfo exists
        // for the new mark. The early return still runs the finally block, which sweeps and saves
        // a fresh mark built from vInfo and serverTime.
        vInfo = arServerUser.getValidateFormCache(formName, null, null, null);
        garbageCollector.markFormRecursive(formName, true);
        markAllFieldsForForm(formName);
        markAllImages();
        needToChangeMarker = true;
        return;
      }
      
      cacheLog.fine("GoatValidateFormCacheInfo exists in cache, get the new info from server and compare.");
      try {
        Timestamp altime = cachedGVFCInfo.getActivelinkLastModified();
        Timestamp menutime = cachedGVFCInfo.getMenuLastModified();
        Timestamp guidetime = cachedGVFCInfo.getGuideLastModified();

        cacheLog.fine("Calling arServerUser.getValidateFormCache with the following parameters: ");
        cacheLog.fine("formName: " + formName);
        cacheLog.fine("ActiveLink Last Modified: " + altime.toDate().toString());
        cacheLog.fine("Menu Last Modified: " + menutime.toDate().toString());
        cacheLog.fine("Guide Last Modified: " + guidetime.toDate().toString());

        vInfo = arServerUser.getValidateFormCache(formName, altime, menutime, guidetime);

      } catch (ARException arex) {
        // Any ARException from getValidateFormCache is taken to mean the form is gone. The form,
        // its fields, its active links, menus and guides are marked and swept here, and the mark
        // is removed. vInfo stays null, so the finally block sweeps again but writes no new mark.
        cacheLog.fine("Form is deleted, delete all caches for this form: " + formName);
        garbageCollector.markFormRecursive(formName, true);
        markAllFieldsForForm(formName);
        garbageCollector.devMarkActiveLinks(formName);
        
        garbageCollector.devMarkMenus(formName);
        
        garbageCollector.devMarkGuides(formName);
        garbageCollector.sweep();

        removeCachedGoatValidateFormCacheInfo(formName);
        cacheLog.fine("Done validating Form caches.");
        return;
      }

      cacheLog.fine("compare the timestamp to decide if we need to invalid different caches");
      Timestamp formLastModified = vInfo.getFormLastModified();
      Timestamp cachedFormLastModified = cachedGVFCInfo.
          getFormLastModified();

      cacheLog.fine("formLastModified timestamp: " + formLastModified.toDate().toString());
      cacheLog.fine("cachedFormLastModified timestamp: " + cachedFormLastModified.toDate().toString());

      // Only a strictly newer form timestamp counts as a change; an equal or older one keeps the
      // cached form. For example, cached 1700 and current 1705 marks the form and its fields,
      // while 1705 against 1705 keeps them.
      if (formLastModified.getValue() > cachedFormLastModified.getValue()) {
        cacheLog.fine("Form changed, need to invalidate the form cache: " + formName);
        garbageCollector.markFormRecursive(formName, true);
        markAllFieldsForForm(formName);
        needToChangeMarker = true;
      } else {
        cacheLog.fine("No change detected for form: " + formName);
      }

      int numberActLinkOnForm = vInfo.getNumActLinkOnForm(); 
      int cachedNumberActLinkOnForm = cachedGVFCInfo.getNumActLinkOnForm();
      int howManyActLinkChanged = vInfo.getNumActLinkSince();

      cacheLog.fine("numberActLinkOnForm: " + numberActLinkOnForm);
      cacheLog.fine("cachedNumberActLinkOnForm: " + cachedNumberActLinkOnForm);
      cacheLog.fine("howManyActLinkChanged: " + howManyActLinkChanged);

      // There are three cases. If the count is unchanged and some links changed (for example 12
      // cached, 12 now, 2 changed), only the changed links are marked, using the cached active
      // link mark as the lower time bound. If the count differs (12 cached, 11 now), a link was
      // added or removed, so every link on the form is marked. If the count is unchanged and 0
      // changed, active links are left alone.
      if ((numberActLinkOnForm == cachedNumberActLinkOnForm)
          && (howManyActLinkChanged > 0)) {
        cacheLog.fine("Condition (numberActLinkOnForm == cachedNumberActLinkOnForm)"
            + "&& (howManyActLinkChanged > 0) is true.");
        cacheLog.fine("Number of the AL on the form are the same &&"
            + " some activelink(s) changed,"
            + " need to remove them from the current cache.");
        devMarkActivelinkForForm(formName, cachedGVFCInfo.getActivelinkLastModified());
        needToChangeMarker = true;

      } else {
        cacheLog.fine("Condition (numberActLinkOnForm == "
            + "cachedNumberActLinkOnForm)"
            + "&& (howManyActLinkChanged > 0) is false.");
        if (numberActLinkOnForm != cachedNumberActLinkOnForm) {
          cacheLog.fine("Number of AL are disagree, something has been deleted or "
              + "added. throw all AL on the form away");
          garbageCollector.devMarkActiveLinks(formName);
          needToChangeMarker = true;
        } else {
          cacheLog.fine("No change detected for active link in form: "
              + formName);
        }
      }

      // Determine if we need to removed some Menus from the Menu cache
      List<String> cachedMenuNameList = cachedGVFCInfo.getMenuList();
      List<String> menuNameList = null;
      try {
        menuNameList = arServerUser.getListMenu(0, formNameList, null);
      } catch (ARException e) { 
        // Ignore the exception and set the menuNameList to null. This way we will mark all menus for deletion for this form
      }
      // Every menu of the form is marked when the server call failed (menuNameList stays null) or
      // when the number of menus differs, provided a cached list exists. Otherwise only the menus
      // in vInfo's since-list are marked. A null cached list also takes this since-list path; that
      // is what is saved when the first getListMenu call failed.
      if (cachedMenuNameList != null
          && (menuNameList == null || cachedMenuNameList.size() != menuNameList.size() ) ) {
        garbageCollector.devMarkMenus(formName);        
        needToChangeMarker = true;
      } else {
        List<String> menuSinceList = vInfo.getMenuSinceList();
        if (menuSinceList != null && (!menuSinceList.isEmpty())) {
          garbageCollector.devMarkMenus(menuSinceList, formName);
          needToChangeMarker = true;
        }
      }


      vInfo.getGroupsLastChanged();
      vInfo.getUserLastChanged();

      // Guides named in the since-list are marked for this form. An empty or null list marks no
      // guide.
      List<String> guideSinceList = vInfo.getGuideSinceList();
      if (guideSinceList != null && (!guideSinceList.isEmpty())) {
        garbageCollector.devMarkGuides(guideSinceList, formName);
        needToChangeMarker = true;
      }

      // Deleted containers and all images are marked on every path that reaches this point,
      // whether or not anything else changed. BaseDataCacheVerification then runs for the server
      // with false.
      markDeletedContainers();
      markAllImages();

      Cache.BaseDataCacheVerification(mServer, false);
      return;
    } catch (ARException arex) {
      throw new SyncException(arex);
    } catch (GoatException arex) {
      throw new SyncException(arex);
    } finally {
      // This finally block runs after every exit from the try, including the early returns and
      // thrown SyncExceptions. It always sweeps; when the server answered (vInfo), it replaces the
      // per-form mark with one built from vInfo and serverTime. The form-deleted branch has
      // already swept and removed the mark, and gets no new one.
      garbageCollector.sweep();
      if (vInfo != null) {
      cacheLog.fine("we have new mark for the cache, set and save the mark.");
      removeCachedGoatValidateFormCacheInfo( formName );
      
      GoatValidateFormCacheInfo gvfcInfo = new GoatValidateFormCacheInfo( vInfo, mServer );
      
      cacheLog.fine("Set the current server time: "
          + (new Timestamp(serverTime)).toDate().toString()
          + " as the timestamp mark for last check on AL/Guide/Menu.");
      
      // All three since-marks (active links, guides and menus) get the same serverTime value. The
      // next check therefore asks for changes after this pass began, less the overlap subtracted
      // earlier. The saved menu list is the one read before validation began, not the result of
      // the second getListMenu call.
      Timestamp ts = new Timestamp(serverTime);
      gvfcInfo.setActivelinkLastModified(ts);
      gvfcInfo.setGuideLastModified(ts);
      gvfcInfo.setMenuLastModified(ts);
      gvfcInfo.setMenuList(menuList);
      
      setCachedGoatValidateFormCacheInfo( formName, gvfcInfo);
      }
      
      cacheLog.fine("Done validating Form caches.");
    }
  }
  
  /**
   * Synchronizes all caches, retrying on timeout errors.
   *
   * @throws SyncException
   */
  public void syncAllCache() throws SyncException 
  {
    int counter = 0;
    // At most SYNC_CACHE_MAX_RETRY_COUNT attempts are made, with a sleep of
    // SYNC_CACHE_RETRY_THREAD_SLEEP_TIME after each retryable failure except the last one. For
    // example, 10 attempts × 60000 ms adds up to 9 minutes of sleeping. If every attempt fails
    // with a retryable status, the error of the last attempt is thrown.
    for ( ; counter < SYNC_CACHE_MAX_RETRY_COUNT; counter++ ) {
      try 
      {
        cacheLog.info("Synchronizing All caches for server: " + mServer + ", Sync Counter: " + counter);
        // reset runs at the start of every attempt, retries included, before any category is
        // marked.
        garbageCollector.reset();

        // Each category is read from the server and then marked, in a fixed order. Every
        // get*Timestamps method makes its own getObjectChangeTimes call, so this attempt makes
        // four separate calls for the four categories.
        ObjectOperationTimes activeLinkTimes = getActiveLinkTimestamps();
        markActiveLinks(activeLinkTimes);
        ObjectOperationTimes containerTimes = getContainerTimestamps();
        markContainers(containerTimes);
        ObjectOperationTimes formTimes = getFormTimestamps();
        markForms(formTimes);
        ObjectOperationTimes menuTimes = getCharMenuTimestamps();
        markCharMenus(menuTimes);

        CurrencyCodes.resetCodes();
        markAllGroups();
        markAllRoles();

        markAllSchemaLists();

        // The new timestamps are saved only after sweep returns. If anything above throws, the
        // cached timestamps keep their old values, so the next attempt or sync compares against
        // the same baseline and finds the same changes again.
        garbageCollector.sweep();

        //Only update object times in cache IF they were queried!!!
        if (activeLinkTimes != null) {
          setCachedActiveLinkTimestamps(activeLinkTimes);
        }

        if (containerTimes != null) {
          setCachedContainerTimestamps(containerTimes);
        }

        if (formTimes != null) {
          setCachedFormTimestamps(formTimes);
        }

        //Save the new CharMenu timestamps
        if (menuTimes != null) {
          setCachedCharMenuTimestamps(menuTimes);
        }

        cacheLog.info("Done synchronizing All caches: " + mServer);
        return;

      } 
      catch (ARException arex) 
      {
        // An attempt is retried only when attempts remain and a status on the exception has one of
        // the message numbers isRetryCacheSync accepts. Otherwise the error is wrapped and thrown
        // at once. If the sleep fails it is logged, and the loop goes on to the next attempt.
        if ( counter + 1 < SYNC_CACHE_MAX_RETRY_COUNT && isRetryCacheSync( arex.getLastStatus() ) ) {
          try {
            cacheLog.log(Level.SEVERE, "Timeout error occured during sync cache. Message: " + arex.getMessage(), arex); 
            Thread.sleep(SYNC_CACHE_RETRY_THREAD_SLEEP_TIME);
          } catch (Exception ex) {
            cacheLog.log(Level.SEVERE, "Exception in sleep in synch cache retry.");
          }
        } 
        else {
          throw new SyncException(arex);
        }
      } 
      catch (GoatException goatex) 
      {
        if ( counter + 1 < SYNC_CACHE_MAX_RETRY_COUNT && isRetryCacheSync( goatex.getStatusInfo() ) ) {
          try {
            cacheLog.log(Level.SEVERE, "Timeout error occured during sync cache. Message: " + goatex.getMessage(), goatex); 
            Thread.sleep(SYNC_CACHE_RETRY_THREAD_SLEEP_TIME);
          } catch (Exception ex) {
            cacheLog.log(Level.SEVERE, "Exception in sleep in synch cache retry.");
          }
        } 
        else {
          throw new SyncException(goatex);
        }
      }
    }
  }

  /**
   * Builds the per-form mark key as server, '/', form name; for example 'srv1' and 'Orders' give
   * 'srv1/Orders'. The result is interned, so equal keys share one String instance.
   */
  public static String getGoatValidateFormCacheInfoKey(String server, String formName) {
    return (server + "/" + formName).intern();
  }
  
  /**
   * Reads the per-form mark from mObjectChangeTimesCache. Returns null when none was stored for
   * this server and form.
   */
  public GoatValidateFormCacheInfo getCachedGoatValidateFormCacheInfo(String formName) {
    String theKey = getGoatValidateFormCacheInfoKey(mServer, formName);
    return (GoatValidateFormCacheInfo)mObjectChangeTimesCache.get(theKey, GoatValidateFormCacheInfo.class);
  }

  /**
   * Overwrites any existing mark under the same key. As in the other setters of this class,
   * save(true) follows every put.
   */
  public void setCachedGoatValidateFormCacheInfo(String formName, GoatValidateFormCacheInfo gvfCacheInfo) {
    String theKey = getGoatValidateFormCacheInfoKey(mServer, formName);
    mObjectChangeTimesCache.put(theKey, gvfCacheInfo);
    mObjectChangeTimesCache.save(true);
  }

  /**
   * If a mark is present, removes it and calls cleanUp on the removed object. When no mark is
   * stored, nothing happens.
   */
  public void removeCachedGoatValidateFormCacheInfo(String formName) {
    String theKey = getGoatValidateFormCacheInfoKey(mServer, formName);
    GoatValidateFormCacheInfo gvfCacheInfo = (GoatValidateFormCacheInfo)(mObjectChangeTimesCache.get(theKey, GoatValidateFormCacheInfo.class));
    
    if (gvfCacheInfo != null) {
      mObjectChangeTimesCache.remove(theKey);
      gvfCacheInfo.cleanUp();
      gvfCacheInfo = null;
    }
  }
  
  /**
   * Key for a category's saved timestamps: server, '/', category number; for example 'srv1' and 6
   * give 'srv1/6'. The accessors below use 6 for active links, 12 for containers, 1 for forms, 8
   * for character menus and 15 for fields.
   */
  public static String getObjectChangeTimesCacheKey(String server, int Category) {
    return (server + "/" + Category).intern();
  }

  /**
   * Returns null when active link times were never saved for this server, and markActiveLinks then
   * marks every cached link. Otherwise it wraps the stored long array, which the matching setter
   * writes in change, create, delete order.
   */
  public ObjectOperationTimes getCachedActiveLinkTimestamps() {
    String activeLinkChangeTimesKey =
        getObjectChangeTimesCacheKey(mServer, 6);
    Cache.LongArrayItem timestampArray =
        (Cache.LongArrayItem)
        (mObjectChangeTimesCache.get(activeLinkChangeTimesKey,
            Cache.LongArrayItem.class));

    if (timestampArray == null)
      return null;

    return new ObjectOperationTimes (timestampArray.getLongArrayValue());
  }

  /**
   * Container version of the getter above, under category 12. A null result makes markContainers
   * mark every cached guide and container.
   */
  public ObjectOperationTimes getCachedContainerTimestamps() {
    String containerChangeTimesKey =
      getObjectChangeTimesCacheKey(mServer, 12);
    Cache.LongArrayItem timestampArray =
      (Cache.LongArrayItem)
      (mObjectChangeTimesCache.get(containerChangeTimesKey,
          Cache.LongArrayItem.class));

    if (timestampArray == null)
      return null;

    return new ObjectOperationTimes (timestampArray.getLongArrayValue());
  }

  /**
   * Form version, under category 1. A null result makes markForms mark every cached form and field
   * through markAllForms.
   */
  public ObjectOperationTimes getCachedFormTimestamps() {
    String formChangeTimesKey =
      getObjectChangeTimesCacheKey(mServer, 1);
    Cache.LongArrayItem timestampArray =
      (Cache.LongArrayItem)
      (mObjectChangeTimesCache.get(formChangeTimesKey,
          Cache.LongArrayItem.class));

    if (timestampArray == null)
      return null;

    return new ObjectOperationTimes (timestampArray.getLongArrayValue());
  }

  public ObjectOperationTimes getCachedFieldTimestamps() {
    String fieldChangeTimesKey =
      getObjectChangeTimesCacheKey(mServer, 15);
    Cache.LongArrayItem timestampArray =
      (Cache.LongArrayItem)
      (mObjectChangeTimesCache.get(fieldChangeTimesKey,
          Cache.LongArrayItem.class));

    if (timestampArray == null)
      return null;

    return new ObjectOperationTimes (timestampArray.getLongArrayValue());
  }

  /**
   * Character menu version, under category 8. A null result makes markCharMenus mark every cached
   * menu.
   */
  public ObjectOperationTimes getCachedCharMenuTimestamps() {
    String cMenuChangeTimesKey =
      getObjectChangeTimesCacheKey(mServer, 8);
    Cache.LongArrayItem timestampArray =
      (Cache.LongArrayItem)
      mObjectChangeTimesCache.get(cMenuChangeTimesKey,
          Cache.LongArrayItem.class);

    if ( timestampArray == null )
      return null;
    
    return new ObjectOperationTimes(timestampArray.getLongArrayValue());
  }

  /**
   * Stores the change, create and delete times as a three-element long array in that order, which
   * the matching getter passes back to ObjectOperationTimes. syncAllCache calls these setters only
   * after a sweep that did not throw.
   */
  public void setCachedActiveLinkTimestamps(ObjectOperationTimes timestamps) {
    String activeLinkChangeTimesKey =
      getObjectChangeTimesCacheKey(mServer, 6);
    long[] timestampArray =
      new long[]{timestamps.getChangeTimestamp(),
                 timestamps.getCreateTimestamp(),
                 timestamps.getDeleteTimestamp()};
    Cache.Item timestampsItem = new Cache.LongArrayItem(mServer,
        timestampArray);
    mObjectChangeTimesCache.put(
        activeLinkChangeTimesKey, timestampsItem);
    mObjectChangeTimesCache.save(true);
  }
  
  /**
   * Container version of the setter above, under category 12, with the same array order.
   */
  public void setCachedContainerTimestamps(ObjectOperationTimes timestamps) {
    String containerChangeTimesKey =
      getObjectChangeTimesCacheKey(mServer, 12);
    long[] timestampArray =
      new long[]{timestamps.getChangeTimestamp(),
                 timestamps.getCreateTimestamp(),
                 timestamps.getDeleteTimestamp()};
    Cache.Item timestampsItem = new Cache.LongArrayItem(mServer,
        timestampArray);
    mObjectChangeTimesCache.put(
        containerChangeTimesKey, timestampsItem);
    mObjectChangeTimesCache.save(true);
  }


  /**
   * Form version under category 1, with the same array order and save.
   */
  public void setCachedFormTimestamps(ObjectOperationTimes timestamps) {
    String formChangeTimesKey =
      getObjectChangeTimesCacheKey(mServer, 1);
    long[] timestampArray =
      new long[]{timestamps.getChangeTimestamp(),
                 timestamps.getCreateTimestamp(),
                 timestamps.getDeleteTimestamp()};
    Cache.Item timestampsItem = new Cache.LongArrayItem(mServer,
        timestampArray);
    mObjectChangeTimesCache.put(formChangeTimesKey, timestampsItem);
    mObjectChangeTimesCache.save(true);
  }

  /**
   * Character menu version under category 8, with the same array order and save.
   */
  public void setCachedCharMenuTimestamps(ObjectOperationTimes timestamps) {
    String cMenuChangeTimesKey =
      getObjectChangeTimesCacheKey(mServer, 8);
    long[] timestampArray =
      new long[]{timestamps.getChangeTimestamp(),
                 timestamps.getCreateTimestamp(),
                 timestamps.getDeleteTimestamp()};
    Cache.Item timestampsItem = new Cache.LongArrayItem(mServer,
        timestampArray);
    mObjectChangeTimesCache.put(cMenuChangeTimesKey, timestampsItem);
    mObjectChangeTimesCache.save(true);
  }

  /**
   * Reads the server's change times for every category and keeps category 6. If the map has no
   * entry, a default api ObjectOperationTimes is wrapped instead, so this method never returns
   * null.
   */
  public ObjectOperationTimes getActiveLinkTimestamps()
          throws ARException {
    HashMap<Integer, com.prilevel.arsys.api.ObjectOperationTimes> objectOpTimesMap =
            arServerUser.getObjectChangeTimes();
    com.prilevel.arsys.api.ObjectOperationTimes activeLinkTimestamps =
            objectOpTimesMap.get(6);

    if (activeLinkTimestamps == null) {
      activeLinkTimestamps = new com.prilevel.arsys.api.ObjectOperationTimes();
    }

    return new ObjectOperationTimes(activeLinkTimestamps);
  }

  /**
   * Same server read as above, keeping category 12; a missing entry is replaced by a default
   * object.
   */
  public ObjectOperationTimes getContainerTimestamps()
          throws ARException {
    HashMap<Integer, com.prilevel.arsys.api.ObjectOperationTimes> objectOpTimesMap =
            arServerUser.getObjectChangeTimes();
    com.prilevel.arsys.api.ObjectOperationTimes containerTimestamps =
            objectOpTimesMap.get(12);
    
    if (containerTimestamps == null ) {
      containerTimestamps = new com.prilevel.arsys.api.ObjectOperationTimes();
    }

    return new ObjectOperationTimes(containerTimestamps);
  }

  /**
   * Same server read, keeping category 1 for forms.
   */
  public ObjectOperationTimes getFormTimestamps()
          throws ARException {
    HashMap<Integer, com.prilevel.arsys.api.ObjectOperationTimes> objectOpTimesMap =
            arServerUser.getObjectChangeTimes();
    com.prilevel.arsys.api.ObjectOperationTimes formTimestamps =
            objectOpTimesMap.get(1);

    if (formTimestamps == null) {
      formTimestamps = new com.prilevel.arsys.api.ObjectOperationTimes();
    }

    return new ObjectOperationTimes(formTimestamps);
  }

  /**
   * Same server read, keeping category 8 for character menus.
   */
  public ObjectOperationTimes getCharMenuTimestamps()
          throws ARException {
    HashMap<Integer, com.prilevel.arsys.api.ObjectOperationTimes> objectOpTimesMap =
            arServerUser.getObjectChangeTimes();
    com.prilevel.arsys.api.ObjectOperationTimes menuTimestamps =
            objectOpTimesMap.get(8);

    if (menuTimestamps == null) {
      menuTimestamps = new com.prilevel.arsys.api.ObjectOperationTimes();
    }

    return new ObjectOperationTimes(menuTimestamps);
  }

  public void setServer(String server) {
    mServer = server;
  }

  /**
   * Connection used for every server query this instance makes. The single-argument constructor
   * leaves it unset.
   */
  public void setArServerUser(ARServerUser arServerUser) {
    this.arServerUser = arServerUser;
  }

  public void setGarbageCollector(GarbageCollector garbageCollector) {
    this.garbageCollector = garbageCollector;
  }

  public void setActiveLinkCache(Cache activeLinkCache) {
    this.activeLinkCache = activeLinkCache;
  }

  public void setGuideCache(Cache guideCache) {
    this.guideCache = guideCache;
  }

  public void setFormCache(Cache formCache) {
    this.formCache = formCache;
  }

  public void setFieldMapCache(Cache fieldMapCache) {
    this.fieldMapCache = fieldMapCache;
  }

  public void setFormFieldCache(Cache formFieldCache) {
    this.formFieldCache = formFieldCache;
  }

  public void setMenuCache(Cache menuCache) {
    this.menuCache = menuCache;
  }

  public void setContainerCache(Cache containerCache) {
    this.containerCache = containerCache;
  }

  /**
   * Seeds the active link timestamps in mObjectChangeTimesCache when none are stored, so the next
   * markActiveLinks compares against them instead of marking every cached link. Nothing happens
   * when Cache.fullFlushCache is true for the server, and errors are printed and swallowed. These
   * init methods are static synchronized, so they share the class lock and never run at the same
   * time.
   */
  public static final synchronized void initActiveLinkObjectTimesIfNeeded(String server) {
    if (Cache.fullFlushCache(server)) return;

    try {
      GoatCacheManager cacheMgr = GoatCacheManager.getInstance();
      ServerLogin serverLogin = ServerLogin.getAdmin(server);
      ServerSync serverSync =
          new ServerSync(server, serverLogin, cacheMgr);

      ObjectOperationTimes activeLinkChangeTimesCached =
          serverSync.getCachedActiveLinkTimestamps();

      if (activeLinkChangeTimesCached == null) {
        activeLinkChangeTimesCached = serverSync.getActiveLinkTimestamps();

        if (activeLinkChangeTimesCached != null) {
          serverSync.setCachedActiveLinkTimestamps(
              activeLinkChangeTimesCached);
          cacheLog.fine("Initialized ActiveLink object change times" +
              " cache entry for server: " + server);
        }
      }
    } catch (ARException arex) {
      arex.printStackTrace();
    } catch (GoatException ge) {
      ge.printStackTrace();
    }
  }

  /**
   * Container version of the seeding above. Like the active link version, it checks only
   * fullFlushCache and not the sync interval.
   */
  public static final synchronized void initContainerObjectTimesIfNeeded( String server) {
    if (Cache.fullFlushCache(server)) return;

    try {
      GoatCacheManager cacheMgr = GoatCacheManager.getInstance();
      ServerLogin serverLogin = ServerLogin.getAdmin(server);
      ServerSync serverSync =
          new ServerSync(server, serverLogin, cacheMgr);

      ObjectOperationTimes guideChangeTimesCached =
        serverSync.getCachedContainerTimestamps();

      if (guideChangeTimesCached == null) {
        guideChangeTimesCached = serverSync.getContainerTimestamps();

        if (guideChangeTimesCached != null) {
          serverSync.setCachedContainerTimestamps(
              guideChangeTimesCached);
          cacheLog.fine("Initialized Container object change times" +
          " cache entry for server:" + server);
        }
      }
    } catch (ARException arex) {
      arex.printStackTrace();
    } catch (GoatException ge) {
      ge.printStackTrace();
    }
  }

  /**
   * Form version. Besides the full-flush check, it also returns early when the configured sync
   * interval for the server is 0.
   */
  public static final synchronized void initFormObjectTimesIfNeeded(String server) {
    if (Cache.fullFlushCache(server)) return;

    int cacheInterval =
        Configuration.getInstance().getServerSyncCacheInterval(server);
    if (cacheInterval == 0) {
      return;
    }

    try {
      GoatCacheManager cacheMgr = GoatCacheManager.getInstance();
      ServerLogin serverLogin = ServerLogin.getAdmin(server);
      ServerSync serverSync =
          new ServerSync(server, serverLogin, cacheMgr);

      ObjectOperationTimes formChangeTimesCached =
          serverSync.getCachedFormTimestamps();

      if (formChangeTimesCached == null) {
        formChangeTimesCached = serverSync.getFormTimestamps();

        if (formChangeTimesCached != null) {
          serverSync.setCachedFormTimestamps(formChangeTimesCached);
          cacheLog.fine("Initialized Form object change times" +
              " cache entry for server: " + server);
        }
      }

    } catch (ARException arex) {
      arex.printStackTrace();
    } catch (GoatException ge) {
      ge.printStackTrace();
    }
  }

  /**
   * Character menu version, with the same full-flush and zero-interval checks as the form version.
   */
  public static final synchronized void initCharMenuObjectTimesIfNeeded(String server) {
    if (Cache.fullFlushCache(server)) return;

    int cacheInterval =
        Configuration.getInstance().getServerSyncCacheInterval(server);
    if (cacheInterval == 0) {
      return;
    }

    try {
      GoatCacheManager cacheMgr = GoatCacheManager.getInstance();
      ServerLogin serverLogin = ServerLogin.getAdmin(server);
      ServerSync serverSync =
          new ServerSync(server, serverLogin, cacheMgr);

      ObjectOperationTimes charMenuChangeTimesCached =
          serverSync.getCachedCharMenuTimestamps();

      if (charMenuChangeTimesCached == null) {
        charMenuChangeTimesCached = serverSync.getCharMenuTimestamps();

        if (charMenuChangeTimesCached != null) {
          serverSync.setCachedCharMenuTimestamps(charMenuChangeTimesCached);
          cacheLog.fine("Initialized Character Menu object change times" +
              " cache entry for server: " + server);
        }
      }
    } catch (ARException arex) {
      arex.printStackTrace();
    } catch (GoatException ge) {
      ge.printStackTrace();
    }
  }

  /**
   * Lists the active links on the form changed since the given time, retrieving name, timestamp
   * and workflow connections. Each link found in the active link cache is marked on its own. The
   * first link missing from the cache makes the method mark every active link of the form and
   * stop, because that one mark covers the rest.
   */
  private void devMarkActivelinkForForm(String formName, Timestamp activeLinkTimes) throws ARException, GoatException {
    cacheLog.fine("Marking activelinks on form: " + formName + " for removal.");

    List<ActiveLink> activeLinkList = arServerUser.getListActiveLinkObjects(
        formName, activeLinkTimes.getValue(), AL_CRITERIA_MINIMAL );

    for (ActiveLink activeLinkAR : activeLinkList) {
      String alKey = activeLinkAR.getKey();
      String alCacheKey = com.prilevel.arsys.goat.ActiveLink.getCacheKey(
          mServer, alKey);

      com.prilevel.arsys.goat.ActiveLink activeLinkCached =
          (com.prilevel.arsys.goat.ActiveLink )(
              activeLinkCache.get(alCacheKey,
                  com.prilevel.arsys.goat.ActiveLink.class));

      if (activeLinkCached == null) {
        garbageCollector.devMarkActiveLinks(formName);
        break;
      } else {
        cacheLog.fine("Changed ActiveLink found: " + alKey);
        garbageCollector.devMarkActiveLink(activeLinkCached, formName);
      }
    }
    cacheLog.fine("Done marking activelinks on form: " + formName + ".");
  }
  
  /**
   * With no saved timestamps, every cached active link is marked. Otherwise a different change or
   * create timestamp triggers one query for links modified since the older cached value, and a
   * different delete timestamp triggers a check of every cached name against the server. The tests
   * use !=, so a timestamp that moved backwards also counts as a difference.
   */
  private void markActiveLinks(ObjectOperationTimes activeLinkTimes)
      throws ARException 
  {
    cacheLog.info("Marking activelinks for removal.");

    ObjectOperationTimes activeLinkCachedTimes =
        getCachedActiveLinkTimestamps();

    if (activeLinkCachedTimes == null) {
      cacheLog.fine("No cached ActiveLink category timestamps exist");
      markAllActiveLinks();
    } else {
      long changeTimestampCached = activeLinkCachedTimes.getChangeTimestamp();
      long createTimestampCached = activeLinkCachedTimes.getCreateTimestamp();
      long deleteTimestampCached = activeLinkCachedTimes.getDeleteTimestamp();
      long changeTimestamp = activeLinkTimes.getChangeTimestamp();
      long createTimestamp = activeLinkTimes.getCreateTimestamp();
      long deleteTimestamp = activeLinkTimes.getDeleteTimestamp();

      cacheLog.fine("Cached ActiveLink category timestamps exist");

      cacheLog.fine("Cached changes timestamp: " +
        dateFormat.format(new Date(changeTimestampCached * 1000)));
      cacheLog.fine("Current changes timestamp: " +
        dateFormat.format(new Date(changeTimestamp * 1000)));
      cacheLog.fine("Cached creates timestamp: " +
        dateFormat.format(new Date(createTimestampCached * 1000)));
      cacheLog.fine("Current creates timestamp: " +
        dateFormat.format(new Date(createTimestamp * 1000)));
      cacheLog.fine("Cached deletes timestamp: " +
        dateFormat.format(new Date(deleteTimestampCached * 1000)));
      cacheLog.fine("Current deletes timestamp: " +
        dateFormat.format(new Date(deleteTimestamp * 1000)));
      boolean changesExist =  changeTimestamp != changeTimestampCached;
      boolean createsExist = createTimestamp != createTimestampCached;
      boolean deletesExist = deleteTimestamp != deleteTimestampCached;
      cacheLog.info("Changed ActiveLinks exist?: " + changesExist);
      cacheLog.info("Created ActiveLinks exist?: " + createsExist);
      cacheLog.info("Deleted ActiveLinks exist?: " + deletesExist);


      // The older of the cached change and create times, so one query covers both. For example,
      // cached change 1000 and create 800 give 800, and anything changed or created after 800 is
      // listed.
      long referenceTimestamp =
          (changeTimestampCached < createTimestampCached) ?
          changeTimestampCached : createTimestampCached;

      //Process change as well as creation timestamps in one shot.
      if ( changesExist || createsExist ) {
        markChangedCreatedActiveLinks(referenceTimestamp);
      }

      if (deletesExist) {
        markDeletedActiveLinks();
      }
      cacheLog.info("Done marking activelinks.");
    }
  }

  /**
   * Takes every cached active link key for this server and strips everything up to and including
   * the first '/', so 'AL:srv1/Link A' becomes 'Link A'. One server call then reports which of
   * those names still exist. Names the server does not return are looked up again under 'AL:' +
   * server + '/' + name and marked recursively. A name whose object is no longer cached is
   * skipped.
   */
  private void markDeletedActiveLinks() throws ARException {
    List<String> activeLinkCachedSet = activeLinkCache.getAllKeys(
        mServer, com.prilevel.arsys.goat.ActiveLink.class);

    List<String> activeLinkCachedNameList = new ArrayList<String>(activeLinkCachedSet.size());
    for (String activelinkKey : activeLinkCachedSet) {
      activeLinkCachedNameList.add(activelinkKey.substring(activelinkKey.indexOf("/") + 1));
    }

    List<ActiveLink> activeLinkExistList =
        arServerUser.getListActiveLinkObjects(
            activeLinkCachedNameList, AL_CRITERIA_MINIMAL2);

    Set<String> activeLinkExistSet = new HashSet<String>();
    for (ActiveLink activeLinkAR : activeLinkExistList) {
      activeLinkExistSet.add(activeLinkAR.getName());
    }

    for (String activeLinkName : activeLinkCachedNameList) {
      if( ! activeLinkExistSet.contains(activeLinkName) ) {
        cacheLog.info("Deleted ActiveLink found: " + activeLinkName);
        
        com.prilevel.arsys.goat.ActiveLink
        alObject =
          (com.prilevel.arsys.goat.ActiveLink)
          activeLinkCache.get( "AL:" + mServer + "/" + activeLinkName,
              com.prilevel.arsys.goat.ActiveLink.class);
        
        if ( alObject != null ) {
          garbageCollector.markActiveLinkRecursive(alObject);
        }
      }
    } 
  }

  /**
   * An empty name list with the reference time lists every active link changed or created after
   * that time. The hash cache entry decides between new and known: with no entry, the server
   * object is marked as new. With an entry whose last update time differs, both the cached link
   * and the server one are marked. Every known link also passes its update time, times 1000, to
   * Cache.CacheMCList.setLast for the server.
   */
  private void markChangedCreatedActiveLinks(long referenceTimestamp)
      throws ARException {
    List<String> activeLinkNameList = new ArrayList<String>(0);
    
    List<ActiveLink> activeLinkList =
        arServerUser.getListActiveLinkObjects(activeLinkNameList,
            referenceTimestamp,
            AL_CRITERIA_MINIMAL );

    for (ActiveLink activeLinkAR : activeLinkList) {
      String alKey = activeLinkAR.getKey();
      String alCacheKey = com.prilevel.arsys.goat.ActiveLink.getCacheKey(
          mServer, alKey);

      HashCacheItem hc =  (HashCacheItem) HashCacheManager.getInstance().
          get(alCacheKey, HashCacheItem.class);
      
      com.prilevel.arsys.goat.ActiveLink activeLinkCached =
        (com.prilevel.arsys.goat.ActiveLink )(activeLinkCache.get(alCacheKey,
            com.prilevel.arsys.goat.ActiveLink.class));

      if( hc != null && activeLinkCached == null ) {
        //The hash cache has an item for alCacheKey but the Active Link cache
        //does not. Drop the stale hash cache item and treat the link as new.
        cacheLog.warning("Active Link " + alKey + " found in Hash Cache" +
            " under cache key " + alCacheKey + " but not found in Active Link cache" +
            " unexpectedly.");
        cacheLog.warning("Removing Active Link " + alKey + " from Hash Cache " +
            "under cache key " + alCacheKey + " and treating as a new Active Link" +
            " to resolve this unexpected scenario.");
        HashCacheManager.getInstance().remove(alCacheKey);
        hc = null;
      }
      
      if( hc == null ) {
        cacheLog.info("New ActiveLink found: " + alKey);
        garbageCollector.markActiveLinkRecursive(activeLinkAR);
      } else {

        long activeLinkModifedTime = activeLinkAR.getLastUpdateTime().getValue();
        Cache.CacheMCList.setLast(mServer, activeLinkModifedTime * 1000);
        
        long activeLinkCachedModifiedTime = hc.getLastUpdateTimeMs();
        if (activeLinkModifedTime != activeLinkCachedModifiedTime) {
          cacheLog.info("Changed ActiveLink found: " + alKey);

          garbageCollector.markActiveLinkRecursive(activeLinkCached);
          garbageCollector.markActiveLinkRecursive(activeLinkAR);
        }
      }
    }
  }

  /**
   * Marks every active link cached for this server. Items are cast straight to the goat ActiveLink
   * type, with no type check.
   */
  private void markAllActiveLinks() {
    cacheLog.fine("Marking all cached ActiveLinks for removal");

    Set<Cache.Item> activeLinkCachedSet = activeLinkCache.getAll(
        mServer, com.prilevel.arsys.goat.ActiveLink.class);

    for (Cache.Item cacheItem : activeLinkCachedSet) {
      com.prilevel.arsys.goat.ActiveLink activeLink =
          (com.prilevel.arsys.goat.ActiveLink) cacheItem;
      garbageCollector.markActiveLinkRecursive(activeLink);
    }
  }
  
  /**
   * Applies the same decision as markActiveLinks to the container category. With nothing saved,
   * every cached guide and container is marked. Otherwise changes or creates trigger a query since
   * the older cached time, and deletes trigger a comparison of cached names with the server.
   */
  private void markContainers(ObjectOperationTimes containerTimes)
      throws ARException, GoatException 
  {
    cacheLog.info("Marking containers for removal.");

    ObjectOperationTimes containerCachedTimes =
      getCachedContainerTimestamps();

    if (containerCachedTimes == null) {
      cacheLog.fine("No cached Container category timestamps exist");
      markAllContainers();
    } else {
      long changeTimestampCached = containerCachedTimes.getChangeTimestamp();
      long createTimestampCached = containerCachedTimes.getCreateTimestamp();
      long deleteTimestampCached = containerCachedTimes.getDeleteTimestamp();
      long changeTimestamp = containerTimes.getChangeTimestamp();
      long createTimestamp = containerTimes.getCreateTimestamp();
      long deleteTimestamp = containerTimes.getDeleteTimestamp();

      cacheLog.fine("Cached Container category timestamps exist");

      cacheLog.fine("Cached changes timestamp: " +
        dateFormat.format(new Date(changeTimestampCached * 1000)));
      cacheLog.fine("Current changes timestamp: " +
        dateFormat.format(new Date(changeTimestamp * 1000)));
      cacheLog.fine("Cached creates timestamp: " +
        dateFormat.format(new Date(createTimestampCached * 1000)));
      cacheLog.fine("Current creates timestamp: " +
        dateFormat.format(new Date(createTimestamp * 1000)));
      cacheLog.fine("Cached deletes timestamp: " +
        dateFormat.format(new Date(deleteTimestampCached * 1000)));
      cacheLog.fine("Current deletes timestamp: " +
        dateFormat.format(new Date(deleteTimestamp * 1000)));
      
      boolean changesExist = (changeTimestamp != changeTimestampCached);
      boolean createsExist = (createTimestamp != createTimestampCached);
      boolean deletesExist = (deleteTimestamp != deleteTimestampCached);
      cacheLog.info("Changed Containers exist?: " + changesExist);
      cacheLog.info("Created Containers exist?: " + createsExist);
      cacheLog.info("Deleted Containers exist?: " + deletesExist);

      long referenceTimestamp = (changeTimestampCached <
        createTimestampCached) ? changeTimestampCached : createTimestampCached;

      //Process change as well as creation timestamps in one shot.
      if ( changesExist || createsExist ) {
        markChangedCreatedContainers(referenceTimestamp);
      }

      if (deletesExist) {
        markDeletedContainers();
      }
      cacheLog.info("Done marking containers.");
    }
  }

  /**
   * Method to find whether Containers have been deleted. 
   */
  private void markDeletedContainers() throws ARException, GoatException {
    /**
     * check deleted Guides and delete it from cache. 
     * */
    Set<Cache.Item> guideCachedSet =
            guideCache.getAll(mServer, Guide.class);
    cacheLog.fine("Guide cache has "+guideCachedSet.size()+" item(s)");
    // Guides are checked against the server's list of type-1 containers. A cached guide counts as
    // deleted only if neither its own name nor the original name from EPGuideALCollection appears
    // in that list. Cache items that are not Guide instances are skipped.
    List<String> guideExistList = arServerUser.getListContainer(0, new int[]{1}, true,null,null);
    for (Cache.Item cacheItem : guideCachedSet) {
      if (! (cacheItem instanceof Guide)) { continue; }
      Guide guideCached = (Guide) cacheItem;
      String guideName = guideCached.getGuideName();
      if(!guideExistList.contains(guideName) && !guideExistList.contains(EPGuideALCollection.getOriginalGuideNameFromEPGuideName(guideName))) {
        cacheLog.info("Deleted Guide found: " + guideName);
        garbageCollector.markGuideRecursive(guideCached);
      }
    }
    /**if an entry point guide of this server no longer exists, bump the cache counter of every server.**/
    
    
    Set<String> epSchemaALG  = AppList.getEPSchemaALG();
    String epType,serverKey,guideKey;
    // Each entry of the EP schema set is read as type, ':', server, '/', key; for example
    // 'Guide:srv1/Intake' gives 'Guide', 'srv1' and 'Intake'. At the first Guide entry of this
    // server whose key is missing from the server list, in both its plain and EP guide forms, the
    // cache counter of every configured server is incremented once and the loop stops.
    for(String guideName:epSchemaALG){
      epType = guideName.substring(0,guideName.indexOf(":"));
      serverKey =  guideName.substring(guideName.indexOf(":")+1,guideName.indexOf("/"));
      guideKey = guideName.substring(guideName.indexOf("/")+1);
      if("Guide".equals(epType) && 
              mServer.equals(serverKey) && 
                  ! (guideExistList.contains(guideKey) ||
                      guideExistList.contains(EPGuideALCollection.getEPGuideNameFromOriginal(guideKey)))){
        for(String server : Configuration.getInstance().getServers()){
          Cache.CacheMCList.inc(server);
        }
        break;
      }
    }
    
    
    /**
     * check deleted Containers and delete it from cache. 
     * */
    Set<Cache.Item> containerCachedSet =
            containerCache.getAll(mServer, GoatContainer.class);
    cacheLog.fine("container cache has "+containerCachedSet.size()+" item(s)");
    // Other containers are checked the same way against the server's containers of types 2 and 5.
    // markAllContainerLists is then called whatever was found.
    int [] containerTypes = {2, 5};
    List<String> containerExistList = arServerUser.getListContainer(0, containerTypes, true,null,null);
    for (Cache.Item cacheItem : containerCachedSet) {
      if (! (cacheItem instanceof GoatContainer)) { continue; }
      GoatContainer containerCached = (GoatContainer) cacheItem;
      String containerName = containerCached.getContainer().getName();
      if(!containerExistList.contains(containerName) && !containerExistList.contains(EPGuideALCollection.getOriginalGuideNameFromEPGuideName(containerName))) {
        cacheLog.info("Deleted Container found: " + containerName);
        garbageCollector.markContainerRecursive(containerCached);
      }
    }

    garbageCollector.markAllContainerLists();
  }


  /**
   * checks if the guide/view is part of any entrypoint mapping
   * */
  private static final int[] EP_REF_TYPES = {ReferenceType.ARREF_ENTRYPOINT_START_ACTLINK.toInt(),
    ReferenceType.ACTIVELINK.toInt(), ReferenceType.ARREF_ENTRYPOINT_ORDER.toInt() };
  /**
   * Asks the server, through the admin login for the given server, for entry points with the
   * reference types in EP_REF_TYPES. View type 1 is used when native views are preferred, and 5
   * otherwise. Each call makes one fresh server query; nothing is cached here.
   */
  private boolean isEntryPoint(String server, EntryPointType epType,String key ) throws ARException, GoatException{
    ServerLogin serverLogin = ServerLogin.getAdmin(server);
    boolean prefernative = Configuration.getInstance().getPreferNativeViews();
    int vuiType = prefernative ? 1 : 5;
    List<EntryPointInfo> epi= serverLogin.getListEntryPoint(0,null,EP_REF_TYPES,vuiType,null,true);

    for(EntryPointInfo ep : epi){
      // && binds tighter than ||, so this reads as: the key is a guide and the entry has type 1,
      // or the key is a form and the entry has any other type, and in both cases the entry's name
      // equals the key.
      if( (epType.getValue() == EntryPointType.GUIDE.getValue() && ep.getType() == 1 
        ||( epType.getValue() == EntryPointType.FORM.getValue() && ep.getType() != 1)
          ) && key.equals(ep.getName())){
        return true;
      }
    }
    return false;
  }

  /**
   * Lists the names of containers of types 1, 2 and 5 changed since the reference time, and
   * fetches the full objects only when that list is not empty. Type 1 is handled as a guide. Other
   * types that are already cached are marked when their update time differs, and new ones are only
   * logged.
   */
  private void markChangedCreatedContainers(long referenceTimestamp)
             throws ARException, GoatException 
  {
    List<String> containerNameList =
      arServerUser.getListContainer(referenceTimestamp,
          new int[]{1, 2, 5},
    true, null, null);

    List<Container> containerList = new ArrayList<Container>();

    if (containerNameList != null && containerNameList.size() > 0) {
      containerList =
        arServerUser.getListContainerObjects(containerNameList);
    }

    for (Container containerAR : containerList) {
      int cType = containerAR.getType(); //Types map to remedy constants

      if( cType == 1) {
        // The guide cache key comes from Guide.Key, built from the admin login of this server and
        // the container key.
        Guide.Key gkey = new Guide.Key(ServerLogin.getAdmin(mServer), containerAR.getKey());
        String guideCacheKey = gkey.getCacheKey();
        Guide guideCached = (Guide )(guideCache.get(guideCacheKey, Guide.class));

        if ( guideCached == null ) {
          cacheLog.info("New Guide found: " + containerAR.getKey());
          // A new guide bumps the cache counter of every configured server when it belongs to an
          // entry point. The EP schema set is checked first, and isEntryPoint, which queries the
          // server, runs only when the key is not already in that set.
          if(AppList.getEPSchemaALG().contains(guideCacheKey) || isEntryPoint(mServer, EntryPointType.GUIDE, containerAR.getKey())){
            for(String server : Configuration.getInstance().getServers()){
              Cache.CacheMCList.inc(server);
            }
          }
          garbageCollector.markGuideRecursive(containerAR);
        } else {

          long guideModifedTime = containerAR.getLastUpdateTime().getValue();
          // For a cached guide, the counter of this server is incremented for every listed guide,
          // changed or not. When the update time differs, both the cached guide and the fetched
          // one are marked. Non-guide containers call setLast instead.
          Cache.CacheMCList.inc(mServer);
          long guideCachedModifiedTime = guideCached.getLastUpdateTimeMs();

          if (guideModifedTime != guideCachedModifiedTime) {
            cacheLog.info("Changed Guide found: " + containerAR.getKey());
            garbageCollector.markGuideRecursive(guideCached);
            garbageCollector.markGuideRecursive(containerAR);
          }
        }
       } else {

         String containerCacheKey = GoatContainer.getKey(mServer, containerAR.getName());
         GoatContainer containerCached = (GoatContainer)(containerCache.get(containerCacheKey, GoatContainer.class));

         if (containerCached == null) {
           cacheLog.info("New Container found: " + containerAR.getKey());
         } else {
            long containerModifedTime = containerAR.getLastUpdateTime().getValue();
            Cache.CacheMCList.setLast(mServer, containerModifedTime * 1000);
            long containerCachedModifiedTime = containerCached.getLastUpdateTimeMs();

            if (containerModifedTime != containerCachedModifiedTime) {
              cacheLog.info("Changed Container found: " + containerAR.getKey());
              garbageCollector.markContainerRecursive(containerCached);
          }
        }
       }
    }

    garbageCollector.markAllContainerLists();
  }

  /**
   * Marks every cached Guide and GoatContainer of this server, skipping items of other types, then
   * calls markAllContainerLists.
   */
  private void markAllContainers() throws GoatException {
    cacheLog.fine("Marking all cached Containers for removal");
    Set<Cache.Item> guideCachedSet =
      guideCache.getAll(mServer, Guide.class);
    for (Cache.Item cacheItem : guideCachedSet) {
      if (! (cacheItem instanceof Guide)) { continue; }
      Guide guide = (Guide) cacheItem;
      garbageCollector.markGuideRecursive(guide);
    }

    Set<Cache.Item> containerCachedSet =
      containerCache.getAll(mServer, GoatContainer.class);
    for (Cache.Item cacheItem : containerCachedSet) {
      if (! (cacheItem instanceof GoatContainer)) { continue; }
      GoatContainer container = (GoatContainer) cacheItem;
      garbageCollector.markContainerRecursive(container);
    }
    garbageCollector.markAllContainerLists();
    
  }

  /**
   * Form version of markActiveLinks. With no saved timestamps, every cached form and field is
   * marked through markAllForms. Otherwise the same change, create and delete comparisons decide
   * whether markChangedCreatedForms and markDeletedForms run.
   */
  private void markForms(ObjectOperationTimes formTimes)
             throws ARException, GoatException {
    cacheLog.info("Marking Forms for removal.");

    ObjectOperationTimes formCachedTimes =
        getCachedFormTimestamps();
    
    if (formCachedTimes == null) {
      cacheLog.fine("No cached Form category timestamps exist");

      markAllForms();
    } else {
      long changeTimestampCached = formCachedTimes.getChangeTimestamp();
      long createTimestampCached = formCachedTimes.getCreateTimestamp();
      long deleteTimestampCached = formCachedTimes.getDeleteTimestamp();

      long changeTimestamp = formTimes.getChangeTimestamp();
      long createTimestamp = formTimes.getCreateTimestamp();
      long deleteTimestamp = formTimes.getDeleteTimestamp();

      cacheLog.fine("Cached Form category timestamps exist");

      cacheLog.fine("Cached changes timestamp: " +
        dateFormat.format(new Date(changeTimestampCached * 1000)));
      cacheLog.fine("Current changes timestamp: " +
        dateFormat.format(new Date(changeTimestamp * 1000)));
      cacheLog.fine("Cached creates timestamp: " +
        dateFormat.format(new Date(createTimestampCached * 1000)));
      cacheLog.fine("Current creates timestamp: " +
        dateFormat.format(new Date(createTimestamp * 1000)));
      cacheLog.fine("Cached deletes timestamp: " +
        dateFormat.format(new Date(deleteTimestampCached * 1000)));
      cacheLog.fine("Current deletes timestamp: " +
        dateFormat.format(new Date(deleteTimestamp * 1000)));

      boolean changesExist = (changeTimestamp != changeTimestampCached);
      boolean createsExist = (createTimestamp != createTimestampCached);
      boolean deletesExist = (deleteTimestamp != deleteTimestampCached);
      cacheLog.info("Changed Forms exist?: " + changesExist);
      cacheLog.info("Created Forms exist?: " + createsExist);
      cacheLog.info("Deleted Forms exist?: " + deletesExist);

      long referenceTimestamp =
        (changeTimestampCached < createTimestampCached)
          ? changeTimestampCached : createTimestampCached;

      //Process change as well as creation timestamps in one shot.
      if ( changesExist || createsExist ) {
        markChangedCreatedForms(referenceTimestamp);
      }
      if (deletesExist) {
        markDeletedForms();
      }
      cacheLog.info("Done marking forms.");
    }
  }

  /**
   * Form names are taken from the cached keys after the first '/'; a key without one is logged and
   * skipped. They are checked against the full server list from getListForm(0). A missing form is
   * marked with its fields. If it is in the EP schema set or is an entry point, every configured
   * server's cache counter is incremented first.
   */
  private void markDeletedForms() throws ARException, GoatException 
  {
    List<String> lstFormKeys = formCache.getAllKeys(mServer,Form.class);
    cacheLog.fine("Form cache has "+lstFormKeys.size()+" item(s)");
    List<String> formCachedNameList = new ArrayList<String>(lstFormKeys.size());

    String name=null;
    int indx = -1;
    for ( String formkey : lstFormKeys ) {
      //Get Form name
      indx = formkey.indexOf("/");
      if( indx >= 0 ) {
        name = formkey.substring(indx + 1);
        formCachedNameList.add(name);
      } else {
        cacheLog.warning("SYNC:Corrupt form key found(while delete) - " + formkey);
      }
    }

    List<String> formExistList = arServerUser.getListForm(0);

    for ( String cacheItem : formCachedNameList ) 
    {
      if (!formExistList.contains(cacheItem)) {
        cacheLog.info("Deleted Form found: " + cacheItem);
        if( AppList.getEPSchemaALG().contains("Form:" + mServer + "/" + cacheItem) || isEntryPoint(mServer, EntryPointType.FORM, cacheItem) ){
          for(String server : Configuration.getInstance().getServers()){
            Cache.CacheMCList.inc(server);
          }
        }
        garbageCollector.markFormRecursive(cacheItem, true);
        markAllFieldsForForm(cacheItem);
      }
    }
  }

  /**
   * For each form changed or created since the reference time, the hash cache entry decides what
   * happens. With no entry the form is new: it is marked with false as the second argument and,
   * for entry point forms, every server's counter is incremented. With an entry, the form's
   * last-changed time is read; if it differs from the hash cache time, the form is marked with
   * true together with all its fields.
   */
  private void markChangedCreatedForms(long referenceTimestamp)
             throws ARException, GoatException {
    List<String> formNameList = arServerUser
      .getListForm(referenceTimestamp);

    for (String formNameAR : formNameList) 
    {
       String formCacheKey = Form.getCacheKey(mServer, formNameAR);
       HashCacheItem hc = (HashCacheItem) HashCacheManager.getInstance().
               get(formCacheKey, HashCacheItem.class);
    
      if ( hc == null ) 
      {
        cacheLog.info("New Form found: " + formNameAR);
        if( AppList.getEPSchemaALG().contains("Form:" + mServer + "/" + formNameAR) || isEntryPoint(mServer, EntryPointType.FORM, formNameAR)){
          for(String server : Configuration.getInstance().getServers()){
            Cache.CacheMCList.inc(server);
          }
        }
        garbageCollector.markFormRecursive(formNameAR, false);
      } 
      else 
      {
        com.prilevel.arsys.api.Form formAR = null;
        try {
          // Only the last-changed property is requested. If the read fails, the form is taken as
          // possibly deleted and removed from the form cache directly rather than through the
          // GarbageCollector. An IllegalStateException from that removal is logged, formAR stays
          // null, and the comparison below is skipped.
          formAR = arServerUser.getForm(formNameAR, FORM_CRITERIA_MINIMAL1);
        } catch (ARException e) { 
          cacheLog.info(formNameAR + " (Form) possibly deleted: " + e); 
          try {
            formCache.remove(formCacheKey);
          } catch (IllegalStateException ise) {
              cacheLog.fine(formNameAR + " Exception in Form deletion from cache: " + ise);
          }
          
        }
       
        if (formAR != null) 
        {
          long formModifedTime = formAR.getLastUpdateTime().getValue();
          Cache.CacheMCList.setLast(mServer, formModifedTime * 1000);
          
          long formCachedModifiedTime = hc.getLastUpdateTimeMs();
  
           if (formModifedTime != formCachedModifiedTime) 
           {
             cacheLog.info("Changed Form found: " + formNameAR);
             garbageCollector.markFormRecursive(formNameAR, true);
             markAllFieldsForForm(formNameAR);
           }
        }
      }
    }
  }

  /**
   * Marks each cached form of this server by the name after the first '/' in its key. It then
   * marks the field maps of every form through markAllFields.
   */
  private void markAllForms() throws GoatException {
    cacheLog.fine("Marking all cached Forms and Fields for removal");

    List<String> lstFormKeys = formCache.getAllKeys(mServer,Form.class);
    String name=null;
    int indx = -1;
    for (String formkey : lstFormKeys) {
      indx = formkey.indexOf("/");
      if( indx >= 0 ) {
        name = formkey.substring(indx + 1);
        garbageCollector.markFormRecursive(name, true);
      } else {
        cacheLog.warning("SYNC:Corrupt form key found(while change) - " + formkey);
      }
    }
    markAllFields();
  }

  private void markAllFields() throws GoatException {
    markAllFieldsForForm(null);
  }

  /**
   * Walks every cached field map of this server. A null formName marks the field IDs of every map;
   * otherwise only maps whose form name equals formName exactly are marked. When no map matches,
   * nothing is marked.
   */
  private void markAllFieldsForForm(String formName) throws GoatException {

    if(formName != null){
      cacheLog.info("Marking all cached Fields for removal in the server: " + mServer + ", of Form:"+formName);
    } else {
      cacheLog.info("Marking all cached Fields for removal in the server: " + mServer);
    }

    Set<Cache.Item> fieldMapCachedSet =
      fieldMapCache.getAll(mServer, CachedFieldMapInternal.class);

    for (Cache.Item cacheItem : fieldMapCachedSet) {
      CachedFieldMapInternal fieldMapCached = (CachedFieldMapInternal) cacheItem;
      String formNameCached = fieldMapCached.getForm();

      if(formName == null){
        garbageCollector.markFieldsRecursive(formNameCached,
                                           fieldMapCached.getFieldIDs());
      } else if(formName.equals(formNameCached)) {
        garbageCollector.markFieldsRecursive(formNameCached,
                                           fieldMapCached.getFieldIDs());
      }
    }
    cacheLog.info("Done marking all cached Fields for removal in the server: " + mServer + " and form: "+formName);
  }

  /**
   * Character menu version of markActiveLinks. With no saved timestamps, every cached menu is
   * marked. Otherwise the same three comparisons and the older-of-two reference time decide
   * whether markChangedCreatedCharMenus and markDeletedCharMenus run.
   */
  private void markCharMenus(ObjectOperationTimes menuTimes)
             throws ARException, GoatException {
    cacheLog.info("Marking Char Menus for removal.");

    ObjectOperationTimes menuCachedTimes =
        getCachedCharMenuTimestamps();

    if ( menuCachedTimes == null ) {
      cacheLog.fine("No cached Character Menu category timestamps exist");
      markAllCharMenus();
    } else {
      long changeTimestampCached = menuCachedTimes.getChangeTimestamp();
      long createTimestampCached = menuCachedTimes.getCreateTimestamp();
      long deleteTimestampCached = menuCachedTimes.getDeleteTimestamp();
      long changeTimestamp = menuTimes.getChangeTimestamp();
      long createTimestamp = menuTimes.getCreateTimestamp();
      long deleteTimestamp = menuTimes.getDeleteTimestamp();

      cacheLog.fine("Cached Character Menu category timestamps exist");

      cacheLog.fine("Cached changes timestamp: " +
        dateFormat.format(new Date(changeTimestampCached * 1000)));
      cacheLog.fine("Current changes timestamp: " +
        dateFormat.format(new Date(changeTimestamp * 1000)));
      cacheLog.fine("Cached creates timestamp: " +
        dateFormat.format(new Date(createTimestampCached * 1000)));
      cacheLog.fine("Current creates timestamp: " +
        dateFormat.format(new Date(createTimestamp * 1000)));
      cacheLog.fine("Cached deletes timestamp: " +
        dateFormat.format(new Date(deleteTimestampCached * 1000)));
      cacheLog.fine("Current deletes timestamp: " +
        dateFormat.format(new Date(deleteTimestamp * 1000)));

      boolean changesExist =  changeTimestamp != changeTimestampCached;
      boolean createsExist = createTimestamp != createTimestampCached;
      boolean deletesExist = deleteTimestamp != deleteTimestampCached;
      cacheLog.info("Changed Character Menus exist?: " + changesExist);
      cacheLog.info("Created Character Menus?: " + createsExist);
      cacheLog.info("Deleted Character Menus?: " + deletesExist);

      long referenceTimestamp =
          (changeTimestampCached < createTimestampCached) ?
          changeTimestampCached : createTimestampCached;

      //Process change as well as creation timestamps in one shot.
      if ( changesExist || createsExist ) {
          markChangedCreatedCharMenus(referenceTimestamp);
      }
      if ( deletesExist ) {
          markDeletedCharMenus();
      }
      cacheLog.info("Done marking Char Menus.");
    }
  }

  /**
   * Collects the cached menu names and cached form names, then asks the server which menus exist
   * on those forms. A cached menu missing from the answer is marked together with its cache keys
   * and the forms recorded for it in the misc cache. The three static menu names checked below are
   * never marked here.
   */
  private void markDeletedCharMenus() throws ARException, GoatException {
    List<String> menuCachedList = new ArrayList<String>();
    List<String> formCachedList = new ArrayList<String>();
    Map<String, List<Menu.MKey>> menuKeyMap = new HashMap<String, List<Menu.MKey>>();
    getForm_MenuCachedList(menuCachedList,  menuKeyMap, formCachedList, null); 
    List<String> menuExistList = arServerUser
            .getListMenu(0,formCachedList,null); 
    for ( String cacheItem : menuCachedList ) {
        if( ! menuExistList.contains(cacheItem)) {
            cacheLog.info("Deleted Char Menu found: " + cacheItem);
            // Don't mark deleted if it's static menu
    	    if (cacheItem != null &&(cacheItem.equals("MAMENU") || cacheItem.equals("GLMENU") ||cacheItem.equals("RSMENU"))) continue;
    	    List<String> formListToRemove = getFormListForMenu(cacheItem);
	        if (null != menuKeyMap) {
                garbageCollector.markCharMenuRecursive(cacheItem, menuKeyMap.get(cacheItem), formListToRemove);
            }
        }
    }
    
  }

  /**
   * Fills the caller's collections from the caches. Every cached Menu adds its name to
   * menuCachedList, adds its key to the list for that name in menuKeyMap and, when menuModifiedMap
   * is given, records its update time under the name. Form names from the form cache are added
   * without duplicates. Example: two cached Menu items named 'M1' give ['M1', 'M1'], one map entry
   * holding both keys, and the second item's time.
   */
  private void getForm_MenuCachedList(List<String> menuCachedList, Map<String, List<Menu.MKey>> menuKeyMap, List<String> formCachedList,   Map<String, Long> menuModifiedMap) {
    Set<Cache.Item> menuCachedSet = menuCache.getAll(mServer,
            Menu.class);
    List<Menu.MKey> menuKeys = null;
    for (Cache.Item cacheItem : menuCachedSet) {
     Menu menuCached = (Menu) cacheItem;
      String menuName = menuCached.getMenuName();
      if (menuKeyMap.containsKey(menuName)) {
         menuKeys = menuKeyMap.get(menuName);
      }
      else {
        menuKeys = new ArrayList<Menu.MKey>(); 
      }
    menuCachedList.add(menuName);
    menuKeys.add(menuCached.getKey());
    menuKeyMap.put(menuName, menuKeys);
    if(menuModifiedMap != null) menuModifiedMap.put(menuName, menuCached.getLastUpdateTimeMs());
    }
  
    List<String> lstFormKeys = formCache.getAllKeys(mServer,Form.class);
    String name=null;
    int indx = -1;
    for (String formkey : lstFormKeys) {
      indx = formkey.indexOf("/");
      if( indx >= 0 ) {
        name = formkey.substring(indx + 1);
        if (!formCachedList.contains(name)) formCachedList.add(name);         
      } else {
        cacheLog.warning("SYNC:Corrupt form key found(while change) - " + formkey);
      }
    }
  }

  /**
   * Returns the forms from formList whose server menu list contains menuName, making one
   * getListMenu call per form. An empty formList gives an empty result.
   */
  private List<String> CheckMenuFormRelation(String menuName, List<String> formList) throws ARException, GoatException {
    List<String> formToRemoveList = new ArrayList<String>();
    for(String form : formList){
      List<String> formQuery = new ArrayList<String>();
      formQuery.add(form);
      List<String> menuExistList = arServerUser
              .getListMenu(0,formQuery,null); 
      if(menuExistList.contains(menuName)) {
        formToRemoveList.add(form);
      }
    }
    return formToRemoveList;
  }
  
  /**
   * Asks for menus changed since the reference time on the cached forms. A name that is not cached
   * is only logged as new, since there is no cached copy to drop, and the static names are
   * skipped. For each cached menu, the menu is read from the server and its update time compared
   * with the cached one.
   */
  private void markChangedCreatedCharMenus(long referenceTimestamp)
             throws ARException, GoatException {

    List<String> menuCachedList = new ArrayList<String>();
    List<String> formCachedList = new ArrayList<String>();
    Map<String, Long> menuModifiedMap = new HashMap<String, Long>();
    Map<String, List<Menu.MKey>> menuKeyMap = new HashMap<String, List<Menu.MKey>>();
    getForm_MenuCachedList(menuCachedList,  menuKeyMap, formCachedList, menuModifiedMap);
    List<String> menuExistList = arServerUser
            .getListMenu(referenceTimestamp,formCachedList,null);

    for (String menuNameAR : menuExistList) {
      if( ! menuCachedList.contains(menuNameAR)) {
        cacheLog.info("New Menu found: " + menuNameAR);
        continue;
      }
      // Don't mark changed if it's static menu
      if (menuNameAR != null &&(menuNameAR.equals("MAMENU") || menuNameAR.equals("GLMENU") || menuNameAR.equals("RSMENU"))) continue;
      com.prilevel.arsys.api.Menu menuAR = arServerUser.getMenu(menuNameAR, MENU_CRITERIA_MINIMAL);

      long menuModifedTime = menuAR.getLastUpdateTime().getValue();
      Cache.CacheMCList.setLast(mServer, menuModifedTime * 1000);
      // A name with no recorded time compares against 0, so any nonzero server time marks it. For
      // example, a server time of 1705 against a missing entry is treated as a change.
      long menuCachedModifiedTime = (menuModifiedMap.get(menuNameAR) == null ? 0 : menuModifiedMap.get(menuNameAR));

      if (menuModifedTime != menuCachedModifiedTime) {
        cacheLog.info("Changed Char Menu found: " + menuNameAR);
          List<String> formListToRemove = getFormListForMenu(menuNameAR);
          if (null != menuKeyMap) {
              garbageCollector.markCharMenuRecursive(menuNameAR, menuKeyMap.get(menuNameAR), formListToRemove);
          }
      }
    }
  }

    /**
     * Reads the forms recorded for a menu from the misc cache under the interned key
     * 'server/menu'. Returns a new list copied from that set, or an immutable empty list when
     * there is no entry or its set is null or empty.
     */
    private List<String> getFormListForMenu(String menuNameAR) {
        MenuFormRelItem menuFormRelItem = (MenuFormRelItem)getMiscCache().get((mServer + "/" + menuNameAR).intern(), MenuFormRelItem.class);
        List<String> formListToRemove = null;
        if (menuFormRelItem != null && menuFormRelItem.getmFormSet() != null && !menuFormRelItem.getmFormSet().isEmpty()) {
            formListToRemove = new ArrayList(menuFormRelItem.getmFormSet());
        } else {
            formListToRemove = Collections.emptyList();
        }
        return formListToRemove;
    }
    
  /**
   * Marks every cached menu name, together with its keys and the forms recorded for it. There is
   * no server query and no static-name exception here.
   */
  private void markAllCharMenus() throws ARException, GoatException {
     cacheLog.fine("Marking all cached Menus for removal in the server: " + mServer);

    List<String> menuCachedList = new ArrayList<String>();
    List<String> formCachedList = new ArrayList<String>();
    Map<String, List<Menu.MKey>> menuKeyMap = new HashMap<String, List<Menu.MKey>>();
    getForm_MenuCachedList(menuCachedList,  menuKeyMap, formCachedList, null);

    for ( String menuNameCached : menuCachedList) {
    	  List<String> formListToRemove = getFormListForMenu(menuNameCached);
	      if (null != menuKeyMap) {
              garbageCollector.markCharMenuRecursive(menuNameCached, menuKeyMap.get(menuNameCached), formListToRemove );
          }
    }
  }

  /**
   * Asks the server for forms that contain field ID 104, passing 1024 as the second argument. Only
   * those forms that are also in the form cache are kept, and that list goes to
   * markAllGroupsRecursive. A cached form without the field is not passed on.
   */
  private void markAllGroups() throws ARException, GoatException {
    cacheLog.fine("Marking all cached Groups for removal");
    List<String> formToRemoveList = new ArrayList<String>();
    int[] fieldIds = { 104 };
    List<String> formWithGroupList = arServerUser.getListForm(0,1024, null, fieldIds ); 
    List<String> lstFormKeys = formCache.getAllKeys(mServer,Form.class);
    String name=null;
    int indx = -1;
    for (String formkey : lstFormKeys) {
      indx = formkey.indexOf("/");
      if( indx >= 0 ) {
        name = formkey.substring(indx + 1);
        if (formWithGroupList.contains(name) )formToRemoveList.add(name);
      } else {
        cacheLog.warning("SYNC:Corrupt form key found(while change) - " + formkey);
      }
    }
    garbageCollector.markAllGroupsRecursive(formToRemoveList);
  }

  /**
   * Removes the Globule entries of one server from seven generated-content caches. A null
   * schemaList removes every schema; otherwise only keys whose schema part is in the set are
   * removed. This method is static and needs no ServerSync instance.
   */
  public static void markAndRemoveHTMLJSCache ( String serverName, Set<String> schemaList)
  {
    clearCaches(GoatCacheManager.getInstance().getGoatCache("Html"), serverName, Globule.class, schemaList);
    clearCaches(GoatCacheManager.getInstance().getGoatCache("Js"), serverName, Globule.class, schemaList);
    clearCaches(GoatCacheManager.getInstance().getGoatCache("VFHtml"), serverName, Globule.class, schemaList);
    clearCaches(GoatCacheManager.getInstance().getGoatCache("VFJs"), serverName, Globule.class, schemaList);
    clearCaches(GoatCacheManager.getInstance().getGoatCache("FormJson"), serverName, Globule.class, schemaList);
    clearCaches(GoatCacheManager.getInstance().getGoatCache("ALJson"), serverName, Globule.class, schemaList);
    clearCaches(GoatCacheManager.getInstance().getGoatCache("ALGJson"), serverName, Globule.class, schemaList);
  }
  
  public static void markAndRemoveHTMLJSCache (String serverName)
  {
    markAndRemoveHTMLJSCache(serverName, null);
  }
  
  /**
   * Acts only when c is Globule; for any other class it only logs a count of zero. Each matching
   * key is removed. If the key's form is in the Forms cache, this server is put in the thread's
   * context and that form's cache action reference is incremented. save(true) runs only when
   * something was removed.
   */
  private static void clearCaches(Cache cache, String serverName, Class c, Set<String> schemaList)
  {
    int count = 0;
    if(c!=null && c.equals(Globule.class)){
      for ( String key : ((Cachetable)cache).getKeys()) {
        // Keys are parsed as prefix '|' server '/' form '/' rest; 124 and 47 are the char codes of
        // '|' and '/'. Example: 'H|srv1/Orders/x' gives server 'srv1', schema 'Orders' and form
        // 'Orders'. Keys lacking either character are logged and left in place.
        if ((key.indexOf(124) >= 0) && (key.indexOf(47) >=0 ) ) {
          String server = key.substring(key.indexOf(124) + 1, key.indexOf(47));
          String keySchemaName = key.split("\\|")[1].split("\\/")[1];
          if (serverName.equals(server) && (schemaList == null || schemaList.contains(keySchemaName))){
            cache.remove(key);
            //mark form for invalidation
            String formName = key.substring(key.indexOf(47) + 1);
            formName = formName.substring(0, formName.indexOf(47));            
            Cache formsCache = GoatCacheManager.getInstance().getGoatCache("Forms");
            if ( null != formsCache) {
              Form form = (Form) formsCache.get(Form.getCacheKey(server, formName), Form.class);
              if (form != null) {
                try
                {
                  // The thread's server context becomes this server (a new one replaces any other).
                  new ServerThreadLocal().setServerInContext(server);
                }
                catch( GoatException e ){
                    cacheLog.log(Level.SEVERE,"Not able to set server in context - " + e,e);
                } 
                // The form's reference is incremented even when setting the server context failed;
                // that failure is only logged.
                form.incCacheActionReference();
              }
            }
            count++;
          }
        } else {
          cacheLog.warning("Invalid Globule key - " + key);
        }
      }
    }
    
    if(count > 0) {
      cache.save(true);
    }
    
    cacheLog.fine("Flush for Server : " + serverName + " Cache Name :" + cache.getName() + " No. of objects flush" +count);
  }
  
  /**
   * Delegates to the GarbageCollector. It declares ARException for callers but throws none itself.
   */
  private void markAllSchemaLists() throws ARException, GoatException 
  {
    cacheLog.fine("Marking all cached Schema Lists for removal");
    garbageCollector.markAllSchemaLists();
  }

  /**
   * Roles are always marked in full by syncAllCache, with no timestamp check.
   */
  private void markAllRoles() throws GoatException {
    cacheLog.fine("Marking all cached Roles for removal");
    garbageCollector.markAllRolesRecursive();
  }

  /**
   * The one public mark helper. It marks progress bar widget mappings through the GarbageCollector
   * but does not sweep, so a caller must sweep afterwards for the marks to take effect.
   */
  public void markAllProgressBarWidgetMapping() throws GoatException 
  {
    cacheLog.fine("Marking all cached Progress Bar Widget Mapping for removal");
    garbageCollector.markAllProgressBarWidgetMappingRecursive();
  }

  /**
   * Images are marked in full on the first validation of a form and on every later validation that
   * does not find the form deleted.
   */
  private void markAllImages() throws GoatException {
    cacheLog.fine("Marking all cached Images for removal");
    garbageCollector.markAllImagesRecursive();
  }

  /**
   * Session set on the thread by markingAndClearingCaches and clearCacheForForm. Its id is the
   * fixed text plus '/' plus the server name, so every flush of one server uses the same id.
   */
  private static class FlushSessionData extends SessionData {

    private static final String SESSION_ID = "fixed server reaper session id";

    FlushSessionData(String server) throws GoatException {
      super("MidTier Service", null, null, null, null, null,
            SESSION_ID + "/" + server, ServerLogin.getMT_Server_Address());
    }

    /**
     * Always returns the admin login of the requested server, whichever server the session was
     * built for. A GoatException is printed and null is returned rather than thrown.
     */
    @Override
    public ServerLogin getServerLogin(String server) throws GoatException {
      try {
        return ServerLogin.getAdmin(server);
      } catch (GoatException ge) {
        ge.printStackTrace();
        return null;
      }
    }

  }
  
  /* Marks and clears all caches held for the given server. */
  public void markingAndClearingCaches(String serverName) {
    // Removes every entry held for one server from the generated-content, form, field, active
    // link, guide, system data, shared resource, menu, container, group, role, image, schema list
    // and actor caches, then the saved object times and plugins. It does nothing when the calling
    // thread already has a session. When any clearCache call returns false, on shutdown or a
    // missing cache, the flush ends at that point and the finally block still runs.
    long startTime =  System.currentTimeMillis();
    Thread thread = null;
    GoatCacheManager mgr = GoatCacheManager.getInstance();
    String LOG_CLASSNAME = " com.prilevel.arsys.goat.cache.sync.ServerSync";
    // set session if it is not already set
    if (SessionData.get() == null) {
      try {
        cacheLog.info("Flush for Server : " + serverName + " Start Time :" + startTime);
        System.out.println(Log.sdf.format(new java.util.Date()) + " INFO Flush for Server : " + serverName + " Start Time :" + startTime + " " + LOG_CLASSNAME);
        // The state is keyed by the lower-cased server name. The thread is renamed to the server
        // and added to flushserverList, and finally removes it again.
        MAP_SERVER_REMOVE_STATE.put(serverName.toLowerCase(), RUNNING);
        thread = Thread.currentThread();
         thread.setName(serverName);
        GoatCacheManager.flushserverList.add(thread);
        SessionData.set(new FlushSessionData(serverName));
        new FormContext (null, "../../../../", null, Configuration.getInstance().getRootPath());
        if(!clearCache(mgr.getGoatCache("Html"), serverName, Globule.class)) return;
        if(!clearCache(mgr.getGoatCache("Js"),serverName, Globule.class)) return;
        if(!clearCache(mgr.getGoatCache("VFHtml"),serverName, Globule.class)) return;
        if(!clearCache(mgr.getGoatCache("VFJs"),serverName, Globule.class)) return;
        if(!clearCache(mgr.getGoatCache("Compiled forms"),serverName, FieldGraph.class)) return;
        // Form keys are captured before the field caches are emptied.
        // clearFieldsAndRelationshipsAll and the final Forms removal both use this list.
        List<String> formList = mgr.getGoatCache("Forms").getAllKeys(serverName, Form.class);
        if(!clearCache(mgr.getGoatCache("Field maps"),serverName, CachedFieldMap.class)) return;
        // The form-field keys are likewise read before their cache is cleared, so they can be
        // passed to the relationship cleanup.
        List<String> formFields =  mgr.getGoatCache("Form fields").getAllKeys(serverName, Form.FormFieldItem.class);
        if(!clearCache(mgr.getGoatCache("Form fields"),serverName, Form.FormFieldItem.class)) return;
        if(!clearCache(mgr.getGoatCache("Displayed fields"),serverName, GoatFieldMap.class)) return;
        if(!clearFieldsAndRelationshipsAll(formList, serverName, formFields)) return; 
        if(!clearCache(mgr.getGoatCache("Active links"),serverName, com.prilevel.arsys.goat.ActiveLink.class)) return;
        if(!clearCache(mgr.getGoatCache("Guides"),serverName, Guide.class)) return;
        if(!clearCache(mgr.getGoatCache("Sysdata"),serverName, MiscCache.class)) return;
        // Sysdata is cleared twice: first the keys returned for MiscCache, then those of its disk
        // cache that clearStaticCache selects for this server.
        List<String> keys = ((MiscCache)mgr.getGoatCache("Sysdata")).getDiskCache().getKeys();
        keys = clearStaticCache(serverName, keys, mgr.getGoatCache("Sysdata"));
        if(!clearCache(mgr.getGoatCache("Sysdata"),serverName, MiscCache.class,keys)) return;
        //clear SharedResourceList cache
        keys = ((Cachetable)mgr.getGoatCache("SharedResourceList")).getDiskCache().getKeys();
        // SharedResourceList uses the same disk-key selection, and the cache's own class is passed
        // to clearCache.
        keys = clearStaticCache(serverName, keys, mgr.getGoatCache("SharedResourceList"));
        if(!clearCache(mgr.getGoatCache("SharedResourceList"),serverName, mgr.getGoatCache("SharedResourceList").getClass(),keys)) return;
        
        // Forms are removed by the captured key list. For Form keys, clearCache uses the plain
        // remove instead of the non-saving one.
        if(!clearCache(mgr.getGoatCache("Forms"),serverName, Form.class, formList)) return;
        
        if(!clearCache(Menu.getCache(),serverName, Menu.class)) return;
        if(!clearCache(GoatContainer.getCache(),serverName, GoatContainer.class)) return;
        if(!clearCache(GoatContainer.ContainerList.getCache(),serverName, GoatContainer.ContainerList.class)) return;
        if(!clearCache(mgr.getGoatCache("Groups"),serverName, null)) return;
        if(!clearCache(mgr.getGoatCache("Roles"),serverName, null)) return;
        if(!clearCache(mgr.getGoatCache("Form images"),serverName, GoatImage.class)) return;
        if(!clearCache(TableEntryListBase.SchemaList.getCache(),serverName, TableEntryListBase.SchemaList.getCache().getClass())) return;
        
        // Each actor cache is cleared only when at least one of its disk keys contains the server
        // name.
        keys = clearDynamicCaches(serverName, (MemoryDiskCache)mgr.getGoatCache("ActorViews"));
        if(keys.size() >0){
        	if(!clearCache(mgr.getGoatCache("ActorViews"),serverName, MemoryDiskCache.class, keys)) return;
        }
        keys = clearDynamicCaches(serverName, (MemoryDiskCache)mgr.getGoatCache("ActorViewsMapping"));
        if(keys.size() >0){
        	if(!clearCache(mgr.getGoatCache("ActorViewsMapping"),serverName, MemoryDiskCache.class, keys)) return;
        }
        keys = clearDynamicCaches(serverName, (MemoryDiskCache)mgr.getGoatCache("UserActors"));
        if(keys.size() >0){
        	if(!clearCache(mgr.getGoatCache("UserActors"),serverName, MemoryDiskCache.class, keys)) return;
        }
        // Removes this server's saved category timestamps and per-form marks, so the next sync
        // marks every category in full and the next validation treats each form as a first visit.
        clearObjectCache(serverName);

          PluginFactory.cleanup(serverName);

          MAP_SERVER_REMOVE_STATE.put(serverName.toLowerCase(), COMPLETED);
      } catch (Exception e) {
        MAP_SERVER_REMOVE_STATE.put(serverName.toLowerCase(), FAIED);
        cacheLog.log(Level.SEVERE, "Failed during flushing keys for Server : " + serverName, e);
        return;
      }
      finally{
        // Runs after success, failure or an early return. It clears the thread's session, disposes
        // the FormContext created above and unregisters the thread.
        SessionData.set(null);
        FormContext.dispose();
        GoatCacheManager.flushserverList.remove(thread);
        cacheLog.info("Flush for Server : " + serverName + " Total Time taken : " + (System.currentTimeMillis() - startTime));
        System.out.println(Log.sdf.format(new java.util.Date()) + " INFO Flush for Server : " + serverName + " Total Time taken : " + (System.currentTimeMillis() - startTime) + " " + (LOG_CLASSNAME));
      }
    }
  }

  /**
   * Removes keys whose part before the first '/' equals the server name exactly, such as 'srv1/6'
   * or 'srv1/Orders' but not 'srv10/6'. save(true) runs even when nothing was removed.
   */
  private void clearObjectCache(String serverName) {
    List<String> objTimesKeys = new ArrayList<String> ();

    for (String key : (mObjectChangeTimesCache.getAllKeys(serverName, null))) {
      if ((key.indexOf(47) >=0 ) ) {
        if( serverName.equals(key.substring(0, key.indexOf(47))) ) {
          objTimesKeys.add(key);
        }
      }
    }

    for (String item : objTimesKeys ) {
      mObjectChangeTimesCache.remove(item);
    }

    mObjectChangeTimesCache.save(true);
    cacheLog.info("Flush for Server : " + serverName + " Cache Name : " + mObjectChangeTimesCache.getName());
  }
  
  /**
   * Returns false without changes when the cache or server name is null or a shutdown is flagged.
   * If shutdown is flagged during the loop, it saves the work done so far and returns false. When
   * key lists are passed, only the first is used; otherwise keys come from getListToRemove.
   * Returns true once the loop finishes, even if nothing was removed.
   */
  private boolean clearCache(Cache cache, String serverName, Class c, List<String> ... keyList ){
    long startTimeForCache =  System.currentTimeMillis();
    // verify if the cache object passed is not null and no shutdown is in progress
    if(cache == null || serverName == null || isShutdown) return false;
    int totalItems = 0;
    boolean isKeyPassed = false;
    List<String> itemsToRemove = null; 
    if(keyList != null && keyList.length > 0 ){
       itemsToRemove = keyList[0];
       isKeyPassed = true;
    } else {
      itemsToRemove = getListToRemove(serverName, cache, c);     
    }
    
    Iterator<String> itr = itemsToRemove.iterator();
    while(itr.hasNext()) {
      if(isShutdown) {
        if(totalItems >0 ) save(cache, c);
        return false;
      }
      // Passed keys are removed without a save, as the note below says, but Form keys always use
      // the plain remove. The single save after the loop covers the whole batch.
      if(isKeyPassed && !Form.class.equals(c))
        cache.remove(itr.next(), false); //passing false when key is known - doesn't save
      else {
              cache.remove(itr.next());
      }
      totalItems++;
    }
    if(totalItems > 0) {
      save(cache, c);
      cacheLog.info("Flush for Server : " + serverName + " Cache Name :" + cache.getName() + " No. of objects flush : "+ totalItems);
      cacheLog.info("Flush for cache : " + cache.getName() +" Time taken: "+ (System.currentTimeMillis() - startTimeForCache )+ " milliseconds");
    }
      
    return true;
  }
  
  /**
   * Chooses how to save by the class argument, not by the cache's own type. For MiscCache and goat
   * ActiveLink it forces a save on the cast cache; for anything else, including null, it calls
   * save(true).
   */
  private void save(Cache cache, Class c){
    if(c!=null && c.equals(MiscCache.class)) {
      ((MiscCache)cache).forceSave();
    } else if(c!=null && c.equals(com.prilevel.arsys.goat.ActiveLink.class)) {
      ((ActiveLinkCache)cache).forceSave();
    } else
      cache.save(true);
    
  }
  
  /**
   * For Globule, the server is read between the first '|' and the first '/' of each key; other
   * classes use the cache's getAllKeys for the server. The keys are copied into a new list, so
   * clearCache can remove entries from the cache while iterating this list.
   */
  private List<String> getListToRemove(String serverName, Cache cache, Class c){
    List<String> lstToReturn = new ArrayList<String>();
    if(c!=null && c.equals(Globule.class)) {
      for ( String key : ((Cachetable)cache).getKeys()) {
        if ((key.indexOf(124) >= 0) && (key.indexOf(47) >=0 ) ) {
          String server = key.substring(key.indexOf(124) + 1, key.indexOf(47));
          if (serverName.equals(server)) {
            lstToReturn.add(key);
          }
        } else {
          cacheLog.warning("Invalid Globule key - " + key);
        }
      }
    } else 
      lstToReturn.addAll(cache.getAllKeys(serverName, c));
    
    return lstToReturn;    
  }
  
  /**
   * Removes relationship entries one form at a time through RelationshipManager, passing all
   * form-field keys each time. On shutdown it saves the work done so far and returns false. The
   * relationship cache is saved once when formList is not empty.
   */
  private boolean clearFieldsAndRelationshipsAll(List<String> formList, String serverName, List<String> formFields) {
    int count = 0;
    long startTimeForCache =  System.currentTimeMillis();
    Cache relationshipCache = GoatCacheManager.getInstance().getGoatCache("Sync relationships"); 
    for ( String formName : formList ) {
      if(isShutdown) {
        if(count >0 ) relationshipCache.save(true);
        return false;
      }
      RelationshipManager.getInstance().removeRelationshipCachekey_All(formName, formFields);
      count++;
    }
    if(formList.size() > 0) {
      relationshipCache.save(true);
    }
    cacheLog.info("Flush for cache : SyncRelationCache Time taken: "+ (System.currentTimeMillis() - startTimeForCache ));  
    return true;
  }
  
  /**
   * Keeps keys that contain the server name anywhere, by a plain substring test, unless they start
   * with 'ServerSyncTS'. A key that fails that test but starts with 'User preferences' is kept
   * when its stored item's server equals the server name. Example for 'srv1': 'Menu/srv1/x' is
   * kept, 'ServerSyncTS srv1' is not.
   */
  private List<String> clearStaticCache(String serverName, List<String> keys, Cache cache){
    List<String> keysToReturn = new ArrayList<String>();
    for ( String key : keys ) {
      if(key.contains(serverName) && !key.startsWith("ServerSyncTS"))
        keysToReturn.add(key);
      else if (key.startsWith("User preferences")) {
        Cache.Item item =  cache.get(key, MiscCache.class);
        if (item !=null && item.getServer()!=null && serverName.equals(item.getServer()))
          keysToReturn.add(key);
      }
    }   
    return keysToReturn;
  }
  
  /**
   * Returns the disk keys that contain the server name as a substring. A null cache gives an empty
   * list, and the caller then skips clearing.
   */
  private List<String> clearDynamicCaches(String serverName, MemoryDiskCache cache){
    List<String> keysToReturn = new ArrayList<String>();
    if(cache==null) return keysToReturn;
    List<String> keys = cache.getDiskCache().getKeys();
    
    for ( String key : keys ) {
      if(key.contains(serverName))
        keysToReturn.add(key);
    }
    return keysToReturn;
  }
  
  /**
   * Returns true as soon as any status has message number 90 to 94 inclusive. A null or empty list
   * gives false, so an exception without statuses is never retried.
   */
  private boolean isRetryCacheSync(List<StatusInfo> lstLastStatus)
  {
    if ( lstLastStatus != null && lstLastStatus.size() > 0 ) {
      for ( StatusInfo statusInfo : lstLastStatus ) {
        long statusCode = statusInfo.getMessageNum();
        if ( statusCode == 90 || statusCode == 91 || statusCode == 92 || statusCode == 93 || statusCode == 94 ) {
          return true;
        }
      }
    }
    
    return false;
  }
  
  /**
   * Drops one form's caches outside a sync pass. With a FlushSessionData and a fresh FormContext
   * in place, the form, its fields, its active links and its guides are marked and swept at once.
   * The session and context are cleared in finally even when marking throws, and the
   * GarbageCollector is not reset first.
   */
  public void clearCacheForForm(String formName, String serverName) throws GoatException 
  {
    try {
      SessionData.set(new FlushSessionData(serverName));
      new FormContext (null, "../../../../", null, Configuration.getInstance().getRootPath());
      cacheLog.fine("Form is deleted, delete all caches for this form: " + formName);
      garbageCollector.markFormRecursive(formName, true);
      List<String> formList = new ArrayList<String>(1);
      formList.add(formName);
      markAllFieldsForForm(formName);
      garbageCollector.devMarkActiveLinks(formName);
      garbageCollector.devMarkGuides(formName);
      garbageCollector.sweep();
      
      cacheLog.fine("Done validating Form caches.");
    }
    finally {
      SessionData.set(null);
      FormContext.dispose();
    }
  }

 /* Method to get SyncThreadStatus  */

 public static String getSyncStatus(String serverName){
   // Returns 'Disabled' when the server needs no cache update and its sync interval is 0, and
   // otherwise the recorded state or NOT_STARTED. The server name is lower-cased for every lookup,
   // so its case does not matter.
   if(!Configuration.getInstance().isCacheUpdateNeeded(serverName.toLowerCase()) && (Configuration.getInstance().getServerSyncCacheInterval(serverName.toLowerCase()) == 0)){
      return "Disabled";
   } else {
      if(MAP_SERVER_SYNC_STATE.get(serverName.toLowerCase()) == null) return NOT_STARTED;
        return MAP_SERVER_SYNC_STATE.get(serverName.toLowerCase()); 
      }
 }

/**
 * Misc cache set by the constructors from Menu.getMisCache. getFormListForMenu reads menu-to-form
 * relations from it.
 */
public Cache getMiscCache() {
	return miscCache;
}

public void setMiscCache(Cache miscCache) {
	this.miscCache = miscCache;
}

  /**
   * One static cache, shared by all instances and servers, holds both the category timestamps
   * ('server/category') and the per-form marks ('server/form'). clearObjectCache removes both
   * kinds by the server prefix.
   */
  public static Cache mObjectChangeTimesCache = new Cachetable("Object Change Times", 1, 1);

  /**
   * Criteria for the changed-since active link queries: name, timestamp and workflow connections.
   * The MINIMAL2 criteria ask for names only, which is all the existence check in
   * markDeletedActiveLinks reads.
   */
  private static final ActiveLinkCriteria AL_CRITERIA_MINIMAL = new ActiveLinkCriteria();
  private static final ActiveLinkCriteria AL_CRITERIA_MINIMAL2 = new ActiveLinkCriteria();
  private static final ContainerCriteria CONTAINER_CRITERIA_MINIMAL2 = new ContainerCriteria();
  private static final FormCriteria FORM_CRITERIA_MINIMAL1 = new FormCriteria();
  private static final FormCriteria FORM_CRITERIA_MINIMAL2 = new FormCriteria();
  private static final FieldCriteria FIELD_CRITERIA_MINIMAL = new FieldCriteria();
  private static final MenuCriteria MENU_CRITERIA_MINIMAL = new MenuCriteria();
  private static final String FORM_FIELDID_SEP = "~";

  static {
    // The static block fills each criteria object once, when the class loads.
    // FORM_CRITERIA_MINIMAL1 asks only for the last-changed time that markChangedCreatedForms
    // compares.
    AL_CRITERIA_MINIMAL.setPropertiesToRetrieve(ActiveLinkCriteria.NAME |
    ActiveLinkCriteria.TIMESTAMP |
    ActiveLinkCriteria.WORKFLOW_CONNECT);
    AL_CRITERIA_MINIMAL2.setPropertiesToRetrieve(ActiveLinkCriteria.NAME);
    CONTAINER_CRITERIA_MINIMAL2.setPropertiesToRetrieve(ContainerCriteria.NAME);
    FORM_CRITERIA_MINIMAL1.setPropertiesToRetrieve(FormCriteria.LAST_CHANGED);
    FORM_CRITERIA_MINIMAL2.setPropertiesToRetrieve(FormCriteria.NAME);
    FIELD_CRITERIA_MINIMAL.setPropertiesToRetrieve(FieldCriteria.FIELD_NAME);
    MENU_CRITERIA_MINIMAL.setPropertiesToRetrieve(MenuCriteria.NAME);

  }

  /**
   * Chooses which entry point types isEntryPoint accepts. Only equality between the values of the
   * two constants is used.
   */
  private enum EntryPointType{ FORM (0), GUIDE(1);
   private int value;
   EntryPointType( int value) { this.value = value;}
   public int getValue () { return value;}
   } 
  
  private String mServer;
  private ARServerUser arServerUser;
  private Cache activeLinkCache;
  private Cache guideCache;
  private Cache formCache;
  private Cache fieldMapCache;
  private Cache formFieldCache;
  private Cache menuCache;
  private Cache containerCache;
  private Cache miscCache;
  /**
   * Receives the marks from every mark and devMark call and removes them on sweep. Each
   * constructor builds a new one for the instance.
   */
  private GarbageCollector garbageCollector;
  protected static Log cacheLog = Log.get(1);
  /**
   * Removal state per lower-cased server name, written by markingAndClearingCaches. Each single
   * get or put is synchronized on the map.
   */
  public static final Map<String, String> MAP_SERVER_REMOVE_STATE = Collections.synchronizedMap(new HashMap<String, String>());
  public static final String STARTING = "Starting";
  public static final String RUNNING = "Running";
  public static final String COMPLETED ="Completed";
  public static final String FAIED ="Failed";
  public static final String NOT_STARTED="Not Started";
  /**
   * Checked by clearCache and clearFieldsAndRelationshipsAll between removals, so a flush can stop
   * part way through.
   */
  public static boolean isShutdown = false;
  /**
   * Sync state per lower-cased server name, written by productionSync and read by getSyncStatus.
   */
  public static Map<String, String> MAP_SERVER_SYNC_STATE = Collections.synchronizedMap(new HashMap<String, String>());
  private static final int SYNC_CACHE_MAX_RETRY_COUNT = 10;
  private static final long SYNC_CACHE_RETRY_THREAD_SLEEP_TIME = 60000; // 1 minute
}
