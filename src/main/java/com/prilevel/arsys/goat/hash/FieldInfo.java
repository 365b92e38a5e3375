/*
 * Builds a property string for one form field. It covers key, sorted assigned groups, default
 * value, audit, field and create options, type-specific limits, object properties, help text,
 * name, data and field types, field map and per-view display properties. initializeProperties
 * writes the keys in a fixed order into the inherited mstrProperties. Column fields get two "Field
 * Limit" blocks, and the private getFieldDispProps appends the display part last.
 */
package com.prilevel.arsys.goat.hash;

import com.prilevel.arsys.api.CharacterField;
import com.prilevel.arsys.api.CharacterFieldLimit;
import com.prilevel.arsys.api.ColumnField;
import com.prilevel.arsys.api.ColumnFieldLimit;
import com.prilevel.arsys.api.CurrencyField;
import com.prilevel.arsys.api.CurrencyFieldLimit;
import com.prilevel.arsys.api.DataType;
import com.prilevel.arsys.api.DisplayInstanceMap;
import com.prilevel.arsys.api.DisplayPropertyMap;
import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.api.ObjectPropertyMap;
import com.prilevel.arsys.api.PermissionInfo;
import com.prilevel.arsys.api.TableField;
import com.prilevel.arsys.goat.Form;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FieldInfo  extends ObjectInfo  {
	
	private Form.FormFieldItem mformfieldItem = null;
	
	public FieldInfo(Form.FormFieldItem fielditem) {
		mformfieldItem = fielditem;
	}
	
	@Override
	protected void initializeProperties() {
		   // The wrapped item must hold a field; it is dereferenced with no null check.
		   Field field = mformfieldItem.getField();
		   StringBuilder string = new StringBuilder();
		
           string.append("Field Key=").append(field.getKey()).append(";");	
           
           if ((field.getAssignedGroup() != null) && (field.getAssignedGroup().size() > 0)) {
        	   // A sorted copy of the field's group list prints the same groups in the same order
        	   // whatever order they arrived in; the cached field's own list stays as it is.
        	   List<PermissionInfo> groups = new ArrayList<>(field.getAssignedGroup());
        	   Collections.sort(groups, new PermissionInfoComparator());
        	   string.append("Assigned Group=").append(groups).append(";");
           }
         
           // Default values of currency fields are left out
           if ((field.getDefaultValue() != null) && (field.getDataType() != DataType.CURRENCY.toInt())) {
        	   string.append("Default Value=").append(field.getDefaultValue()).append(";");	
           }
           
           string.append("Audit Option=").append(field.getAuditOption()).append(";");
           
            // Field option 1 or 2 is written here and option 4 only further down; any other value
            // is left out. For example, option 1 appears right after "Audit Option", while option
            // 4 appears after "Field Map".
            if ((field.getFieldOption() == 1) || (field.getFieldOption() == 2)) {
        	   string.append("Field Option=").append(field.getFieldOption()).append(";");
           }
            
        	string.append("Create Mode=").append(field.getCreateMode()).append(";");

            string.append("Set-Field Option=").append(field.getSetFieldOptions()).append(";");
         
      		// The limit is formatted by field class, checked in this order: character, table,
      		// column, currency, then any other class through the limit's own toString. Each cast
      		// assumes the limit object matches its field's class.
      		if (field.getFieldLimit() != null) {
    			if (field instanceof CharacterField) {
      				CharacterFieldLimit charFldLimit = (CharacterFieldLimit)field.getFieldLimit(); 
               		// Character limits list menu style, QBE match, char menu, pattern, full-text
               		// option, length units and max length, separated by commas inside one bracket.
               		string.append("Field Limit=["); 
                
               		string.append("Menu Style=").append(charFldLimit.getMenuStyle());
               		string.append(",");
               		string.append("QBEMatch Operation=").append(charFldLimit.getQBEMatch());
               		string.append(",");
               		string.append("Char Menu=").append(charFldLimit.getCharMenu());
               		string.append(",");
               		string.append("Pattern=").append(charFldLimit.getPattern());
               		string.append(",");
               		string.append("Full-Text Option=").append(charFldLimit.getFullTextOption());
               		string.append(",");
               		string.append("Length Units=").append(charFldLimit.getLengthUnits());
               		string.append(",");
               		string.append("Max Length=").append(charFldLimit.getMaxLength());

               		string.append("];");
               		
              }
              else if (field instanceof TableField) {
           			string.append("Field Limit=[").append(field.getFieldLimit().toString());
           			string.append("];");
              }
              else if (field instanceof ColumnField) {
            	  // For a column field this block holds only the column length; the parent and
            	  // data source details follow in a second "Field Limit" block.
            	  ColumnFieldLimit columnFldLimit = (ColumnFieldLimit)field.getFieldLimit(); 
               		string.append("Field Limit=["); 
                
               		string.append("Col length=").append(columnFldLimit.getColumnLength());
               		string.append("];");
              }
              else if (field instanceof CurrencyField) {
                  CurrencyFieldLimit currencyFieldLimit = (CurrencyFieldLimit)field.getFieldLimit(); 
                  string.append("Field Limit=["); 
                  string.append("Low Range=").append(currencyFieldLimit.getLowRange());
                  string.append("High Range=").append(currencyFieldLimit.getHighRange());
                  string.append("Precision=").append(currencyFieldLimit.getPrecision());
                  string.append("];");
              	
           		
              }
              else {
           			// Fields of any other class print the limit's toString with no brackets.
           			string.append("Field Limit=").append(field.getFieldLimit().toString()).append(";");
              }
      		}
     	
           
           ObjectPropertyMap objProps = field.getObjectProperty();
               
               // The "Obj Props" key is always written. Null or empty properties give "Obj
               // Props=[];", and properties {5=a, 9=b} give "Obj Props=[[5=a],[9=b]];", in the
               // map's iteration order.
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

           // Help text is written only when it is non-empty.
           if ((field.getHelpText()!=null) && (field.getHelpText().length()>0))
           		string.append("Help Text=[").append(field.getHelpText()).append("];");
           
           string.append("Field Name=").append(field.getName()).append(";");
           string.append("Data Type=").append(field.getDataType()).append(";");
           string.append("Field Type=").append(field.getFieldType()).append(";");
            
           // A null field map prints "Field Map=[];" so the key is always present.
           if (field.getFieldMap() != null)
        	   string.append("Field Map=").append(field.getFieldMap()).append(";");
           else 
        	   string.append("Field Map=[];");
           
           if (field.getFieldOption() == 4) {
        	   string.append("Field Option=").append(field.getFieldOption()).append(";");
           }
      
   		// This is the second limit block for column fields, giving parent, data field and data
   		// source.
   		if ((field.getFieldLimit() != null) && field instanceof ColumnField) {
  			ColumnFieldLimit columnFldLimit = (ColumnFieldLimit)field.getFieldLimit(); 
        		string.append("Field Limit=["); 
        
        		string.append("Parent=").append(columnFldLimit.getParent());
        		string.append(",");
        		string.append("Data Field=").append(columnFldLimit.getDataField());
        		string.append(",");
        		string.append("Data Source=").append(columnFldLimit.getDataSource());

        		string.append("];"); 
   		}

   		// Display properties come last, with no trailing ';'.
   		string.append(getFieldDispProps(field)); 

   		
           mstrProperties = string.toString();	

	}
	
	/**
	 * Renders every view of the display instance map as "[viewId=[prop=value,...]]", with views
	 * separated by commas and the whole wrapped in brackets. A null map gives "Display Properties
	 * =[]". Views 0 {1=a, 2=b} and 3 {} give "Display Properties =[[0=[1=a,2=b]],[3=[]]]".
	 */
	private String getFieldDispProps (Field field) {
        StringBuilder singleFieldDisplayProperties = new StringBuilder("Display Properties =").append("[");

		DisplayInstanceMap diMap = field.getDisplayInstance();	
		if (diMap == null)
			return singleFieldDisplayProperties.append("]").toString();
		
		int vcount = 0, 
		pcnt = 0;
		for (Map.Entry<Integer, DisplayPropertyMap> views : diMap.entrySet()) {
			int viewid = views.getKey();
			// vcount puts commas only between views, and pcnt is reset per view so commas separate
			// properties only within one view.
			pcnt=0;
			if (vcount > 0) { 
				singleFieldDisplayProperties.append(",");
			}
			vcount++;
			singleFieldDisplayProperties.append("[").append(viewid).append("=").append("[");
			DisplayPropertyMap dpMap = diMap.get(viewid);

			for (Integer key : dpMap.keySet()) { 
				if (pcnt > 0)  {
					singleFieldDisplayProperties.append(",");
				}
				pcnt++;
				singleFieldDisplayProperties.append(key).append("=").append(dpMap.get(key)); 
			}
			
			singleFieldDisplayProperties.append("]]");
		}
		
		singleFieldDisplayProperties.append("]");

		return singleFieldDisplayProperties.toString();
	}
	
	 
	@Override
	public String toString() {
		return "FieldInfo [mstrProperties=" + mstrProperties + "]";
	}

	
}
