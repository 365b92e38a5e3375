package com.prilevel.arsys.goat;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.api.Container;
import com.prilevel.arsys.api.ContainerOwner;
import com.prilevel.arsys.api.ContainerType;
import com.prilevel.arsys.api.CoordinateInfo;
import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.api.NameID;
import com.prilevel.arsys.api.PropInfo;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.api.View;
import com.prilevel.arsys.api.ViewFactory;
import com.prilevel.arsys.api.ViewListCriteria;
import com.prilevel.arsys.goat.hash.FormInfo;
import com.prilevel.arsys.goat.intf.service.IFieldMapService;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.share.Cache;
import com.prilevel.arsys.share.GoatCacheManager;
import com.prilevel.arsys.share.HTMLWriter;
import com.prilevel.arsys.share.HashCacheItem;
import com.prilevel.arsys.share.HashCacheManager;
import com.prilevel.arsys.share.ServiceLocator;
import com.prilevel.arsys.stubs.ServerLogin;
import com.prilevel.arsys.stubs.SessionData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The web tier's cached definition of one form on one server, with its views. Forms are read as
 * the server's administrator and kept in the "Forms" cache under "server/form" (the server in
 * lower case), their hash and change time (seconds) in the hash cache under the same key.
 */
public class Form implements Cache.Item
{
	private static final long serialVersionUID = 1L;

	private static final Log MLog = Log.get(1);

	/*
	 * The display properties of a view that the web tier reads (tag numbers of the server's
	 * display properties; where a field has the same property, the same number).
	 */
	static final int AR_DPROP_BBOX = 3;
	static final int AR_DPROP_COLOR_FILL = 8;
	static final int AR_DPROP_LAYOUT_STYLE = 14;
	static final int AR_DPROP_LABEL = 20;
	static final int AR_DPROP_FIELD_IMAGE = 100;
	static final int AR_DPROP_ALIGN_HORIZONTAL = 168;
	static final int AR_DPROP_ALIGN_JUSTIFY = 169;
	static final int AR_DPROP_PANEL_VERTICAL_SPACING = 318;
	static final int AR_DPROP_FIELD_MARGIN_LEFT = 319;
	static final int AR_DPROP_FIELD_MARGIN_TOP = 320;
	static final int AR_DPROP_FIELD_MARGIN_RIGHT = 321;
	static final int AR_DPROP_FIELD_MARGIN_BOTTOM = 322;
	/** The name of one entry, and of several entries, of the form in the view. */
	static final int AR_DPROP_ALIAS_SINGULAR = 60;
	static final int AR_DPROP_ALIAS_PLURAL = 61;
	/** 1: the view is laid out right to left. */
	static final int AR_DPROP_VIEW_RTL = 62;
	/** The labels of the view's entry points for a new request and for a search. */
	static final int AR_DPROP_ENTRYPOINT_NEW = 63;
	static final int AR_DPROP_ENTRYPOINT_SEARCH = 64;
	/** HTML written above and below the view's fields. */
	static final int AR_DPROP_HEADER_CONTENT = 65;
	static final int AR_DPROP_FOOTER_CONTENT = 66;
	/** The bits of the toolbar's menu items hidden in the view. */
	static final int AR_DPROP_MENU_ACCESS_HIDDEN = 70;
	static final int AR_DPROP_MAXIMIZE_WINDOW = 71;
	static final int AR_DPROP_REQUEST_ID_FIELD = 72;
	static final int AR_DPROP_SHOW_TOOLBAR = 73;
	static final int AR_DPROP_SHOW_RESULT_LIST = 74;
	/** 1: the results list is below the details. */
	static final int AR_DPROP_RESULT_LIST_BOTTOM = 75;
	/** The view's defined searches: a line a search, its name, a tab and its qualification. */
	static final int AR_DPROP_DEFINED_SEARCHES = 76;

	private String mServer;
	private String mName;
	private com.prilevel.arsys.api.Form mSchema;
	private ArrayList<ViewInfo> mViews;
	private String mAppName;
	private int mCacheActionReference;

	/** Reads the form's definition and views from the server as its administrator. */
	private Form(String server, String form) throws GoatException
	{
		ServerLogin admin = ServerLogin.getAdmin(server);
		mServer = server;
		try
		{
			mSchema = admin.getForm(form, null);
			mName = mSchema.getName();
			mViews = new ArrayList<ViewInfo>();
			View[] views = ViewFactory.findObjects(admin, new ViewListCriteria(new NameID(mName), null), null);
			for (View view : views == null ? new View[0] : views)
				mViews.add(new ViewInfo(view));
			// the application that lists the form among its owners
			List<String> apps = admin.getListContainer(0, new int[] { ContainerType.APPLICATION.toInt() }, true, null, null);
			if (!apps.isEmpty())
				for (Container app : admin.getListContainerObjects(apps))
					for (ContainerOwner owner : app.getContainerOwner() == null ? new ArrayList<ContainerOwner>() : app.getContainerOwner())
						if (mAppName == null && owner.getType() == ContainerOwner.SCHEMA && mName.equals(owner.getName()))
							mAppName = app.getName();
		}
		catch (ARException e)
		{
			throw new GoatException(e);
		}
	}

	/** The cached form of a server, read from the server on a miss. */
	public static Form get(String server, String form) throws GoatException
	{
		String key = getCacheKey(server, form);
		Cache cache = GoatCacheManager.getInstance().getGoatCache("Forms");
		Form cached = (Form)cache.get(key, Form.class);
		if (cached != null)
			return cached;
		synchronized (key.intern())
		{
			cached = (Form)cache.get(key, Form.class);
			if (cached == null)
			{
				cached = new Form(server, form);
				cache.put(key, cached);
				// the change time in seconds, as the cache sync compares it with the server's
				HashCacheManager.getInstance().put(key, new HashCacheItem(cached.getHash(), cached.getLastUpdateTimeMs() / 1000));
				MLog.fine("Form " + form + " of " + server + " read and cached");
			}
			return cached;
		}
	}

	/** The key of a form in the definition cache: server (lower case) and form, "/" between. */
	public static String getCacheKey(String server, String form)
	{
		return server.toLowerCase() + "/" + form;
	}

	public String getName()
	{
		return mName;
	}

	/** The name of the form (the same as getName()). */
	public String getFormName()
	{
		return mName;
	}

	/** The server the form is on, as configured. */
	public String getServer()
	{
		return mServer;
	}

	/** The name of the server the form is on (as configured). */
	public String getServerName()
	{
		return mServer;
	}

	/** The key of the form among the server's forms: its name. */
	public String getSchemaKey()
	{
		return mName;
	}

	/** The current session's login to the form's server (the administrator's outside a session). */
	public ServerLogin getServerLogin() throws GoatException
	{
		SessionData session = SessionData.get();
		return session == null ? ServerLogin.getAdmin(mServer) : session.getServerLogin(mServer);
	}

	/** The hash of the form's definition (the form, its schema and its views), to detect changes. */
	public String getHash()
	{
		return new FormInfo(this).getHash();
	}

	/** The server's definition of the form. */
	public com.prilevel.arsys.api.Form getSchema()
	{
		return mSchema;
	}

	/** The views of the form. */
	public ArrayList<ViewInfo> getViews()
	{
		return mViews;
	}

	/** The label of the form's default view (of the first view when the form names none). */
	public String getDefaultVUI()
	{
		ViewInfo view = getDefaultView();
		return view == null ? null : view.getLabel();
	}

	private ViewInfo getDefaultView()
	{
		for (ViewInfo view : mViews)
			if (view.getName().equals(mSchema.getDefaultVUI()))
				return view;
		return mViews.isEmpty() ? null : mViews.get(0);
	}

	/** The help text of the form. */
	public String getHelpText()
	{
		return mSchema.getHelpText();
	}

	private static IFieldMapService getFieldMapService()
	{
		return (IFieldMapService)ServiceLocator.getInstance().getService("fieldMapService");
	}

	/** The fields of the form the current user may see, by field ID. */
	public CachedFieldMap getCachedFieldMap() throws GoatException
	{
		return getFieldMapService().getFieldMap(this);
	}

	/** The fields of the form by field ID; with asAdmin, all fields as the administrator sees them. */
	public CachedFieldMap getCachedFieldMap(boolean asAdmin) throws GoatException
	{
		return asAdmin ? getFieldMapService().getFieldMapAsAdmin(this) : getCachedFieldMap();
	}

	/** The IDs of all fields of the form as the administrator sees them; dataFieldsOnly keeps data fields only. */
	public int[] getFieldIDsAsAdmin(boolean dataFieldsOnly) throws GoatException
	{
		List<Integer> ids = new ArrayList<Integer>();
		for (Map.Entry<Integer, Field> field : getCachedFieldMap(true).entrySet())
			if (!dataFieldsOnly || CachedFieldMapInternal.isDataField(field.getValue()))
				ids.add(field.getKey());
		int[] result = new int[ids.size()];
		for (int i = 0; i < result.length; i++)
			result[i] = ids.get(i).intValue();
		return result;
	}

	/**
	 * The view to show for a name: the view of that label or name, else (with the flags) the
	 * entry-point or default view. A null name picks by the flags alone. Among views of the same
	 * label the one of the session's locale wins, else the one without a locale. exact refuses a
	 * name that no view has.
	 */
	public ViewInfo getViewInfoByInference(String viewName, boolean entryPoint, boolean exact) throws GoatException
	{
		SessionData session = SessionData.get();
		String locale = session == null ? null : session.getLocale();
		if (viewName != null && viewName.length() > 0)
		{
			List<ViewInfo> named = new ArrayList<ViewInfo>();
			for (ViewInfo view : mViews)
				if (viewName.equals(view.getLabel()) || viewName.equals(view.getName()))
					named.add(view);
			if (!named.isEmpty())
				return byLocale(named, locale);
			if (exact)
				throw new GoatException(ARMidTierErrors.AR_ERROR_NO_APPROPRIATE_VIEW, mName + ": " + viewName);
		}
		List<ViewInfo> candidates = new ArrayList<ViewInfo>();
		if (entryPoint)
			for (ViewInfo view : mViews)
				if (view.getMEntryPointNew() != null || view.getMEntryPointSearch() != null)
					candidates.add(view);
		if (candidates.isEmpty() && getDefaultView() != null)
			for (ViewInfo view : mViews)
				if (view.getLabel().equals(getDefaultView().getLabel()))
					candidates.add(view);
		if (candidates.isEmpty())
			throw new GoatException(ARMidTierErrors.AR_ERROR_NO_APPROPRIATE_VIEW, mName);
		return byLocale(candidates, locale);
	}

	/** The view of the locale (language and country, else language), else one without a locale, else the first. */
	private static ViewInfo byLocale(List<ViewInfo> views, String locale)
	{
		if (locale != null && locale.length() > 0)
		{
			for (ViewInfo view : views)
				if (locale.equalsIgnoreCase(view.getLocale()))
					return view;
			String language = locale.split("[_-]")[0];
			for (ViewInfo view : views)
				if (language.equalsIgnoreCase(view.mLanguage))
					return view;
		}
		for (ViewInfo view : views)
			if (view.getLocale().length() == 0)
				return view;
		return views.get(0);
	}

	/** The application the form belongs to, or null. */
	public String getAppName()
	{
		return mAppName;
	}

	/** When the form's definition last changed on the server (ms). */
	public long getLastUpdateTimeMs()
	{
		return mSchema.getLastUpdateTime() == null ? 0 : mSchema.getLastUpdateTime().getValue() * 1000;
	}

	/** The number of references from cached workflow actions to this form (part of its cache ID). */
	public synchronized int getCacheActionReference()
	{
		return mCacheActionReference;
	}

	/** Counts one more reference from a cached workflow action to this form. */
	public synchronized void incCacheActionReference()
	{
		mCacheActionReference++;
	}

	/** The size the form counts for in its cache: one, and one a view. */
	public int getSize()
	{
		return 1 + mViews.size();
	}

	@Override
	public String toString()
	{
		return "Form[" + mServer + "/" + mName + "]";
	}

	/**
	 * One view of a form: its label, layout and the view-level display properties.
	 */
	public class ViewInfo implements Serializable
	{
		private static final long serialVersionUID = 1L;

		public String mLabel;
		public String mAliasSingular;
		public String mAliasPlural;
		public String mLanguage;
		public String mCountry;
		public String mHeaderContent;
		public String mFooterContent;
		public int mDetailImageAlign;
		public int mDetailImageJustify;

		private String mName;
		private int mID;
		private String mLocale;
		/** The view's display properties by tag, sorted (for toString). */
		private TreeMap<Integer, Value> mProps = new TreeMap<Integer, Value>();
		private transient GoatImage mImage;

		ViewInfo(View view)
		{
			mName = view.getName();
			mID = (int)view.getVUIId().toLong();
			mLocale = view.getLocale() == null ? "" : view.getLocale();
			String[] locale = mLocale.split("[_-]", 2);
			mLanguage = locale[0];
			mCountry = locale.length > 1 ? locale[1] : null;
			for (PropInfo prop : view.getDisplayProperties() == null ? new PropInfo[0] : view.getDisplayProperties())
				mProps.put(Integer.valueOf(prop.getPropertyTag()), prop.getPropertyValue());
			mLabel = text(AR_DPROP_LABEL, mName);
			mAliasSingular = text(AR_DPROP_ALIAS_SINGULAR, null);
			mAliasPlural = text(AR_DPROP_ALIAS_PLURAL, null);
			mHeaderContent = text(AR_DPROP_HEADER_CONTENT, null);
			mFooterContent = text(AR_DPROP_FOOTER_CONTENT, null);
			mDetailImageAlign = (int)number(AR_DPROP_ALIGN_HORIZONTAL, 0);
			mDetailImageJustify = (int)number(AR_DPROP_ALIGN_JUSTIFY, 0);
		}

		/** A text property of the view, or the default. */
		private String text(int tag, String dflt)
		{
			Value v = mProps.get(Integer.valueOf(tag));
			return v == null || v.getValue() == null ? dflt : v.getValue().toString();
		}

		/** A number property of the view, or the default when it is absent or not a number. */
		private long number(int tag, long dflt)
		{
			Value v = mProps.get(Integer.valueOf(tag));
			try
			{
				return v == null ? dflt : com.prilevel.arsys.goat.field.GoatField.propToLong(v);
			}
			catch (DisplayPropertyMappers.BadDisplayPropertyException e)
			{
				MLog.warning("View " + mName + " of " + Form.this.mName + ", property " + tag + ": " + e.getMessage());
				return dflt;
			}
		}

		/** A colour property of the view, or null. */
		private String colour(int tag)
		{
			Value v = mProps.get(Integer.valueOf(tag));
			try
			{
				return v == null ? null : com.prilevel.arsys.goat.field.GoatField.propToHTMLColour(v);
			}
			catch (DisplayPropertyMappers.BadDisplayPropertyException e)
			{
				MLog.warning("View " + mName + " of " + Form.this.mName + ", property " + tag + ": " + e.getMessage());
				return null;
			}
		}

		/** The form the view belongs to. */
		public Form getForm()
		{
			return Form.this;
		}

		public String getName()
		{
			return mName;
		}

		public String getLabel()
		{
			return mLabel;
		}

		public int getID()
		{
			return mID;
		}

		/** The locale of the view, "" for all locales. */
		public String getLocale()
		{
			return mLocale;
		}

		/** Whether the view is laid out right to left. */
		public boolean isRTL()
		{
			return number(AR_DPROP_VIEW_RTL, 0) == 1;
		}

		/** The label shown for the view's search entry point, or null. */
		public String getMEntryPointSearch()
		{
			return text(AR_DPROP_ENTRYPOINT_SEARCH, null);
		}

		/** The label shown for the view's new-request entry point, or null. */
		public String getMEntryPointNew()
		{
			return text(AR_DPROP_ENTRYPOINT_NEW, null);
		}

		/** 0 normal, 1 fill, 2 flow. */
		public int getFillStyle()
		{
			return (int)number(AR_DPROP_LAYOUT_STYLE, 0);
		}

		/** The vertical space between fields in a fill or flow layout. */
		public long getMVerSpace()
		{
			return number(AR_DPROP_PANEL_VERTICAL_SPACING, 0);
		}

		public int getMMarginLeft()
		{
			return (int)number(AR_DPROP_FIELD_MARGIN_LEFT, 0);
		}

		public int getMMarginTop()
		{
			return (int)number(AR_DPROP_FIELD_MARGIN_TOP, 0);
		}

		public int getMMarginRight()
		{
			return (int)number(AR_DPROP_FIELD_MARGIN_RIGHT, 0);
		}

		public int getMMarginBottom()
		{
			return (int)number(AR_DPROP_FIELD_MARGIN_BOTTOM, 0);
		}

		/** The background image of the view, or null. */
		public GoatImage getImage()
		{
			Value v = mProps.get(Integer.valueOf(AR_DPROP_FIELD_IMAGE));
			if (mImage == null && v != null && v.getValue() != null)
			{
				try
				{
					mImage = com.prilevel.arsys.goat.field.GoatField.propToGoatImage(v, null, mServer);
				}
				catch (DisplayPropertyMappers.BadDisplayPropertyException e)
				{
					MLog.warning("View " + mName + " of " + Form.this.mName + ", image: " + e.getMessage());
				}
			}
			return mImage;
		}

		/** The size of the view's detail pane, or null. */
		public Box getDetailBox()
		{
			Value v = mProps.get(Integer.valueOf(AR_DPROP_BBOX));
			if (v == null || !(v.getValue() instanceof CoordinateInfo[]) || ((CoordinateInfo[])v.getValue()).length < 2)
				return null;
			CoordinateInfo[] c = (CoordinateInfo[])v.getValue();
			return new ARBox(c[0].getXCoordinate(), c[0].getYCoordinate(), c[1].getXCoordinate() - c[0].getXCoordinate(),
					c[1].getYCoordinate() - c[0].getYCoordinate()).toBox();
		}

		/** The bits of the toolbar menu items hidden in this view (0x4 delete, 0x40 save, 0x100 report, 0x1000 search). */
		public long getMenuAccessHiddenMask()
		{
			return number(AR_DPROP_MENU_ACCESS_HIDDEN, 0);
		}

		public boolean getMaximizeWindow()
		{
			return number(AR_DPROP_MAXIMIZE_WINDOW, 0) != 0;
		}

		/** The ID of the field that holds the request ID in this view (1, the Request ID, by default). */
		public int getRequestIdField()
		{
			return (int)number(AR_DPROP_REQUEST_ID_FIELD, 1);
		}

		public boolean getShowToolbar()
		{
			return number(AR_DPROP_SHOW_TOOLBAR, 1) != 0;
		}

		/** Whether the view shows the results list. */
		public boolean isShowResultList()
		{
			return number(AR_DPROP_SHOW_RESULT_LIST, 1) != 0;
		}

		/** Whether the view shows the results list below the details. */
		public boolean isResultListBottom()
		{
			return number(AR_DPROP_RESULT_LIST_BOTTOM, 0) == 1;
		}

		/** The colour of the view's details pane as set on the view, or null. */
		public String getDetailColor()
		{
			return colour(AR_DPROP_COLOR_FILL);
		}

		/** The searches defined on the view: name to qualification, in their order. */
		public LinkedHashMap getDefinedSearches()
		{
			String text = text(AR_DPROP_DEFINED_SEARCHES, null);
			if (text == null)
				return null;
			LinkedHashMap<String, String> searches = new LinkedHashMap<String, String>();
			for (String line : text.split("\r?\n"))
			{
				int tab = line.indexOf('\t');
				if (tab > 0)
					searches.put(line.substring(0, tab), line.substring(tab + 1));
			}
			return searches;
		}

		/** Writes the view's background colour as a style attribute (not in a flow layout, whose style has it). */
		public void emitBackgroundColor(HTMLWriter hw)
		{
			String colour = getDetailColor();
			if (colour != null && getFillStyle() != 2)
				hw.attr("style", "background-color:" + colour + ";");
		}

		/** The CSS of the background of a flow layout ("" without a colour of its own). */
		public String emitFlowBackgroundColor(HTMLWriter hw)
		{
			String colour = getDetailColor();
			return colour == null ? "" : "background-color:" + colour + ";";
		}

		/** Writes the container of the view's background image, sized to the fields' extent. */
		public void buildBackgroundContainer(HTMLWriter hw, int maxX, int maxY)
		{
			GoatImage image = getImage();
			if (image != null)
				image.emitAsBackgroundImage(hw, mDetailImageAlign, mDetailImageJustify, maxY, maxX, 0, 0);
		}

		@Override
		public String toString()
		{
			return "ViewInfo[" + mID + "," + mName + "," + mLocale + ",props=" + DisplayPropertyMappers.describe(mProps) + "]";
		}
	}

	/**
	 * One field of the form with its definition, as the "Form fields" cache keeps it.
	 */
	public static class FormFieldItem implements Cache.Item
	{
		private static final long serialVersionUID = 1L;

		private final String mServer;
		private Field mField;

		public FormFieldItem(String server, Field field)
		{
			mServer = server;
			mField = field;
		}

		public Field getField()
		{
			return mField;
		}

		public int getSize()
		{
			return 1;
		}

		public String getServer()
		{
			return mServer;
		}
	}
}
