/*
 * A named guide that holds a list of Reference objects. The setter stores the list as given, and
 * it may be null. toString relies on the list's and each Reference's own toString.
 */
package com.prilevel.arsys.rest.domain;

import java.util.List;

public class Guide {
	
	private String mGuideName;

	private List<Reference> mReferences;

	public String getmGuideName() {
		return mGuideName;
	}

	public void setmGuideName(String mGuideName) {
		this.mGuideName = mGuideName;
	}

	public List<Reference> getmReferences() {
		return mReferences;
	}

	public void setmReferences(List<Reference> mReferences) {
		this.mReferences = mReferences;
	}
	
	@Override
	public String toString() {
		return "Guide [mGuideName=" + mGuideName + ", mReferences=" + mReferences + "]";
	}
}
