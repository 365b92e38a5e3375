package com.prilevel.arsys.goat.field;

import com.prilevel.arsys.api.ARQualifierHelper;
import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.OutputNotes;
import com.prilevel.arsys.goat.cache.Utility;
import com.prilevel.arsys.goat.fieldgraph.visitor.html.IFieldGraphVisitor;
import com.prilevel.arsys.goat.fieldgraph.visitor.html.IFieldGraphVisitorAccess;
import com.prilevel.arsys.goat.hash.FieldGraphInfo;
import com.prilevel.arsys.goat.intf.service.IFormFieldService;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.prefetch.CacheInfoCollector;
import com.prilevel.arsys.share.Cache;
import com.prilevel.arsys.share.GoatCacheManager;
import com.prilevel.arsys.share.HashCacheItem;
import com.prilevel.arsys.share.HashCacheManager;
import com.prilevel.arsys.share.ServiceLocator;
import com.prilevel.arsys.stubs.ServerLogin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The cached tree of a form view's fields (holders, pages and fields; tables and columns; nav bars
 * and items) that the visitors walk, with the facts of the view the renderer needs. The graph holds
 * every field of the form, as the administrator reads them: a field hangs below the field its
 * display properties (a column: its limit) name as its parent in the view, else below the root;
 * fields that are not in the view hang below the root too, hidden. Siblings are in z-order (fields
 * without one last), then by field ID. Graphs are kept in the "Compiled forms" cache under
 * "server/form/view ID" (the form's cache key and the view's ID).
 */
public class FieldGraph implements Cache.Item
{
	private static final long serialVersionUID = 1L;

	private static final Log MLog = Log.get(1);

	/** The field ID of the results list. */
	private static final int RESULTS_LIST = 1020;

	private Form.ViewInfo mViewInfo;
	private Node mRoot;
	private Map<Integer, Node> mNodeMap;
	private OutputNotes mOutputNotes;
	private boolean mHaveAuthoredSearchBar;
	private boolean mHaveRTFField;
	/** Whether the field models had their images read again since the graph was made or loaded. */
	private transient boolean mInstantiated;
	private transient ARQualifierHelper mQualifierHelper;

	/** Builds the graph of a view from the definitions of the form's fields. */
	private FieldGraph(Form.ViewInfo viewInfo, Field[] fields) throws GoatException
	{
		mViewInfo = viewInfo;
		mRoot = new Node();
		mNodeMap = new TreeMap<Integer, Node>();
		Form form = viewInfo.getForm();
		for (Field field : fields)
		{
			GoatField model = GoatField.create(form, field, viewInfo.getID());
			Node node = new Node();
			node.fldID = field.getFieldID();
			node.mField = model;
			node.mEmitMode = model.getEmitMode();
			node.mState = model.isMInView() ? 0 : 2;
			mNodeMap.put(Integer.valueOf(node.fldID), node);
			if (model.amSearchBar())
				mHaveAuthoredSearchBar = true;
			// a character field shown as rich text (display types 4, 5 and 9, as the REST client reads them)
			int display = model instanceof CharField && model.isMInView() ? ((CharField)model).getMDisplayType() : 0;
			if (display == 4 || display == 5 || display == 9)
				mHaveRTFField = true;
		}
		// the children of each node, in sibling order
		Map<Node, List<Node>> children = new TreeMap<Node, List<Node>>(Comparator.comparingInt((Node n) -> n.fldID));
		for (Node node : mNodeMap.values())
		{
			Node parent = mNodeMap.get(Integer.valueOf(node.mField.getMParentFieldID()));
			// a field that names no parent, itself, or one the form does not have hangs below the root
			if (parent == null || parent == node || !node.mField.isMInView() || isAncestor(node, parent))
				parent = mRoot;
			node.mParent = parent;
			children.computeIfAbsent(parent, p -> new ArrayList<Node>()).add(node);
		}
		Comparator<Node> siblings = Comparator.comparingLong((Node n) -> n.mField.getMZOrder() < 0 ? Long.MAX_VALUE : n.mField.getMZOrder())
				.thenComparingInt(n -> n.fldID);
		for (Map.Entry<Node, List<Node>> family : children.entrySet())
		{
			List<Node> list = family.getValue();
			list.sort(siblings);
			family.getKey().mChild = list.get(0);
			for (int i = 0; i + 1 < list.size(); i++)
				list.get(i).mNext = list.get(i + 1);
		}
		mOutputNotes = new OutputNotes();
		for (Node node : mNodeMap.values())
			node.mField.addToOutputNotes(mOutputNotes, node.mEmitMode);
		mInstantiated = true;
	}

	/** Whether node is an ancestor of candidate along the parent IDs (a loop in the definitions). */
	private boolean isAncestor(Node node, Node candidate)
	{
		for (int i = 0; candidate != null && i <= mNodeMap.size(); i++)
		{
			if (candidate == node)
				return true;
			candidate = mNodeMap.get(Integer.valueOf(candidate.mField.getMParentFieldID()));
		}
		return false;
	}

	/** The key of a view's graph in the "Compiled forms" cache. */
	private static String getCacheKey(Form.ViewInfo viewInfo)
	{
		return Form.getCacheKey(viewInfo.getForm().getServer(), viewInfo.getForm().getName()) + "/" + viewInfo.getID();
	}

	/** The cached graph of a view of a form (null view: the default view); built on a miss. */
	public static FieldGraph get(String server, String form, String view) throws GoatException
	{
		return get(Form.get(server, form).getViewInfoByInference(view, false, false));
	}

	/** The cached graph of a view. */
	public static FieldGraph get(Form.ViewInfo viewInfo) throws GoatException
	{
		String key = getCacheKey(viewInfo);
		Cache cache = GoatCacheManager.getInstance().getGoatCache("Compiled forms");
		FieldGraph cached = (FieldGraph)cache.get(key, FieldGraph.class);
		if (cached != null)
		{
			synchronized (CacheInfoCollector.class)
			{
				CacheInfoCollector.HIT_COUNT++;
			}
			return cached;
		}
		synchronized (key.intern())
		{
			cached = (FieldGraph)cache.get(key, FieldGraph.class);
			if (cached == null)
			{
				long start = System.currentTimeMillis();
				Form form = viewInfo.getForm();
				cached = new FieldGraph(viewInfo, readFields(form));
				cache.put(key, cached);
				// the cache statistics: a view built, and how long it took
				synchronized (CacheInfoCollector.class)
				{
					CacheInfoCollector.MISS_COUNT++;
					CacheInfoCollector.MISS_BUILD_TIME += System.currentTimeMillis() - start;
				}
				HashCacheManager.getInstance().put("FG:" + key, new HashCacheItem(new FieldGraphInfo(cached).getHash(), form.getLastUpdateTimeMs() / 1000));
				MLog.fine("Field graph of " + form.getName() + " view " + viewInfo.getID() + " built and cached");
			}
			return cached;
		}
	}

	/** The definitions of all fields of the form, read as the administrator. */
	private static Field[] readFields(Form form) throws GoatException
	{
		IFormFieldService service = (IFormFieldService)ServiceLocator.getInstance().getService("formFieldService");
		return service.getFields(form.getServer(), form.getName(), null, ServerLogin.getAdmin(form.getServer()));
	}

	public Form getForm()
	{
		return mViewInfo.getForm();
	}

	public Form.ViewInfo getViewInfo()
	{
		return mViewInfo;
	}

	/** The server of the form. */
	public String getServer()
	{
		return getForm().getServer();
	}

	public int getViewID()
	{
		return mViewInfo.getID();
	}

	/** The root of the tree (no field of its own). */
	public Node getRoot()
	{
		return mRoot;
	}

	/** The nodes by field ID. */
	public Map<Integer, Node> getNodeMap()
	{
		return mNodeMap;
	}

	/** The facts gathered when the graph was built. */
	public OutputNotes getOutputNotes()
	{
		return mOutputNotes;
	}

	/** The node of the results list (table field 1020), or null when the form has none. */
	public Node getResultsList() throws GoatException
	{
		return mNodeMap.get(Integer.valueOf(RESULTS_LIST));
	}

	/** Whether the results list is shown below the details rather than above. */
	public boolean getResultsListBottom()
	{
		return mViewInfo.isResultListBottom();
	}

	/** The model of a field of the view, or null when the form has no such field. */
	public GoatField getField(int fieldId) throws GoatException
	{
		Node node = mNodeMap.get(Integer.valueOf(fieldId));
		return node == null ? null : node.mField;
	}

	/**
	 * Makes the field models of the nodes ready and returns the root: with admin the root of the
	 * graph (the fields as the administrator sees them), else the root of a copy of the tree that
	 * holds only the fields the current user may see (a field the user may not see is left out
	 * with its children). After the graph came from a cache store, the models' images are read
	 * again.
	 */
	public Node instantiateFields(boolean admin) throws GoatException
	{
		synchronized (this)
		{
			if (!mInstantiated)
			{
				for (Node node : mNodeMap.values())
					node.mField.initializeImagesForField();
				mInstantiated = true;
			}
		}
		return admin ? mRoot : permittedCopy(mRoot, null, getForm().getCachedFieldMap());
	}

	/** A copy of the node and the descendants the user may see (the fields of the user's field map). */
	private Node permittedCopy(Node node, Node parent, Map<?, ?> permitted)
	{
		Node copy = new Node();
		copy.mParent = parent;
		copy.mField = node.mField;
		copy.fldID = node.fldID;
		copy.mState = node.mState;
		copy.mEmitMode = node.mEmitMode;
		Node last = null;
		for (Node child = node.mChild; child != null; child = child.mNext)
		{
			if (!Utility.checkPermission(child, permitted))
				continue;
			Node childCopy = permittedCopy(child, copy, permitted);
			if (last == null)
				copy.mChild = childCopy;
			else
				last.mNext = childCopy;
			last = childCopy;
		}
		return copy;
	}

	/** Whether the view has a search bar field of its own. */
	public boolean hasAuthoredSearchBar()
	{
		return mHaveAuthoredSearchBar;
	}

	/** Whether the view has a rich text field. */
	public boolean isHaveRTFField()
	{
		return mHaveRTFField;
	}

	/** The background colour of the view's details pane (white when the view sets none). */
	public String getDetailColor()
	{
		String colour = mViewInfo.getDetailColor();
		return colour == null ? "#ffffff" : colour;
	}

	/** The detail colour as set on the view, without defaults (null: none). */
	public String getMDetailColor()
	{
		return mViewInfo.getDetailColor();
	}

	/** The helper that resolves the view's field names (their labels in the view) when a qualification text is parsed. */
	public ARQualifierHelper GetQualifierHelper()
	{
		synchronized (this)
		{
			if (mQualifierHelper == null)
			{
				try
				{
					ARQualifierHelper helper = new ARQualifierHelper();
					helper.generateFieldMaps(readFields(getForm()), getViewID(), null, null);
					mQualifierHelper = helper;
				}
				catch (GoatException e)
				{
					MLog.warning("Field graph of " + getForm().getName() + ": the fields cannot be read for the qualifier helper: " + e.getMessage());
					return new ARQualifierHelper();
				}
			}
			return mQualifierHelper;
		}
	}

	/** The size the graph counts for in its cache: its nodes. */
	public int getSize()
	{
		return mNodeMap.size();
	}

	/**
	 * One node of the graph: a field with its first child and its next sibling.
	 */
	public class Node implements java.io.Serializable
	{
		private static final long serialVersionUID = 1L;

		public Node mParent;
		/** The first child. */
		public Node mChild;
		/** The next sibling. */
		public Node mNext;
		public GoatField mField;
		public int fldID;
		/** 0: in the view, 2: not in the view (hidden off-screen). */
		public int mState;

		private int mEmitMode;

		/** 0: emitted normally, 1: emitted by its parent (table columns) or as a hidden field, 2: not emitted. */
		public int getEmitMode()
		{
			return mEmitMode;
		}

		public int getState()
		{
			return mState;
		}

		public int getfieldID()
		{
			return fldID;
		}

		public FieldGraph getParentFieldGraph()
		{
			return FieldGraph.this;
		}

		/** The server of the graph's form. */
		public String getServerName()
		{
			return getServer();
		}

		/** The name of the graph's form. */
		public String getSchemaName()
		{
			return getForm().getName();
		}

		/**
		 * The children in order; unless all is set, the children that are not emitted (emit mode
		 * 2) are left out and added to orphans (when given).
		 */
		public Node[] getChildren(List<Node> orphans, boolean all)
		{
			List<Node> children = new ArrayList<Node>();
			for (Node child = mChild; child != null; child = child.mNext)
			{
				if (all || child.mEmitMode != 2)
					children.add(child);
				else if (orphans != null)
					orphans.add(child);
			}
			return children.toArray(new Node[0]);
		}

		/** The children in order. */
		public Node[] getChildNodes()
		{
			return getChildren(null, true);
		}

		/**
		 * Walks the node and its descendants depth first, calling the visitor where access allows:
		 * before the node's children and after them. A node the access refuses is skipped with its
		 * descendants.
		 */
		public void traverseDepthFirst(IFieldGraphVisitor visitor, IFieldGraphVisitorAccess access) throws GoatException
		{
			if (!access.canVisit(this))
				return;
			visitor.visitBeforeChildren(this);
			for (Node child = mChild; child != null; child = child.mNext)
				child.traverseDepthFirst(visitor, access);
			visitor.visitAfterChildren(this);
		}

		/** The node's field, place and state as text that depends only on the definitions (for the graph's hash). */
		@Override
		public String toString()
		{
			StringBuilder text = new StringBuilder("Node[").append(fldID);
			text.append(",parent=").append(mParent == null ? "-" : String.valueOf(mParent.fldID));
			text.append(",emit=").append(mEmitMode).append(",state=").append(mState);
			if (mField != null)
			{
				text.append(",type=").append(mField.getMDataTypeString()).append(",class=").append(mField.getClass().getSimpleName());
				text.append(",label=").append(mField.getMLabel()).append(",visible=").append(mField.isMVisible());
				text.append(",access=").append(mField.getMAccess()).append(",z=").append(mField.getMZOrder());
				if (mField.getMARBox() != null)
					text.append(",box=").append(mField.getMARBox().getX()).append(',').append(mField.getMARBox().getY()).append(',')
							.append(mField.getMARBox().getW()).append(',').append(mField.getMARBox().getH());
			}
			return text.append(']').toString();
		}
	}
}
