package com.prilevel.arsys.api;

import java.util.List;

/**
 * A menu whose items are the rows of a form that match a qualification: the label fields give
 * each item's label and the value field its value.
 */
public class QueryMenu extends Menu {
    private String m_form;
    private String m_server;
    private QualifierInfo m_qualification;
    private List<Integer> m_labelFields;
    private int m_valueField;
    private boolean m_sortOnLabel;
    private String m_currentForm;
    private String m_currentServer;

    /**
     * @param currentForm the form that the menu is opened on, whose field values the
     *            qualification may read
     * @param currentServer the server of that form
     */
    public QueryMenu(String form, String server, QualifierInfo qualification, List<Integer> labelFields,
            int valueField, boolean sortOnLabel, String currentForm, String currentServer) {
        super();
        m_form = form;
        m_server = server;
        m_qualification = qualification;
        m_labelFields = labelFields;
        m_valueField = valueField;
        m_sortOnLabel = sortOnLabel;
        m_currentForm = currentForm;
        m_currentServer = currentServer;
    }

    public String getForm() {
        return m_form;
    }

    public void setForm(String form) {
        m_form = form;
    }

    public String getServer() {
        return m_server;
    }

    public void setServer(String server) {
        m_server = server;
    }

    public QualifierInfo getQualification() {
        return m_qualification;
    }

    public List<Integer> getLabelFields() {
        return m_labelFields;
    }

    public int getValueField() {
        return m_valueField;
    }

    public boolean isSortOnLabel() {
        return m_sortOnLabel;
    }
}
