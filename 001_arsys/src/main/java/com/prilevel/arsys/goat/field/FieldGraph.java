package com.prilevel.arsys.goat.field;

import com.prilevel.arsys.api.ARQualifierHelper;
import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.OutputNotes;
import com.prilevel.arsys.goat.fieldgraph.visitor.html.IFieldGraphVisitor;
import com.prilevel.arsys.goat.fieldgraph.visitor.html.IFieldGraphVisitorAccess;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The cached tree of a form view's fields (holders, pages and fields; tables and columns; nav bars
 * and items) that the visitors walk, with the facts of the view the renderer needs.
 */
public class FieldGraph implements Serializable
{
	private static final long serialVersionUID = 1L;

	private Form.ViewInfo mViewInfo;
	private Node mRoot;
	private Map<Integer, Node> mNodeMap;
	private OutputNotes mOutputNotes;
	private boolean mHaveAuthoredSearchBar;
	private boolean mHaveRTFField;

	/** The cached graph of a view of a form (null view: the default view); built on a miss. */
	public static FieldGraph get(String server, String form, String view) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The cached graph of a view. */
	public static FieldGraph get(Form.ViewInfo viewInfo) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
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

	/** The node of the results list (table field 1020). */
	public Node getResultsList() throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Whether the results list is shown below the details rather than above. */
	public boolean getResultsListBottom()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The model of a field of the view. */
	public GoatField getField(int fieldId) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Makes the field models of the nodes; admin makes them as the administrator sees them. */
	public Node instantiateFields(boolean admin) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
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

	/** The background colour of the view's details pane. */
	public String getDetailColor()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The detail colour as set on the view, without defaults. */
	public String getMDetailColor()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The helper that resolves the view's field names when a qualification text is parsed. */
	public ARQualifierHelper GetQualifierHelper()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/**
	 * One node of the graph: a field with its first child and its next sibling.
	 */
	public class Node implements Serializable
	{
		private static final long serialVersionUID = 1L;

		public Node mParent;
		/** The first child. */
		public Node mChild;
		/** The next sibling. */
		public Node mNext;
		public GoatField mField;
		public int fldID;
		/** 2: hidden off-screen. */
		public int mState;

		private int mEmitMode;

		/** 0: emitted normally, 1: emitted by its parent (table columns), 2: not emitted. */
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
		 * The children in order; the fields of orphans (fields that name this node as their
		 * parent but hang elsewhere) are added to them, only the visible ones unless all is set.
		 */
		public Node[] getChildren(List<Node> orphans, boolean all)
		{
			throw new UnsupportedOperationException("SKELETON");
		}

		/** The children in order. */
		public Node[] getChildNodes()
		{
			throw new UnsupportedOperationException("SKELETON");
		}

		/** Walks the node and its descendants depth first, calling the visitor where access allows. */
		public void traverseDepthFirst(IFieldGraphVisitor visitor, IFieldGraphVisitorAccess access) throws GoatException
		{
			throw new UnsupportedOperationException("SKELETON");
		}
	}
}
