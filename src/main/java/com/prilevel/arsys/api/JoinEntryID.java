/*
 * Composite entry ID made of several EntryIDs joined by '|'. One constructor splits a string on
 * every '|', and the other joins an array with '|'. The string form is kept alongside the parts,
 * so toString returns it without rebuilding it.
 */
package com.prilevel.arsys.api;

import java.util.Vector;

public class JoinEntryID extends EntryID implements IARIdentifier {
    EntryID[] _entryIDs;
    String _stringEntryID;

    public JoinEntryID(String stringEntryID) {
        this._stringEntryID = stringEntryID;
        // Splits on every '|', giving one more part than there are separators. For example, "A|B"
        // yields "A" and "B", "A|" yields "A" and "", and "" yields a single empty part. The tail
        // after the last separator is always added after the loop ends.
        Vector entries = new Vector();
        int start = 0;
        for (int end = 0; end < stringEntryID.length() && (end = stringEntryID.indexOf('|', start)) != -1; end=end + 1) {
            String tmpID = stringEntryID.substring(start, end);
            EntryID dummyEntryID = new EntryID(tmpID);
            entries.add(dummyEntryID);
            // Starts the next search just past this separator; the loop's end + 1 is overwritten
            // by indexOf on the next pass.
            start = end + 1;
        }
        String tmpID2 = stringEntryID.substring(start, stringEntryID.length());
        EntryID dummyEntryID2 = new EntryID(tmpID2);
        entries.add(dummyEntryID2);
        this._entryIDs = new EntryID[entries.size()];
        entries.copyInto(this._entryIDs);
    }

    public JoinEntryID(EntryID[] entryIDs) {
        this._entryIDs = entryIDs;
        this._stringEntryID = "";
        for (int i = 0; i < this._entryIDs.length; i++) {
            // Appends each part's toString, with a '|' between parts and none after the last, so
            // {A, B} becomes "A|B".
            this._stringEntryID = new StringBuffer(String.valueOf(this._stringEntryID)).append(this._entryIDs[i].toString()).toString();
            if (i != this._entryIDs.length - 1) {
                this._stringEntryID = new StringBuffer(String.valueOf(this._stringEntryID)).append("|").toString();
            }
        }
    }

    EntryID[] getValue() {
        return this._entryIDs;
    }

    /**
     * Hashes by the first part only, so an empty parts array would throw here.
     */
    public int hashCode() {
        return this._entryIDs[0].hashCode();
    }

    public String toString() {
        return this._stringEntryID;
    }
}
