package com.prilevel.arsys.api;

/**
 * This structure defines the output from an SQL action.
 */
public class SQLResult
{
    private int m_numMatches = 0 ;
    private Value [][] m_resultList;

    /**
     * This allocates a fixed number of row slots. Each slot stays null until setContents fills it.
     */
    SQLResult (int length) {
        this.m_resultList = new Value[length][];
    }

    /**
     * Returns the contents of this object
     * @return Value [][] The contents
     */
    public Value [][] getContents()
    {
        return m_resultList;
    }

    /**
     * Total values retrieved from database.
     * @return int the count of total values retrieved from DB
     */
    public int getTotalNumberOfMatches()
    {
        return m_numMatches;
    }

    void setContents(int index, Value value[])
    {
        // The index must be below the length given to the constructor, or
        // ArrayIndexOutOfBoundsException is thrown.
        this.m_resultList[index] = value;
    }

    void setTotalNumberOfMatches(int numberOfMatches)
    {
        // The match count is stored on its own. Nothing ties it to the number of rows held.
        this.m_numMatches = numberOfMatches;
    }

}
