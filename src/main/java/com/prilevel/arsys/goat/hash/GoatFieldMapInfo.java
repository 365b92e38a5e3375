/*
 * Builds a property string for a field map from its partial key and the inherited printMap
 * rendering of the map, e.g. "GoatFieldMap[partialKey=K, map=...];". The result is stored in the
 * inherited mstrProperties.
 */
package com.prilevel.arsys.goat.hash;

import com.prilevel.arsys.goat.field.GoatField;
import com.prilevel.arsys.goat.field.GoatFieldMap;

public class GoatFieldMapInfo extends ObjectInfo {
	
	/**
	 * The constructor takes a raw GoatFieldMap and assigns it here without a type check.
	 */
	private GoatFieldMap<Integer, GoatField> mGoatFieldMap = null;
	
	public GoatFieldMapInfo(GoatFieldMap goatFieldMap) {
		mGoatFieldMap = goatFieldMap;
	}

	@Override
	protected void initializeProperties() {
		StringBuilder string = new StringBuilder();

		string.append("GoatFieldMap[partialKey=").append(mGoatFieldMap.getPartialKey()).append(",");
		string.append(" map=").append(printMap(mGoatFieldMap)).append("];");
		mstrProperties = string.toString();	

	}
	
	@Override
	public String toString() {
		return "GoatFieldMapInfo [mstrProperties=" + mstrProperties + "]";
	}

	
}
