package com.prilevel.arsys.goat.fieldgraph.visitor.html;

import com.prilevel.arsys.goat.field.FieldGraph;
import com.prilevel.arsys.goat.field.PageField;
import com.prilevel.arsys.goat.field.PageHolderField;

/**
 * Lets a visitor visit the nodes that are not floating panels (and their children): every node
 * that is not in a floating panel.
 */
public class HTMLNonFloatFieldGraphVisitorAccess implements IFieldGraphVisitorAccess
{
	public boolean canVisit(FieldGraph.Node node)
	{
		return !isInFloatingPanel(node);
	}

	/**
	 * Whether the node or one of its ancestors is a floating panel: a panel that stands in no page
	 * holder and floats (its float setting is not 0), shown above the form rather than in it.
	 */
	static boolean isInFloatingPanel(FieldGraph.Node node)
	{
		for (FieldGraph.Node n = node; n != null; n = n.mParent)
		{
			if (n.mField instanceof PageField && n.mField.getMFloat() > 0
					&& !(n.mParent != null && n.mParent.mField instanceof PageHolderField))
				return true;
		}
		return false;
	}
}
