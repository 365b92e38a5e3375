package com.prilevel.arsys.api;

/**
 * <p>A query result holding each entry as an array of values
 * rather than as individual objects.</p>
 */
public class CompactQueryResult {

  private long[] m_fieldIds;
  private String[] m_entryIds;
  private Value[][] m_entryValues;

  CompactQueryResult(long[] fieldIds, String[] entryIds)
  {
   m_fieldIds = fieldIds;
   m_entryIds = entryIds;
   // One row slot per entry ID, each null until setContents fills it. entryValues[i] belongs to
   // entryIds[i].
   m_entryValues = new Value[entryIds.length][];
  }

  public String[] getEntryIds()
  {
    return m_entryIds;
  }

  public Value[][] getEntryValues()
  {
    return m_entryValues;
  }

  public long[] getFieldIds()
  {
    return m_fieldIds;
  }

  /**
   * Sets the values of the entry at the given index.
   */
  void setContents(int index, Value[] values)
  {
    // index must be within 0 to entryIds.length - 1, or this throws
    // ArrayIndexOutOfBoundsException. A second call for the same index replaces the row.
    m_entryValues[index] = values;
  }
}
