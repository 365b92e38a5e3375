package com.prilevel.arsys.api;

import java.util.List;

/**
 * One item of an expanded menu: a value item (type 1), whose content is the value it enters, or a
 * sub-menu, which holds its own items.
 */
public class MenuItem {
    private int m_type;
    private String m_label;
    private Object m_content;
    private List<MenuItem> m_subMenu;

    public MenuItem(int type, String label, Object content, List<MenuItem> subMenu) {
        m_type = type;
        m_label = label;
        m_content = content;
        m_subMenu = subMenu;
    }

    public int getType() {
        return m_type;
    }

    public String getLabel() {
        return m_label;
    }

    public Object getContent() {
        return m_content;
    }

    public List<MenuItem> getSubMenu() {
        return m_subMenu;
    }
}
