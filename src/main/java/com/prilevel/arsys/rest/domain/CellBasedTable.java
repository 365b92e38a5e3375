/*
 * Extends Table with one column count that the constructor does not set, so it stays 0 until
 * setVisibleColumns is called.
 */
package com.prilevel.arsys.rest.domain;

public class CellBasedTable extends Table {

    private int visibleColumns;


    public CellBasedTable(int id, String type, String name, String label) {
        super(id, type, name, label);
    }

    public int getVisibleColumns() {
        return visibleColumns;
    }

    public void setVisibleColumns(int visibleColumns) {
        this.visibleColumns = visibleColumns;
    }

    /**
     * Appends visibleColumns right after Table's own text, without a separator.
     */
    @Override
    public String toString() {
        StringBuffer toStrBuffer = new StringBuffer(super.toString());
        toStrBuffer.append("CBT [)").append("visibleColumns=").append(this.visibleColumns)
        .append("]");
        return toStrBuffer.toString();
    }

}
