package com.prilevel.arsys.api;

/**
 * The limits of a table column: its parent table, the field it shows, where that field's data
 * comes from and the column length.
 */
public class ColumnFieldLimit extends ColumnLimitInfo {

    public ColumnFieldLimit(FieldID parent, FieldID dataField, int dataSource, int colLength) {
        super(parent, dataField, dataSource, colLength);
    }
}
