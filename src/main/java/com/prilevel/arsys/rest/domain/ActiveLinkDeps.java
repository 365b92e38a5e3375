/*
 * Name and dependency string pair, ordered by name.
 */
package com.prilevel.arsys.rest.domain;

public class ActiveLinkDeps implements Comparable<ActiveLinkDeps>{
	
	String name;
	
	String deps;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDeps() {
		return deps;
	}

	public void setDeps(String deps) {
		this.deps = deps;
	}
	
	@Override
	public String toString() {
		return "ALDepsState [name=" + name + ", deps=" + deps + "]";
	}

	@Override
	public int compareTo(ActiveLinkDeps o) {
		// Compares names only, so entries with equal names and different deps compare as 0;
		// neither name may be null.
		return this.name.compareTo(o.getName());
	}

}
