/*
 * Builds a list of application entry points gathered from one or more servers and renders it
 * either as a standalone HTML page with a table (mode 0) or as nested flyout menus (any other
 * mode). The factory methods settle the server subset; when none is given, all configured servers
 * are used, de-duplicated by address. The constructor then queries each server and groups the
 * results into AppEntry objects, one per application per server, each holding EPDefault form
 * entries (search or create) or EPGuide guide entries. Table output walks the sorted appEntries
 * set, while flyout output walks appLinks and mhmAppsMap, sharing the running mAppListItemsARID
 * counter and recording each emitted form and guide in a static set. Output goes to the
 * PrintWriter, or into appListString when the writer is null.
 */
package com.prilevel.arsys.goat;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.api.ContainerOwner;
import com.prilevel.arsys.api.ContainerType;
import com.prilevel.arsys.api.EntryPointInfo;
import com.prilevel.arsys.api.Reference;
import com.prilevel.arsys.api.ReferenceType;
import com.prilevel.arsys.api.StatusInfo;
import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.config.EnabledApplicationConfig;
import com.prilevel.arsys.goat.field.AppListField;
import com.prilevel.arsys.goat.field.FieldGraph;
import com.prilevel.arsys.goat.field.GoatField;
import com.prilevel.arsys.goat.intf.field.emit.IEmitterFactory;
import com.prilevel.arsys.goat.preferences.ARUserPreferences;
import com.prilevel.arsys.goat.preferences.AbstractARUserPreferences;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.share.Cache;
import com.prilevel.arsys.share.HTMLWriter;
import com.prilevel.arsys.share.JSWriter;
import com.prilevel.arsys.share.MessageTranslation;
import com.prilevel.arsys.share.ServiceLocator;
import com.prilevel.arsys.share.TenantUtil;
import com.prilevel.arsys.stubs.ServerLogin;
import com.prilevel.arsys.stubs.ServerThreadLocal;
import com.prilevel.arsys.stubs.SessionData;

import java.io.PrintWriter;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.regex.Pattern;

public class AppList
  implements Serializable
{
  private static final long serialVersionUID = 3386460241964371717L;
  /**
   * Reference types requested from the server for each entry point: the guide start marker, the
   * active link after it, and the entry point order.
   */
  private static final int[] EP_REF_TYPES = { ReferenceType.ARREF_ENTRYPOINT_START_ACTLINK.toInt(), ReferenceType.ACTIVELINK.toInt(), ReferenceType.ARREF_ENTRYPOINT_ORDER.toInt() };

  /**
   * Orders entries by application label. On a tie, an entry with showServer false sorts before one
   * with it true, and two entries that both show their server are ordered by server name. Example:
   * "Sales" on s2 with showServer true versus "Sales" on s1 with showServer false returns 1, so
   * the s1 entry comes first.
   */
  private static final Comparator APPENTRY_COMPARATOR = new Comparator() {
    public int compare(Object a, Object b) {
      AppEntry ae1 = (AppEntry)a;
      AppEntry ae2 = (AppEntry)b;
      assert ((ae1 != null) && (ae2 != null));
      int retval = ae1.appLabel.compareTo(ae2.appLabel);
      if (retval == 0) {
        if (ae1.showServer) {
          if (ae2.showServer) {
            return ae1.serverName.compareTo(ae2.serverName);
          }
          return 1;
        }


        return -1;
      }
      return retval;
    }
  };

  /**
   * Passed to the translation lookups as an empty argument list.
   */
  private static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];
  /**
   * Sorted with APPENTRY_COMPARATOR and read only by table mode. The first element receives the
   * FIRSTAPPNAME style.
   */
  private transient SortedSet appEntries = new TreeSet(APPENTRY_COMPARATOR);
  /**
   * Sorted application names that become the flyout root items. An empty name stands for entries
   * without an owning application.
   */
  private SortedSet<String> appLinks = new TreeSet();
  /**
   * Maps an application name to its AppEntry objects, one per server, in insertion order. An empty
   * name is stored under the localized "Quick Links" text, which emitFlyout applies the same way
   * before lookup.
   */
  private LinkedHashMap<String, Vector<AppEntry>> mhmAppsMap = new LinkedHashMap();
  private String appListString;
  /**
   * Running counter behind the "app<n>" arid attributes. Each flyout node, whether root, server or
   * entry, takes the current value and increments it.
   */
  private int mAppListItemsARID = 0;

  /**
   * Static and shared by every instance and thread. Each emitted entry adds a "Form:server/form"
   * or "Guide:server/name" key, and nothing here ever removes keys.
   */
  private static Set<String> mEPSchemaALG = ConcurrentHashMap.newKeySet();

  private static final StyleSheetEmitter MARSystemApplistCSS = new StyleSheetEmitter("ARSystem");
  private static transient Log MLog = Log.get(10);

  /**
   * Compares only the first dot-separated label of each name and returns false at the first match.
   * Example: "srv1.corp" against an existing subset for "srv1" gives "srv1" on both sides, so the
   * result is false.
   */
  private static boolean VerifyUniqueServer(String serverName, List subset) {
    boolean isUnique = true;
    String[] compareServer = serverName.split("\\.");
    for (int i = 0; i < subset.size(); i++) {
      AppListSubset theSubset = (AppListSubset)subset.get(i);
      String[] subsetServer = theSubset.getServer().split("\\.");

      if (subsetServer[0].equals(compareServer[0])) {
        isUnique = false;
        break;
      }
    }
    return isUnique;
  }

  /**
   * A mode of 0 renders entries as table rows, and any other value renders them as flyout items.
   */
  public static AppList getAppList(List subset, int mode, int arid)
    throws GoatException
  {
    assert (subset != null);
    subset = constructSet(subset);
    // The arid seeds the ids given out while emitting.
    AppList appList = new AppList(subset, mode);
    appList.setListItemsARID(arid);
    return appList;
  }

  /**
   * Table mode, with the arid counter left at 0.
   */
  public static AppList getAppList(List subset) throws GoatException {
    assert (subset != null);
    subset = constructSet(subset);
    return new AppList(subset, 0);
  }

  /**
   * A non-empty subset is returned unchanged. Only an empty one is replaced by the configured
   * server list.
   */
  private static List constructSet(List subset) {
    if (subset.size() == 0) {
      // Servers resolving to an already seen address are only added when their short host name differs
      Iterator it = Configuration.getInstance(TenantUtil.getTenantFromContext()).getServers().iterator();
      subset = new ArrayList();
      HashMap ipmap = new HashMap();
      while (it.hasNext()) {
        String serverName = (String)it.next();

        try
        {
          // A name that does not resolve throws UnknownHostException, which is logged at FINE
          // level, and that server is left out.
          InetAddress iaddr = InetAddress.getByName(serverName);
          if (iaddr == null) {
            continue;
          }
          String ipAddr = iaddr.getHostAddress();
          boolean addToList = true;
          // Example: "a.x" and "a" resolve to the same address. "a" shares the short label "a"
          // with "a.x", so it is skipped. "b" at that same address has a different label and is
          // still added.
          String ipAddr1 = (String)ipmap.get(ipAddr);
          if (ipAddr1 != null) {
            addToList = VerifyUniqueServer(serverName, subset);
          }

          if (addToList) {
            subset.add(new AppListSubset(serverName));
          }

          // Only the first server seen for each address is recorded. That server's name stays in
          // the subset, so VerifyUniqueServer compares later duplicates against it.
          if (ipAddr1 == null)
            ipmap.put(ipAddr, ipAddr); 
        }
        catch (UnknownHostException uex) {
          MLog.log(Level.FINE, "Host address not found", uex);
        }
      }
      ipmap.clear();
    }
    return subset;
  }

  /**
   * appMap is shared across all subsets. This lets an application found on an earlier server be
   * detected and flagged when it appears on a later one.
   */
  private AppList(List subset, int mode)
    throws GoatException
  {
    assert (subset != null);
    Map appMap = new HashMap();
    Iterator it = subset.iterator();
    while (it.hasNext()) {
      AppListSubset aps = (AppListSubset)it.next();
      try {
        addEntries(aps, appMap, mode);
      }
      catch (GoatException are)
      {
        // A failure on one server is logged and skipped, so the remaining servers still contribute
        // entries.
        MLog.log(Level.WARNING, "Error getting app list", are);
      }
    }

    // Marked only after all servers are merged, because which entry sorts first depends on the
    // complete set.
    if (appEntries.size() > 0)
    {
      AppEntry ae = (AppEntry)this.appEntries.first();
      ae.setAsFirstEntry();
    }
  }

  /**
   * Holds a value only after an emit method has run with a null PrintWriter.
   */
  public String getAppListString() {
    return this.appListString;
  }

  public static Set<String> getEPSchemaALG() {
    return mEPSchemaALG;
  }

  private void setListItemsARID(int arid) {
    this.mAppListItemsARID = arid;
  }

  /**
   * Renders only the flyout fragment, with no html, head or body wrapper. The field is found by
   * its arid in the view's field map. If no such field exists, no menu is written, only whatever
   * script was collected.
   */
  public void emitFlyout(PrintWriter pw, int arid, String schemaserver, String schema, String viewname)
    throws GoatException
  {
    FormContext fctx = FormContext.get();
    Form form = Form.get(schemaserver, schema);
    Form.ViewInfo vi = form.getViewInfoByInference(viewname, false, false);
    Map goatfieldmap = GoatField.get(vi);
    AppListField appfield = (AppListField)goatfieldmap.get(Integer.valueOf(arid));
    // The text direction must be set before emitting, because root and item nodes read it to add
    // dir="rtl" and to choose which border side gets the rule.
    if (vi.isRTL())
      TextDirStyleContext.set(TextDirStyleContext.getRTLStyle());
    else {
      TextDirStyleContext.set(TextDirStyleContext.getLTRStyle());
    }
    HTMLWriter bhw = new HTMLWriter();
    JSWriter jw = new JSWriter();
    if (appfield != null) {
      emitFlyout(fctx, bhw, jw, schemaserver, schema, viewname, appfield);
    }

    // Guide entries append their functions to jw during emission, so the script block can only be
    // written after the markup is complete.
    String scripts = jw.toString();
    if (scripts.length() > 0) {
      bhw.openTag("script").attr("type", "text/javascript").endTag(false);
      bhw.append(scripts);
      bhw.closeTag("script");
    }
    TextDirStyleContext.reset();

    if (pw != null) {
      pw.println(bhw.toString());
    }
    else
      this.appListString = bhw.toString();
  }

  /**
   * Table page for the application-list field with id 1575.
   */
  public void emit(PrintWriter pw, String schemaserver, String schema, String viewname)
    throws GoatException
  {
    emit(pw, schemaserver, schema, viewname, 1575);
  }

  public void emit(PrintWriter pw, String schemaserver, String schema, String viewname, int arid)
    throws GoatException
  {
    FormContext fctx = FormContext.get();
    Form form = Form.get(schemaserver, schema);
    Form.ViewInfo vi = form.getViewInfoByInference(viewname, false, false);
    Map goatfieldmap = GoatField.get(vi);
    AppListField appfield = (AppListField)goatfieldmap.get(Integer.valueOf(arid));
    // Clears the top-level background color and both text colors on the field. The color styles
    // written below are added only when the getters return non-empty values.
    if (appfield != null) {
      appfield.setMTpLvlColor("");
      appfield.setMLTpLvlTxtColor("");
      appfield.setMSbLvlTxtColor("");
    }
    HTMLWriter hw = new HTMLWriter();
    HTMLWriter bhw = new HTMLWriter();
    JSWriter jw = new JSWriter();
    if (vi.isRTL()) {
      TextDirStyleContext.set(TextDirStyleContext.getRTLStyle());
      hw.openWholeTag("html dir=rtl").openWholeTag("head");
    }
    else {
      TextDirStyleContext.set(TextDirStyleContext.getLTRStyle());
      hw.openWholeTag("html").openWholeTag("head");
    }
    hw.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">\n");
    hw.openWholeTag("title");
    hw.append(MessageTranslation.getLocalizedText(SessionData.get().getLocale(), "Application List", "Title", EMPTY_OBJECT_ARRAY));
    hw.closeTag("title");

    // The bootstrap script is loaded ahead of the stylesheet and the generated functions.
    hw.openTag("script").attr("type", "text/javascript").attr("src", fctx.getJSURL() + "25.1.01 202502190418/bootstrap.js").endTag(false).closeTag("script");

    MARSystemApplistCSS.emit(hw, schemaserver);
    // The body is built into bhw first so that the scripts gathered in jw can be placed inside
    // head, before the body that calls them.
    emit(fctx, bhw, jw, schemaserver, schema, viewname, appfield);
    String scripts = jw.toString();
    if (scripts.length() > 0) {
      hw.openTag("script").attr("type", "text/javascript").endTag(false);
      hw.append(scripts);
      hw.closeTag("script");
    }
    hw.closeTag("head");
    hw.openTag("body").attr("class", "MainForm");
    if (appfield != null) {
      if ((appfield.getMTopLvlColor() != null) && (appfield.getMTopLvlColor().length() > 0)) {
        hw.attr("style", "background-color:" + appfield.getMTopLvlColor() + ";");
      }
    }
    hw.endTag();
    hw.openTag("table").attr("class", "APPLIST").endTag();
    hw.append(bhw.toString());
    hw.closeTag("table").closeTag("body").closeTag("html");
    TextDirStyleContext.reset();

    if (pw != null) {
      pw.println(hw.toString());
    }
    else
      this.appListString = hw.toString();
  }

  /**
   * Writes the OpenWindow and OpenShiftClickWindow helpers once, then lets each AppEntry write its
   * rows in comparator order.
   */
  private void emit(FormContext fctx, HTMLWriter hw, JSWriter jsw, String schemaserver, String schema, String viewname, AppListField appfield)
    throws GoatException
  {
    if (this.appEntries.size() > 0)
    {
      jsw.startFunction("OpenWindow", "server, form, mode, setDefaults");

      // Doubles every backslash in the server and form names so they survive being embedded in the
      // quoted string that parent.doEval evaluates.
      jsw.statement("server=server.replace(/\\\\/g,\"\\\\\\\\\")");
      jsw.statement("form=form.replace(/\\\\/g,\"\\\\\\\\\")");

      jsw.statement("eval(parent.doEval(\"new WorkflowContext({f:ARACTOpenWindow,a:[\\\"\"+server+\"\\\",\\\"\"+form+\"\\\",\\\"\\\",\\\"Current\\\",\\\"\"+setDefaults+\"\\\",null,\\\"\"+mode+\"\\\",null,null]});\"))");
      jsw.endFunction();

      jsw.startFunction("OpenShiftClickWindow", "href,event");
      jsw.statement("if(event.shiftKey==1) window.open(href,\"_blank\")");
      jsw.statement("else window.open(href,\"_parent\")");
      jsw.endFunction();

      Iterator it = this.appEntries.iterator();
      String server = null;
      FieldGraph fg = FieldGraph.get(schemaserver, schema, viewname);
      // Guide entries write their functions through this Emitter, which ends up in the same jsw
      // script as the helpers above.
      Emitter et = new Emitter(jsw, fg.getOutputNotes(), (IEmitterFactory)ServiceLocator.getInstance().getService("emitterFactory"));
      while (it.hasNext()) {
        AppEntry ae = (AppEntry)it.next();
        ae.emit(fctx, hw, et, schemaserver, schema, appfield);
      }
    }
    else {
      // With no entries, a localized message replaces the rows.
      hw.append(MessageTranslation.getLocalizedText(SessionData.get().getLocale(), "No applications or entry points", "Application List", EMPTY_OBJECT_ARRAY));
    }
  }

  /**
   * Leaves both the root div and its inner flyout div open. The caller must write the children and
   * then close two divs. Each call consumes one arid value.
   */
  private void emitRootItems(HTMLWriter hw, String appLabel, int level, String style, String szAncstyle, AppListField appfield)
  {
    hw.openTag("div");
    hw.attr("style", style + "height:25px;overflow:visible;background-color:" + appfield.getMTopLvlColor() + ";");

    hw.attr("lvl", level);
    hw.attr("class", "root root_menu");
    if (TextDirStyleContext.get().isRTL())
      hw.attr("dir", "rtl");
    hw.attr("arid", "app" + this.mAppListItemsARID).attr("artype", "NavBarItem");
    hw.attr("navmode", 1);

    this.mAppListItemsARID += 1;
    hw.endTag(false);
    hw.openTag("a").attr("onclick", "javascript:void(0)").attr("class", "btn");
    hw.attr("style", szAncstyle + "z-index: 1;");
    hw.endTag(false);
    hw.openTag("span");
    hw.attr("style", style + "color:" + appfield.getMLTpLvlTxtColor() + ";");
    StringBuilder clattr = new StringBuilder();
    clattr.append("navLabel ");
    clattr.append("root ");
    hw.attr("class", clattr.toString());
    hw.endTag(false);
    hw.append(appLabel);
    hw.closeTag("span");
    hw.closeTag("a", false);
    hw.openTag("div");
    String szStyle = "overflow:visible;";
    if (TextDirStyleContext.get().isRTL())
      hw.attr("style", szStyle + "right:0;border-left: 1px solid #196697;");
    else
      hw.attr("style", szStyle + "left:0;border-right: 1px solid #196697;");
    hw.attr("class", "flyout").endTag(false);
  }

  /**
   * Dereferences appfield without a null check. The public emitFlyout calls it only when the field
   * was found.
   */
  private void emitFlyout(FormContext fctx, HTMLWriter hw, JSWriter jsw, String schemaserver, String schema, String viewname, AppListField appfield)
    throws GoatException
  {
    if (this.appLinks.size() > 0)
    {
      Iterator it = this.appLinks.iterator();
      FieldGraph fg = FieldGraph.get(schemaserver, schema, viewname);
      Emitter et = new Emitter(jsw, fg.getOutputNotes(), (IEmitterFactory)ServiceLocator.getInstance().getService("emitterFactory"));

      String style = "";
      // Example: a box 200 pixels wide gives "width:198px;" for the node and "width:193px;" for
      // its anchor. With fill set, the node instead uses "width: 100%;".
      if (appfield.getMInFill())
        style = style + "width: 100%;";
      else {
        style = style + "width:" + (appfield.getMARBox().toBox().mW - 2) + "px;";
      }

      String szAncStyle = "width:" + (appfield.getMARBox().toBox().mW - 7) + "px;";
      String appName = null;
      AppEntry ae = null;
      Vector vctServers = null;
      while (it.hasNext()) {
        appName = (String)it.next();

        // Same substitution as in addAppEntryInstances, so the lookup key matches the one used
        // there.
        if ((appName != null) && (appName.length() == 0)) {
          appName = MessageTranslation.getLocalizedText(SessionData.get().getLocale(), "Quick Links");
        }

        emitRootItems(hw, appName, 0, style, szAncStyle, appfield);

        vctServers = (Vector)this.mhmAppsMap.get(appName);
        // If an application exists on more than one server, each AppEntry adds a server-level
        // node, so its entries sit one level deeper. The loop also tolerates a missing vector.
        for (int i = 0; (vctServers != null) && (i < vctServers.size()); i++) {
          ae = (AppEntry)vctServers.get(i);
          ae.emitFlyout(fctx, hw, et, schemaserver, schema, 1, vctServers.size() > 1, appfield);
        }

        // Closes the flyout div and the root div that emitRootItems left open.
        hw.closeTag("div");
        hw.closeTag("div");
      }
    }
    else {
      hw.append(MessageTranslation.getLocalizedText(SessionData.get().getLocale(), "No applications or entry points", "Application List", EMPTY_OBJECT_ARRAY));
    }
  }

  private void addEntries(AppListSubset aps, Map appMap, int mode)
    throws GoatException
  {
    ServerLogin context = SessionData.get().getServerLogin(aps.getServer());
    // The preferred default view and the native-view setting choose which view the server reports
    // for each entry point.
    String vuiTag = SessionData.get().getPreferences().getDefaultFormView();
    boolean prefernative = Configuration.getInstance().getPreferNativeViews();
    int vuiType = prefernative ? 1 : 5;
    boolean hidden = false;
    // Hidden forms are requested only for admin users whose preference is set to show them.
    if (context.getAdminFlag()) {
      hidden = SessionData.get().getPreferences().getShowHiddenSchemas().equals(ARUserPreferences.YES);
    }
    List epi = null;
    ServerLogin serverLogin = SessionData.get().getServerLogin(aps.getServer());

    try
    {
      epi = serverLogin.getListEntryPoint(0L, aps.getAppKeys(), EP_REF_TYPES, vuiType, vuiTag, hidden);
    }
    catch (ARException e) {
      boolean throwEx = true;

      List messages = e.getLastStatus();
      for (StatusInfo message : (List<StatusInfo>)messages)
      {
        // With status 8804, the server's reaper is woken, the application container list is
        // fetched, and the entry point query runs again. A failure during that retry is wrapped
        // and thrown at once. If no status carries 8804, the original exception is wrapped and
        // thrown.
        if (message.getMessageNum() == 8804L)
        {
          Cache.ServerReaper serverReaper = Cache.GetServUpdateMap().get(aps.getServer());
          if (serverReaper != null) {
            serverReaper.wakeUp();
          }
          try
          {
            serverLogin.getListContainer(0L, new int[] { ContainerType.APPLICATION.toInt() }, true, null, null);


            epi = serverLogin.getListEntryPoint(0L, aps.getAppKeys(), EP_REF_TYPES, vuiType, vuiTag, hidden);

            throwEx = false;
          } catch (ARException e1) {
            throw new GoatException(e1);
          }

        }

      }

      if (throwEx) {
        throw new GoatException(e);
      }
    }

    addAppEntryInstances(appMap, aps.getServer(), (EntryPointInfo[])epi.toArray(new EntryPointInfo[0]), mode);
  }

  /**
   * The collector is local to one server, so each server gets its own AppEntry per application.
   * Entries are added to the instance sets only after every entry point from this server is
   * grouped.
   */
  private void addAppEntryInstances(Map appMap, String servername, EntryPointInfo[] epis, int mode)
    throws GoatException
  {
    ARUserPreferences pref = SessionData.get().getPreferences();
    Long queryPref = pref.getOnNewQuery();
    Long createPref = pref.getOnNewSubmit();

    LinkedHashMap collector = new LinkedHashMap();
    boolean isSmartReportingEnable = Configuration.getInstance().isSmartReportingEnable();
    for (int ii = 0; ii < epis.length; ii++)
    {
      EntryPointInfo epi = epis[ii];
      String appLabel = epi.getOwnerAppDisplayLabel();

      // The smart reporting guide is left out when the feature is disabled.
      if ((!isSmartReportingEnable) && (epi.getName().equals("RemedySmartReporting_EntryPointGuide")))
      {
        continue;
      }

      // In core application mode, entries missing from the packing list are dropped. Guides (type
      // 1) are checked against containers, and search and create forms (types 2 and 3) against
      // schemas.
      switch (epi.getType()) {
      case 1:
        if ((EnabledApplicationConfig.isApplicationModeSetToCore(servername)) && (!EnabledApplicationConfig.checkIfPackingListContains(servername, EnabledApplicationConfig.PACKINGLISTOBJ.CONTAINERS, epi.getName())))
        {
          continue;
        }
        break;
      case 2:
        if ((EnabledApplicationConfig.isApplicationModeSetToCore(servername)) && (!EnabledApplicationConfig.checkIfPackingListContains(servername, EnabledApplicationConfig.PACKINGLISTOBJ.SCHEMAS, epi.getName())))
        {
          continue;
        }
        break;
      case 3:
        if ((EnabledApplicationConfig.isApplicationModeSetToCore(servername)) && (!EnabledApplicationConfig.checkIfPackingListContains(servername, EnabledApplicationConfig.PACKINGLISTOBJ.SCHEMAS, epi.getName())))
        {
          continue;
        }
        break;
      default:
        assert (false);
      }

      String appName;
      // The display label is preferred, and the owning application's name is the fallback.
      if ((appLabel != null) && (appLabel.length() > 0))
        appName = appLabel;
      else {
        appName = epi.getOwnerAppName();
      }

      AppEntry ae = (AppEntry)collector.get(appName);
      if (ae == null) {
        // The name was already seen on an earlier server. The new entry shows its server, and the
        // earlier entry, the only one kept in appMap, is flagged to show its server as well.
        // Example: "Sales" on s1 and then on s2 renders as "Sales [s1]" and "Sales [s2]".
        if (appMap.containsKey(appName))
        {
          ae = new AppEntry(appName, servername, true);

          AppEntry prev = (AppEntry)appMap.get(appName);
          prev.showServer = true;
        } else {
          ae = new AppEntry(appName, servername, false);
          appMap.put(appName, ae);
        }
        collector.put(appName, ae);

        // The localized label replaces the empty name only for the mhmAppsMap key. The AppEntry
        // and the collector keep the empty name.
        if ((appName != null) && (appName.length() == 0)) {
          appName = MessageTranslation.getLocalizedText(SessionData.get().getLocale(), "Quick Links");
        }

        Vector vct = null;
        if (this.mhmAppsMap.containsKey(appName))
          vct = (Vector)this.mhmAppsMap.get(appName);
        else {
          vct = new Vector();
          this.mhmAppsMap.put(appName, vct);
        }
        vct.add(ae);
      }

      switch (epi.getType()) {
      case 2:
        // Search entries set defaults (1) only when the user's new-query preference is
        // SET_DEFAULTS. Create entries below follow the new-submit preference in the same way.
        ae.entries.add(new EPDefault(servername, epi, true, (queryPref.equals(AbstractARUserPreferences.SET_DEFAULTS)) ? 1 : 0, mode));
        break;
      case 3:
        ae.entries.add(new EPDefault(servername, epi, false, (createPref.equals(AbstractARUserPreferences.SET_DEFAULTS)) ? 1 : 0, mode));
        break;
      case 1:
        ae.entries.add(new EPGuide(servername, epi, mode));
        break;
      default:
        assert (false);
      }
    }

    this.appEntries.addAll(collector.values());
    this.appLinks.addAll(collector.keySet());
  }

  /**
   * Pairs a server name with the application names that restrict its entry point query.
   */
  public static class AppListSubset
  {
    private String server;
    private Set appnames;

    public AppListSubset(String server)
    {
      this(server, Collections.EMPTY_SET);
    }

    public AppListSubset(String server, Set appnames) {
      this.server = server;
      // Copies the given set, so private add calls never change the caller's set.
      this.appnames = new HashSet(appnames);
    }

    public String getServer() {
      return this.server;
    }

    public Set getAppNames() {
      return Collections.unmodifiableSet(this.appnames);
    }

    private void add(String appName) {
      this.appnames.add(appName);
    }

    private static final Pattern SUBSETPAT = Pattern.compile("\\s*(([^.,\\\\]|(\\\\.))+)(\\.(([^,\\\\]|(\\\\.))+))?,?");

    private static final Pattern BQMATCH = Pattern.compile("\\\\(\\.|,)");

    /**
     * Builds subsets only for configured servers, in configuration order. Tokens naming other
     * servers are ignored. A null string, or one that names no configured server, yields an empty
     * list.
     */
    public static List<AppListSubset> parseSubsetString(String subsetStr)
    {
      if (subsetStr != null)
      {
        String[] listServApp = subsetStr.split(",");
        String serverName = null;
        String app = null;
        String token = null;

        LinkedHashMap subsets = new LinkedHashMap();
        List serverNamesl = Configuration.getInstance(TenantUtil.getTenantFromContext()).getServers();
        Iterator servals = serverNamesl.iterator();

        while (servals.hasNext())
        {
          serverName = (String)servals.next();
          int j = 0;
          boolean serverFound = false;

          for (; j < listServApp.length; j++)
          {
            token = listServApp[j];
            if (token == null) {
              continue;
            }
            app = null;
            // Pattern.quote makes dots in server names match literally.
            String[] serverapp = token.trim().split(Pattern.quote(serverName));
            String[] serverDotDelimitted = token.trim().split(Pattern.quote(serverName + "."));

            String tokenObtained = null;
            String serverOnlyNonFQDN = null;

            if ((serverapp != null) && (serverapp.length != 0))
            {
              tokenObtained = serverapp[0];
            }
            if ((serverDotDelimitted != null) && (serverDotDelimitted.length != 0))
            {
              serverOnlyNonFQDN = serverDotDelimitted[0];
            }

            // Example with server "srv1": token "srv1.Sales" splits around "srv1." into ["",
            // "Sales"], so "Sales" is added. Token "srv1" on its own splits around "srv1" into an
            // empty array and does not match "srv1.", so it counts as the bare server.
            if ((tokenObtained != null) || (serverOnlyNonFQDN == null) || 
              (!serverOnlyNonFQDN.equals(serverName))) {
              app = null;
              AppListSubset als = (AppListSubset)subsets.get(serverName);
              if ((serverDotDelimitted != null) && (serverDotDelimitted.length > 1))
              {
                app = serverDotDelimitted[1];
                if (als == null) {
                  als = new AppListSubset(serverName, new HashSet());

                  subsets.put(serverName, als);
                }
                if (app != null)
                  als.add(app);
              }
            }
            else
            {
              // A bare server name stops the scan at its token. The loop below then gives that
              // server an empty application set.
              serverFound = true;
              break;
            }
          }

          // Starts from the bare token's index. It runs only when the server was found, because
          // otherwise j already equals the token count, and each pass replaces the server's subset
          // with an empty one.
          for (; j < listServApp.length; j++)
          {
            token = listServApp[j];
            if ((token == null) || (!serverFound)) {
              continue;
            }
            subsets.remove(serverName);
            subsets.put(serverName, new AppListSubset(serverName, new HashSet()));
          }

        }

        if (subsets.size() > 0)
          return new ArrayList(subsets.values());
      }
      return Collections.emptyList();
    }

    /**
     * A mutable copy of the names, passed to the server query.
     */
    private List<String> getAppKeys()
    {
      return new ArrayList(getAppNames());
    }
  }

  /**
   * One application on one server, holding its entry points in the order the server returned them.
   */
  private class AppEntry
  {
    private String appLabel;
    private String serverName;
    private boolean showServer;
    private List entries;
    private boolean firstEntry;

    private AppEntry(String appname, String serverName, boolean showServer)
    {
      this.appLabel = appname;
      this.serverName = serverName;

      this.showServer = showServer;
      this.firstEntry = false;
      this.entries = new LinkedList();
    }

    private void setAsFirstEntry()
    {
      this.firstEntry = true;
    }

    /**
     * One label row, with the server name in brackets when showServer is set, followed by a row
     * for each entry at level -1.
     */
    void emit(FormContext fctx, HTMLWriter hw, Emitter emitter, String schemaserver, String schema, AppListField appfield)
      throws GoatException
    {
      hw.openWholeTag("tr");
      hw.openTag("td");
      hw.attr("class", this.firstEntry ? "FIRSTAPPNAME" : "APPNAME");
      if (appfield != null)
      {
        if ((appfield.getMLTpLvlTxtColor() != null) && (appfield.getMLTpLvlTxtColor().length() > 0)) {
          hw.attr("style", "color:" + appfield.getMLTpLvlTxtColor() + ";");
        }
      }
      hw.endTag();
      hw.append(this.appLabel);
      if (this.showServer) {
        hw.append(" [").append(this.serverName).append("]");
      }
      hw.closeTag("td", false);
      hw.closeTag("tr");
      Iterator it = this.entries.iterator();
      while (it.hasNext()) {
        AppList.EP ep = (AppList.EP)it.next();
        ep.emit(fctx, hw, emitter, schemaserver, schema, this.appLabel, -1, appfield);
      }
    }

    void emitFlyout(FormContext fctx, HTMLWriter hw, Emitter emitter, String schemaserver, String schema, int level, boolean bShowServerName, AppListField appfield)
      throws GoatException
    {
      // Example: at level 1 the server node gets the odd background and class "item lvl1 menu1",
      // and its entries are emitted at level 2, which gives them even styling ("lvl0").
      if (bShowServerName)
      {
        String lvlCol = "";
        if (level % 2 == 1)
        {
          lvlCol = "background-color:" + appfield.getMSbLvlOddColor() + ";";
        }
        else
        {
          lvlCol = "background-color:" + appfield.getMSbLvlEvenColor() + ";";
        }

        hw.openTag("div");
        hw.attr("style", "height:25px;overflow:visible;" + lvlCol);

        hw.attr("lvl", level);
        hw.attr("class", "item lvl" + level % 2 + " menu" + level % 2);
        if (TextDirStyleContext.get().isRTL())
          hw.attr("dir", "rtl");
        hw.attr("arid", "app" + AppList.this.mAppListItemsARID).attr("artype", "NavBarItem");
        hw.attr("navmode", 1);

        AppList.this.mAppListItemsARID += 1;
        hw.endTag(false);
        hw.openTag("a").attr("onclick", "javascript:void(0)").attr("class", "btn");
        hw.attr("style", "z-index: 1;");
        hw.endTag(false);
        hw.openTag("span");
        hw.attr("style", "color:" + appfield.getMLTpLvlTxtColor() + ";");
        StringBuilder clattr = new StringBuilder();
        clattr.append("navLabel ");
        clattr.append("lvl" + level % 2 + " ");
        hw.attr("class", clattr.toString());
        hw.endTag(false);
        hw.append(this.serverName);
        hw.closeTag("span");
        hw.closeTag("a", false);
        hw.openTag("div");
        String szStyle = "overflow:visible;";
        if (TextDirStyleContext.get().isRTL())
          hw.attr("style", szStyle + "right:0;border-left: 1px solid #196697;");
        else
          hw.attr("style", szStyle + "left:0;border-right: 1px solid #196697;");
        hw.attr("class", "flyout").endTag(false);
      }

      AppList.EP ep = null;
      Iterator it = this.entries.iterator();
      while (it.hasNext()) {
        ep = (AppList.EP)it.next();
        ep.emit(fctx, hw, emitter, schemaserver, schema, this.appLabel, bShowServerName ? level + 1 : level, appfield);
      }

      // Closes the two divs opened for the server node, in the same way as the root node.
      if (bShowServerName) {
        hw.closeTag("div");
        hw.closeTag("div");
      }
    }
  }

  private abstract class EP
  {
    protected String entryLabel;
    protected int mode;

    /**
     * The display label is preferred, and the entry point name is used when the label is empty.
     */
    private EP(EntryPointInfo epi)
    {
      String epl = epi.getEntryPointDisplayLabel();
      if ((epl != null) && (epl.length() > 0))
        this.entryLabel = epl;
      else {
        this.entryLabel = epi.getName();
      }
      this.entryLabel = HTMLWriter.escapeSpace(this.entryLabel);
    }

    abstract void emit(FormContext fctx, HTMLWriter hw, Emitter emitter, String schemaserver, String schema, String appName, int level, AppListField appfield)
      throws GoatException;

    /**
     * Guides pass a null target, so href and onclick both carry the javascript source, with
     * "return false;" added to the click. Forms get an onclick that calls OpenShiftClickWindow,
     * which opens a new window on shift-click and the parent window otherwise.
     */
    void emitHTML(HTMLWriter hw, String hrefSrc, String serverName, String appName, String target, AppListField appField)
    {
      hw.openWholeTag("tr");
      hw.openTag("td").attr("class", "EP").endTag();
      if (target == null) {
        hw.openTag("a").attr("href", hrefSrc);
        hw.attr("onclick", hrefSrc + "return false;");
      } else {
        hw.openTag("a");
        hw.attr("href", hrefSrc);
        if (appField != null) {
          if ((appField.getMSbLvlTxtColor() != null) && (appField.getMSbLvlTxtColor().length() > 0)) {
            hw.attr("style", "color:" + appField.getMSbLvlTxtColor() + ";");
          }
        }
        hw.attr("onclick", "javascript:OpenShiftClickWindow(" + JSWriter.escapeString(hrefSrc) + ",event);return false;");
      }

      // Voice-access users get a title. Without an application name, the "{1} on {0}" form is used
      // with the server and the entry label.
      if (FormContext.get().IsVoiceAccessibleUser()) {
        String title;
        if (appName.equals(""))
        {
          Object[] args = { serverName, this.entryLabel };
          title = MessageTranslation.getLocalizedText(SessionData.get().getLocale(), "{1} on {0}", args);
        }
        else {
          Object[] args = { appName, serverName, this.entryLabel };
          title = MessageTranslation.getLocalizedText(SessionData.get().getLocale(), "{0} on {1},{2}", args);
        }
        hw.attr("title", title);
      }
      hw.endTag();
      hw.append(this.entryLabel);
      hw.closeTag("a", false);
      hw.closeTag("td", false);
      hw.closeTag("tr");
    }

    /**
     * Odd levels use the odd background and the top-level text color. Even levels use the even
     * background and the sub-level text color. Unlike the root and server nodes, this div is
     * closed here, and it consumes one arid.
     */
    void emitFlyout(HTMLWriter hw, String hrefSrc, String serverName, String appName, int level, String target, AppListField appfield)
    {
      String lvlCol = "";
      String txtColor;
      
      if (level % 2 == 1)
      {
        lvlCol = "background-color:" + appfield.getMSbLvlOddColor() + ";";
        txtColor = appfield.getMLTpLvlTxtColor();
      } else {
        lvlCol = "background-color:" + appfield.getMSbLvlEvenColor() + ";";
        txtColor = appfield.getMSbLvlTxtColor();
      }
      hw.openTag("div");
      hw.attr("style", "height:25px;overflow:visible;" + lvlCol);

      hw.attr("lvl", level);
      hw.attr("class", "item EP lvl" + level % 2 + " ");
      if (TextDirStyleContext.get().isRTL())
        hw.attr("dir", "rtl");
      hw.attr("arid", "app" + AppList.this.mAppListItemsARID).attr("artype", "NavBarItem");
      hw.attr("navmode", 1);

      AppList.this.mAppListItemsARID++;
      hw.endTag(false);
      hw.openTag("a");
      // Guides pass their javascript source directly as the click handler. Forms route through
      // OpenAppWindow with the escaped URL and the event.
      if (target == null) {
        hw.attr("onclick", hrefSrc);
      }
      else {
        hw.attr("onclick", "javascript:OpenAppWindow(" + JSWriter.escapeString(hrefSrc) + ",event);");
      }

      hw.attr("class", "btn");
      hw.attr("style", "z-index: 1;");
      hw.endTag(false);
      hw.openTag("span");
      hw.attr("style", "color:" + txtColor + ";");
      StringBuilder clattr = new StringBuilder();
      clattr.append("navLabel ");
      clattr.append("lvl" + level % 2 + " ");
      hw.attr("class", clattr.toString());
      hw.endTag(false);
      hw.append(this.entryLabel);
      hw.closeTag("span");
      hw.closeTag("a", false);
      hw.closeTag("div");
    }
  }

  private class EPDefault extends AppList.EP
  {
    private boolean isSearch;
    private int setDefaults;
    private String openForm;
    private String serverName;

    /**
     * The form to open is taken from the first owner of type 2. If there is none, openForm stays
     * null.
     */
    private EPDefault(String serverName, EntryPointInfo epi, boolean isSearch, int setDefaults, int mode)
    {
      super(epi);
      this.serverName = serverName;

      this.isSearch = isSearch;
      this.mode = mode;
      this.setDefaults = setDefaults;
      List<ContainerOwner> ows = epi.getOwnerObjList();
      assert (ows != null);
      for (ContainerOwner owner : ows) {
        if (owner.getType() != 2) {
          continue;
        }
        assert (owner.getName() != null);
        this.openForm = owner.getName();

        break;
      }
    }

    /**
     * The thread's server context is switched to this entry's server while the form is resolved,
     * and restored afterwards, even when resolution fails.
     */
    void emit(FormContext fctx, HTMLWriter hw, Emitter et, String schemaserver, String form, String appName, int level, AppListField appfield)
    {
      String href = "";
      String oldServerName = "";
      try {
        oldServerName = ServerThreadLocal.get().getServerInContext();
        ServerThreadLocal.get().setServerInContext(this.serverName);

        Form schema = Form.get(this.serverName, this.openForm);
        AppList.getEPSchemaALG().add("Form:" + this.serverName + "/" + this.openForm);
        Form.ViewInfo vi = schema.getViewInfoByInference(null, true, false);
        String realview = vi.getLabel();
        String cacheid = fctx.getFieldGraphURLParam(schema.getServerLogin().getPermissionsKey(), vi.getID(), schema);
        // Example: a create entry yields context URL + form URL + "?cacheid=<id>&mode=CREATE". A
        // search entry gets no mode parameter.
        href = fctx.getContextURL() + fctx.getFormURL(this.serverName, this.openForm, realview) + "?cacheid=" + cacheid + (!(this.isSearch) ? "&mode=CREATE" : "");
        // The view's own entry point labels, when present, override the label taken from the entry
        // point.
        if ((this.isSearch) && (vi.getMEntryPointSearch() != null))
        {
          this.entryLabel = vi.getMEntryPointSearch();
        }
        else if ((!this.isSearch) && (vi.getMEntryPointNew() != null))
        {
          this.entryLabel = vi.getMEntryPointNew();
        }
      }
      catch (GoatException err) {
        // On failure the href stays empty, but the item is still emitted below.
        AppList.MLog.log(Level.FINE, "Error generating entry point", err);
      }

      if (this.mode == 0) {
        emitHTML(hw, href, this.serverName, appName, "_top", appfield);
      } else {
        emitFlyout(hw, href, schemaserver, appName, level, "_top", appfield);
      }
      try
      {
        ServerThreadLocal.get().setServerInContext(oldServerName);
      } catch (GoatException ex) {
        AppList.MLog.log(Level.FINE, "Error generating entry point while setting server", ex);
      }
    }
  }

  private class EPGuide extends AppList.EP
  {
    private String serverName;
    private String startALKey;
    private String orgGuideName;
    private String guideName;

    /**
     * The guide name used for workflow lookups is mapped from the entry point's original name.
     */
    private EPGuide(String serverName, EntryPointInfo epi, int mode)
      throws GoatException
    {
      super(epi);
      this.serverName = serverName;

      this.mode = mode;
      this.orgGuideName = epi.getName();
      this.guideName = EPGuideALCollection.getEPGuideNameFromOriginal(this.orgGuideName);

      Reference[] refs = epi.getReferences().toArray(new Reference[0]);

      // The start active link's key is held by the reference following the start marker
      for (int ii = 0; ii < refs.length; ii++) {
        if (!refs[ii].getReferenceType().equals(ReferenceType.ARREF_ENTRYPOINT_START_ACTLINK)) {
          continue;
        }
        // Relies on the start marker never being the last reference. Without a marker, startALKey
        // stays null and the entry renders as an inert link.
        assert (ii + 1 < refs.length);
        this.startALKey = refs[(++ii)].getName();

        break;
      }
    }

    /**
     * When the starting active link cannot be built, the failure is logged and nothing is written
     * for this entry. Otherwise the item links to a generated function whose body is emitted after
     * it.
     */
    void emit(FormContext fctx, HTMLWriter hw, Emitter et, String schemaserver, String schema, String appName, int level, AppListField appfield)
      throws GoatException
    {
      if (this.startALKey != null)
      {
        ActiveLink al;
        try
        {
          al = ActiveLink.getAsEntryPointStartingAL(this.serverName, this.startALKey, schemaserver, schema, this.guideName, "NOT_VALID_FORM", "NOT_VALID_VIEW");

          AppList.getEPSchemaALG().add("Guide:" + this.serverName + "/" + EPGuideALCollection.getOriginalGuideNameFromEPGuideName(this.guideName));

        }
        catch (GoatException ge)
        {
          AppList.MLog.log(Level.FINE, "", ge);
          return;
        }

        // The function name combines the original guide name with the server, so the same guide on
        // two servers gets two distinct functions.
        String gFuncName = JSWriter.makeJSFunctionName("CallARG", this.orgGuideName + this.serverName, "EPFunc");

        if (this.mode == 0) {
          String hrefSrc = "javascript:" + gFuncName + "(false);";
          emitHTML(hw, hrefSrc, this.serverName, appName, null, appfield);
        }
        else
        {
          // Flyout items pass their own anchor so the generated function can close the flyout
          // item.
          String hrefSrc = "javascript:" + gFuncName + "(false, this);";

          emitFlyout(hw, hrefSrc, this.serverName, appName, level, null, appfield);
        }

        emitJSFunction(et, al, gFuncName);
      }
      else if (this.mode == 0) {
        emitHTML(hw, "javascript:", this.serverName, appName, null, appfield);
      }
      else {
        emitFlyout(hw, "javascript:void(0)", this.serverName, appName, level, null, appfield);
      }
    }

    /**
     * The body is built in a separate writer: the active link's script, followed by a call to its
     * function in the current window's workflow context, or in a new context if none exists. That
     * whole body is then quoted and run through parent.doEval inside the named function, and the
     * result is returned when rr is true.
     */
    private void emitJSFunction(Emitter emitter, ActiveLink al, String gFuncName)
      throws GoatException
    {
      JSWriter njsw = new JSWriter();
      Emitter nemit = new Emitter(njsw, emitter);
      nemit.setEmitterFactor(emitter.getEmitterFactor());
      njsw.startStatement("");
      al.emitJS(nemit);
      njsw.endStatement();
      njsw.startStatement("if(getCurWFC_NS(getCurrentWindowID_NS()))").append(" getCurWFC_NS(getCurrentWindowID_NS()).execute({f:");

      njsw.append(al.getJSFunctionName()).append(",a:[getCurrentWindowID_NS()]})").endStatement();
      njsw.startStatement("else new WorkflowContext(getCurrentWindowID_NS(), {f:");

      njsw.append(al.getJSFunctionName()).append(",a:[getCurrentWindowID_NS()]})");
      njsw.endStatement();
      JSWriter jsw = emitter.js();
      if (this.mode == 0) {
        jsw.startFunction(gFuncName, "rr");
        jsw.startStatement("var v=eval(parent.doEval(").appendqs(njsw.toString()).append("))");
      }
      else {
        jsw.startFunction(gFuncName, "rr, anc");
        jsw.startStatement("closeFlyoutItem(anc);var v=eval(parent.doEval(").appendqs(njsw.toString()).append("))");
      }

      jsw.endStatement();
      jsw.statement("if (rr) return v");
      jsw.endFunction();
    }
  }
}
