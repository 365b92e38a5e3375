/*
 * Holds a list of RichMenu objects. The list starts empty, so getRichmenu returns a non-null list
 * until setRichmenu replaces it.
 */
package com.prilevel.arsys.rest.domain;

import java.util.ArrayList;

public class RichMenus {
    
	private ArrayList<RichMenu> richmenu = new ArrayList<RichMenu>();


    public ArrayList<RichMenu> getRichmenu() {
        return richmenu;
    }

    public void setRichmenu(ArrayList<RichMenu> richmenu) {
        this.richmenu = richmenu;
    }
}
