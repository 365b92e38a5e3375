/*
 * Models one item of a navigation bar as a Field subclass with a parent id, a label localization
 * flag, its own skin selector and a position that orders items through compareTo.
 */
package com.prilevel.arsys.rest.domain;

public class NavBarItem extends Field {

	public NavBarItem(int id, String type, String name, String label) {
		super();
		setId(id);
		setType(type);
		setName(name);
		setLabel(label);
	}

	private int parent;
	private boolean localizeLabel;
	private String skinSelector;

	private int position;

	public int getParent() {
		return parent;
	}

	public void setParent(int parent) {
		this.parent = parent;
	}

	public boolean isLocalizeLabel() {
		return localizeLabel;
	}

	public void setLocalizeLabel(boolean localizeLabel) {
		this.localizeLabel = localizeLabel;
	}

	@Override
	public String getSkinSelector() {
		return skinSelector;
	}

	@Override
	public void setSkinSelector(String skinSelector) {
		this.skinSelector = skinSelector;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Orders items by ascending position: positions 2 and 5 give -3, so the item at 2 sorts first,
	 * and equal positions give 0.
	 */
	public int compareTo(NavBarItem other) {
		return this.position - other.position;
	}

	@Override
	public String toString() {
		// Prints only parent, localizeLabel and skinSelector under the name VerticalNavBarItem;
		// position is left out.
		return "VerticalNavBarItem [parent=" + parent + ", localizeLabel=" + localizeLabel + ", skinSelector="
				+ skinSelector + ", rowSelection=]";
	}

}
