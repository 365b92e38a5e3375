/*
 * Represents an active-link action whose type is fixed to "bulkAction" with sequence -1 and which
 * names a bulk group; toString reports those three values.
 */
package com.prilevel.arsys.rest.domain.bulk;

import com.prilevel.arsys.rest.domain.ActivelinkAction;

public class BulkAction extends ActivelinkAction {
	private String bulkGroupName;

	public BulkAction() {
		actionType = "bulkAction" ;
		sequence = -1;
	}

	public String getBulkGroupName() {
		return bulkGroupName;
	}

	public void setBulkGroupName(String bulkGroupName) {
		this.bulkGroupName = bulkGroupName;
	}

	@Override
	public String toString() {
		return "BulkAction [bulkGroupName=" + bulkGroupName + ", sequence=" + sequence + ", actionType=" + actionType
				+ "]";
	}

}
