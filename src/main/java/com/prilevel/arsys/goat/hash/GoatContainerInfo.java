/*
 * Builds a property string for a container: its name, then a bracketed "Container=[...]" section
 * with key, description, label, new name, owner, type, sorted admin groups, assigned groups and
 * owners, references, object properties and help text. The result is stored in the inherited
 * mstrProperties.
 */
package com.prilevel.arsys.goat.hash;

import com.prilevel.arsys.api.Container;
import com.prilevel.arsys.api.ContainerOwner;
import com.prilevel.arsys.api.ObjectPropertyMap;
import com.prilevel.arsys.api.PermissionInfo;
import com.prilevel.arsys.api.Reference;
import com.prilevel.arsys.goat.GoatContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoatContainerInfo  extends ObjectInfo  {
	
	private GoatContainer mgc = null;
	
	
	public GoatContainerInfo(GoatContainer gc) {
		mgc=gc;
	}

	@Override
	public void initializeProperties()
	{
		StringBuilder string = new StringBuilder();
		// The wrapper must hold a container; it is dereferenced with no null check.
		Container ac = mgc.getContainer();
		string.append("Name=").append(ac.getName()).append(";");	
		string.append("Container=").append("[");
		
		// These six scalar values are written unconditionally, so a null value prints as "null".
		string.append("key=").append(ac.getKey()).append(";");
		string.append("desc=").append(ac.getDescription()).append(";");
		string.append("label=").append(ac.getLabel()).append(";");
		string.append("newName=").append(ac.getNewName()).append(";");
		string.append("owner=").append(ac.getOwner()).append(";");
		string.append("type=").append(ac.getType()).append(";");
		
          if ((ac.getAdminGroupList() != null) && (ac.getAdminGroupList().size() > 0)) {
       	   // Sorted copies of the admin groups, assigned groups and owners print in a stable order;
       	   // the cached container's own lists stay as they are.
       	   List<Integer> adminGroups = new ArrayList<>(ac.getAdminGroupList());
       	   Collections.sort(adminGroups);
       	   string.append("AdminGroupList=").append(adminGroups).append(";");
          }
          
          if ((ac.getAssignedGroup() != null) && (ac.getAssignedGroup().size() > 0)) {
          	   List<PermissionInfo> groups = new ArrayList<>(ac.getAssignedGroup());
          	   Collections.sort(groups, new PermissionInfoComparator());
          	   string.append("AssignedGroup=").append(groups).append(";");
             }
          
          if ((ac.getContainerOwner() != null) && (ac.getContainerOwner().size() > 0)) {
          	   List<ContainerOwner> owners = new ArrayList<>(ac.getContainerOwner());
          	   // Owners are ordered by ContainerOwnerComparator on a copy, as with the group lists
          	   // above.
          	   Collections.sort(owners, new ContainerOwnerComparator());
          	   string.append("ContainerOwner=").append(owners).append(";");
             }
          
          List<Reference> refs = ac.getReferences();
          // References keep list order, each followed by ';'. A null list omits the key and an
          // empty list prints "Reference=[]", with no ';' after the closing bracket.
          if (refs != null) {
      		string.append("Reference=").append("["); 
      
      		for (int i =0; i <refs.size(); i++) {
      			string.append(refs.get(i).toString()).append(";");	
      		}
      		string.append("]");
          }

          // Object properties
          ObjectPropertyMap objProps = ac.getProperties();
          // Always written: null or empty properties give "Obj Props=[];".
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

          if ((ac.getHelpText()!=null) && (ac.getHelpText().length()>0))
          		string.append("Help Text=[").append(ac.getHelpText()).append("];");
           
		// Closes the bracket opened by "Container=[".
		string.append("]");
		mstrProperties = string.toString();	
		
	}

	@Override
	public String toString() {
		return "GoatContainerInfo [mstrProperties=" + mstrProperties + "]";
	}

}
