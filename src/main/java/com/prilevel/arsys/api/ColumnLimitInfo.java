/*
 * Field limit for a column: it records the parent field, the field that supplies the column's
 * data, a data source code and a column length. Both constructors set the inherited data type to
 * DataType.COLUMN. The package-private long accessors pass the two field ids on as numbers through
 * FieldID.toLong.
 */
package com.prilevel.arsys.api;

public class ColumnLimitInfo extends FieldLimitInfo implements Cloneable {
  private FieldID m_parent;
  private FieldID m_dataField;
  private int m_dataSource;
  private int m_colLength;

  public ColumnLimitInfo() {
    m_dataType = DataType.COLUMN;
    // The no-argument form starts with fresh FieldID objects rather than null, so clone and the
    // long accessors do not hit a null. The argument form stores whatever it is given, null
    // included.
    m_parent = new FieldID();
    m_dataField = new FieldID();
    m_dataSource = 0;
    m_colLength = 0;
  }

  public ColumnLimitInfo(FieldID parent, FieldID dataField, int dataSource,
                         int colLength) {
    m_dataType = DataType.COLUMN;
    m_parent = parent;
    m_dataField = dataField;    
    m_dataSource = dataSource;
    m_colLength = colLength;
  }

  public Object clone() throws CloneNotSupportedException {
    
    ColumnLimitInfo temp = null;

    temp = (ColumnLimitInfo) super.clone();
    temp.m_parent = (FieldID) m_parent.clone();
    temp.m_dataField = (FieldID) m_dataField.clone();    
    
    return temp;
  }

  public int getColumnLength() {
    return m_colLength;
  }

  public FieldID getDataField() {
    return m_dataField;
  }

  long getDataFieldAsLong() {
    return m_dataField.toLong();
  }

  public int getDataSource() {
    return m_dataSource;
  }

  public FieldID getParent() {
    return m_parent;
  }

  long  getParentAsLong(){
    return m_parent.toLong();
  }

  public void setColumnLength(int colLength) {
    m_colLength = colLength;
  }

  public void setDataField(FieldID dataField) {
    m_dataField = dataField;    
  }

  public void setDataSource(int dataSource) {
    m_dataSource = dataSource;
  }

  public void setParent(FieldID parent) {
    m_parent = parent;
  }
}
