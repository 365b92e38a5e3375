package com.prilevel.arsys.api;

import java.util.List;

/**
 * What changed around one form since given times: when the form itself changed, how many active
 * links it has and how many of them changed since, which of its menus and guides changed since,
 * and when the groups and users last changed.
 */
public class ValidateFormCacheInfo {
    private Timestamp m_formLastModified;
    private int m_numActLinkOnForm;
    private int m_numActLinkSince;
    private List<String> m_menuSinceList;
    private Timestamp m_groupsLastChanged;
    private Timestamp m_userLastChanged;
    private List<String> m_guideSinceList;

    public ValidateFormCacheInfo(Timestamp formLastModified, int numActLinkOnForm, int numActLinkSince,
            List<String> menuSinceList, Timestamp groupsLastChanged, Timestamp userLastChanged,
            List<String> guideSinceList) {
        m_formLastModified = formLastModified;
        m_numActLinkOnForm = numActLinkOnForm;
        m_numActLinkSince = numActLinkSince;
        m_menuSinceList = menuSinceList;
        m_groupsLastChanged = groupsLastChanged;
        m_userLastChanged = userLastChanged;
        m_guideSinceList = guideSinceList;
    }

    public Timestamp getFormLastModified() {
        return m_formLastModified;
    }

    public int getNumActLinkOnForm() {
        return m_numActLinkOnForm;
    }

    public int getNumActLinkSince() {
        return m_numActLinkSince;
    }

    public List<String> getMenuSinceList() {
        return m_menuSinceList;
    }

    public Timestamp getGroupsLastChanged() {
        return m_groupsLastChanged;
    }

    public Timestamp getUserLastChanged() {
        return m_userLastChanged;
    }

    public List<String> getGuideSinceList() {
        return m_guideSinceList;
    }
}
