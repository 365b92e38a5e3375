/*
 * Builds a property string for a form from its name, a schema section and its views, and stores it
 * in the inherited mstrProperties. getSchemaString prints groups, admin groups, default field
 * list, sort order, default VUI, object properties and help text of the API form. Group lists and
 * views are sorted copies, so their incoming order does not change the string.
 */
package com.prilevel.arsys.goat.hash;

import com.prilevel.arsys.api.ObjectPropertyMap;
import com.prilevel.arsys.api.PermissionInfo;
import com.prilevel.arsys.goat.Form;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FormInfo extends ObjectInfo {

	private Form mForm =null;
	
	public FormInfo(Form form) {
		mForm = form;
	}

	@Override
	protected void initializeProperties() {
		StringBuilder string = new StringBuilder();
		
		string.append("Name=").append(mForm.getName()).append(";");	
		
		// The schema and views sections are each written only when non-null.
		if (mForm.getSchema() != null) {
			string.append("mSchema=[").append(getSchemaString(mForm.getSchema())).append("];");	
		}
		
		if (mForm.getViews() !=null) {
			string.append("Views=[").append(getViewsString(mForm.getViews())).append("];");
		}
		
		mstrProperties = string.toString();	
		
	}


	private String getViewsString(ArrayList<Form.ViewInfo> views) {

		// A copy of the views is sorted by ascending ID so the string does not depend on list
		// order; the form's own list keeps the server's order. Comparing rather than subtracting
		// the IDs avoids int overflow.
		views = new ArrayList<>(views);
		Collections.sort(views, new Comparator<Form.ViewInfo>() {

			@Override
			public int compare(Form.ViewInfo o1, Form.ViewInfo o2) {
				int vId1 = o1.getID();
				int vId2 = o2.getID();
				if (vId1 > vId2) 
					return 1;
				if (vId1 < vId2) 
					return -1;

				return 0;
			}

		});

		StringBuilder string = new StringBuilder();
		for (Form.ViewInfo view : views) {

			// Every view, the last one included, is followed by a comma. Views with IDs 3 and 1
			// give "<view 1>,<view 3>,".
			string.append(view.toString()).append(",");

		}

		return string.toString();
	}
	
	
   /**
    * Lists are written only when non-null and non-empty, and text only when non-empty. The object
    * properties key is always written.
    */
   private String getSchemaString(com.prilevel.arsys.api.Form form) {
    	
        StringBuilder string = new StringBuilder();
        
        if ((form.getAssignedGroup() != null) && (form.getAssignedGroup().size() > 0)) {
     	   // Sorted copies of the form's group lists print in a stable order; the cached form's own
     	   // lists stay as they are.
     	   List<PermissionInfo> groups = new ArrayList<>(form.getAssignedGroup());
     	   Collections.sort(groups, new PermissionInfoComparator());
     	   string.append("AssignedGroup=").append(groups).append(";");
        }
        
       if ((form.getAdminGrpList() != null) && (form.getAdminGrpList().size() > 0)) {
        	List<Integer> adminGroups = new ArrayList<>(form.getAdminGrpList());
        	// Admin group IDs sort in natural Integer order, so [20, 3] prints as [3, 20].
        	Collections.sort(adminGroups);
      	    string.append("Admin Groups=").append(adminGroups).append(";");
      }
        
       // The default field list and sort order are printed as the form gives them, unsorted, so a
       // reordering changes the string.
       if ((form.getEntryListFieldInfo() != null) && (form.getEntryListFieldInfo().size() > 0)) {
        	string.append("Default FieldList=").append(form.getEntryListFieldInfo()).append(";");
        }
        
       if ((form.getSortInfo() != null) && (form.getSortInfo().size() > 0)) {
        	string.append("Sort Order=").append(form.getSortInfo()).append(";");
       }
        
       if ((form.getDefaultVUI() != null) && (form.getDefaultVUI().length() > 0)) {
        	string.append("DefaultVUI=").append(form.getDefaultVUI()).append(";");
       }
        
   	   ObjectPropertyMap objProps = form.getProperties();
       // Null or empty properties print "Obj Props=[];", and otherwise each entry is
       // "[key=value]", separated by commas.
       string.append("Obj Props=[");
       if (objProps != null && objProps.size() > 0)
       {
           int count = 0;
           for (Integer key : objProps.keySet())
           {
               count++;
               if (count > 1)
                   string.append(",");
               string.append("[").append(key).append("=").append(objProps.get(key)).append("]");
           }
       }
       string.append("];");

        
       if ((form.getHelpText()!=null) && (form.getHelpText().length()>0)) {
        	string.append("Help Text=[").append(form.getHelpText()).append("];");
       }
        return string.toString();
    }

	@Override
	public String toString() {
		return "FormInfo [mstrProperties=" + mstrProperties + "]";
	}
	


	
	
	

}
