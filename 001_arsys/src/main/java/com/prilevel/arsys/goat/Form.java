package com.prilevel.arsys.goat;

import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.share.HTMLWriter;
import com.prilevel.arsys.stubs.ServerLogin;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The web tier's cached definition of one form on one server, with its views.
 */
public class Form implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String mServer;
	private String mName;
	private com.prilevel.arsys.api.Form mSchema;
	private ArrayList<ViewInfo> mViews;

	/** The cached form of a server, read from the server on a miss. */
	public static Form get(String server, String form) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The key of a form in the definition cache. */
	public static String getCacheKey(String server, String form)
	{
		throw new UnsupportedOperationException("SKELETON");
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

	/** The name of the server the form is on. */
	public String getServerName()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The key of the form among the server's forms (names may repeat across servers). */
	public String getSchemaKey()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The current session's login to the form's server. */
	public ServerLogin getServerLogin() throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The hash of the form's definition, to detect changes. */
	public String getHash()
	{
		throw new UnsupportedOperationException("SKELETON");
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

	/** The label of the form's default view. */
	public String getDefaultVUI()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The help text of the form. */
	public String getHelpText()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The fields of the form the current user may see, by field ID. */
	public CachedFieldMap getCachedFieldMap() throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The fields of the form by field ID; with asAdmin, all fields as the administrator sees them. */
	public CachedFieldMap getCachedFieldMap(boolean asAdmin) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The IDs of all fields of the form as the administrator sees them; dataFieldsOnly keeps data fields only. */
	public int[] getFieldIDsAsAdmin(boolean dataFieldsOnly) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/**
	 * The view to show for a name: the view of that label or name, else (with the flags) the
	 * entry-point or default view. A null name picks by the flags alone.
	 */
	public ViewInfo getViewInfoByInference(String viewName, boolean entryPoint, boolean exact) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The application the form belongs to, or null. */
	public String getAppName()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** When the form's definition was read from the server (ms). */
	public long getLastUpdateTimeMs()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The number of references from cached workflow actions to this form (part of its cache ID). */
	public int getCacheActionReference()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Counts one more reference from a cached workflow action to this form. */
	public void incCacheActionReference()
	{
		throw new UnsupportedOperationException("SKELETON");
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

		/** Whether the view is laid out right to left. */
		public boolean isRTL()
		{
			throw new UnsupportedOperationException("SKELETON");
		}

		/** The label shown for the view's search entry point, or null. */
		public String getMEntryPointSearch()
		{
			throw new UnsupportedOperationException("SKELETON");
		}

		/** The label shown for the view's new-request entry point, or null. */
		public String getMEntryPointNew()
		{
			throw new UnsupportedOperationException("SKELETON");
		}

		/** 0 normal, 1 fill, 2 flow. */
		public int getFillStyle()
		{
			throw new UnsupportedOperationException("SKELETON");
		}

		/** The vertical space between fields in a fill or flow layout. */
		public long getMVerSpace()
		{
			throw new UnsupportedOperationException("SKELETON");
		}

		public int getMMarginLeft()
		{
			throw new UnsupportedOperationException("SKELETON");
		}

		public int getMMarginTop()
		{
			throw new UnsupportedOperationException("SKELETON");
		}

		public int getMMarginRight()
		{
			throw new UnsupportedOperationException("SKELETON");
		}

		public int getMMarginBottom()
		{
			throw new UnsupportedOperationException("SKELETON");
		}

		/** The background image of the view, or null. */
		public GoatImage getImage()
		{
			throw new UnsupportedOperationException("SKELETON");
		}

		/** The size of the view's detail pane, or null. */
		public Box getDetailBox()
		{
			throw new UnsupportedOperationException("SKELETON");
		}

		/** The bits of the toolbar menu items hidden in this view (0x4 delete, 0x40 save, 0x100 report, 0x1000 search). */
		public long getMenuAccessHiddenMask()
		{
			throw new UnsupportedOperationException("SKELETON");
		}

		public boolean getMaximizeWindow()
		{
			throw new UnsupportedOperationException("SKELETON");
		}

		/** The ID of the field that holds the request ID in this view. */
		public int getRequestIdField()
		{
			throw new UnsupportedOperationException("SKELETON");
		}

		public boolean getShowToolbar()
		{
			throw new UnsupportedOperationException("SKELETON");
		}

		/** Whether the view shows the results list. */
		public boolean isShowResultList()
		{
			throw new UnsupportedOperationException("SKELETON");
		}

		/** The searches defined on the view: name to qualification. */
		public LinkedHashMap getDefinedSearches()
		{
			throw new UnsupportedOperationException("SKELETON");
		}

		/** Writes the view's background colour as a style attribute. */
		public void emitBackgroundColor(HTMLWriter hw)
		{
			throw new UnsupportedOperationException("SKELETON");
		}

		/** Writes the background of a flow layout; returns its CSS or null. */
		public String emitFlowBackgroundColor(HTMLWriter hw)
		{
			throw new UnsupportedOperationException("SKELETON");
		}

		/** Writes the container of the view's background, sized to the fields' extent. */
		public void buildBackgroundContainer(HTMLWriter hw, int maxX, int maxY)
		{
			throw new UnsupportedOperationException("SKELETON");
		}
	}

	/**
	 * One field of the form with its definition.
	 */
	public static class FormFieldItem implements Serializable
	{
		private static final long serialVersionUID = 1L;

		private Field mField;

		public Field getField()
		{
			return mField;
		}
	}
}
