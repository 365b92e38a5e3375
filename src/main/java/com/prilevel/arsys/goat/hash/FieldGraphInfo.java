/*
 * Builds a property string for a field graph from its form name and hash, view ID,
 * authored-search-bar and rich-text flags, node map, results list, root and output notes. The
 * result is stored in the inherited mstrProperties. The form is dereferenced without a check, so
 * the graph must have one.
 */
package com.prilevel.arsys.goat.hash;

import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.field.FieldGraph;

public class FieldGraphInfo extends ObjectInfo {
	
	private FieldGraph mFieldgraph = null;

	public FieldGraphInfo(FieldGraph fieldgraph) {
		mFieldgraph = fieldgraph;
	}

	@Override
	protected void initializeProperties()
	{
		StringBuilder string = new StringBuilder();
		
		string.append("Form=").append(mFieldgraph.getForm().getName()).append(';');
		string.append("View ID=").append(mFieldgraph.getViewID()).append(';');
		string.append("Form Hash=").append(mFieldgraph.getForm().getHash()).append(';');
		string.append("mHaveAuthoredSearchBar=").append(mFieldgraph.hasAuthoredSearchBar()).append(';');
		string.append("mHaveRTFField=").append(mFieldgraph.isHaveRTFField()).append(';');
          // A null node map and an empty node map both print "Node Map=[];", so they give the same
          // string.
          if ((mFieldgraph.getNodeMap() != null) && (mFieldgraph.getNodeMap().size() > 0))
          {
  		string.append("Node Map=").append(printMap(mFieldgraph.getNodeMap())).append(";");
          }
          else {
     		string.append("Node Map=[];");
          }
		
          // A GoatException from getResultsList is printed and swallowed, so only the ResultList
          // key is lost and the keys after it are still built.
          try
          {
              if (mFieldgraph.getResultsList() != null)
          		string.append("ResultList=").append(mFieldgraph.getResultsList()).append(';');

          }
          catch (GoatException ge)
          {
          	ge.printStackTrace();
          }
         
          if (mFieldgraph.getRoot() != null)
          	string.append("mRoot=").append(mFieldgraph.getRoot()).append(';');
         
          // Output notes contribute their getUniqueString result, which is passed this info
          // object, rather than their toString.
          if (mFieldgraph.getOutputNotes() != null)
              string.append("OutputNotes=").append(mFieldgraph.getOutputNotes().getUniqueString(this)).append(';');
          
           mstrProperties = string.toString();	
		
	}
	
	@Override
	public String toString() {
		return "FieldGraphInfo [mstrProperties=" + mstrProperties + "]";
	}
	

}
