package com.prilevel.arsys.api;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * An Entry object is a row of a schema: a map from field id to value, equivalent to a row in a SQL
 * database. Entry methods must be called in a single thread.
 */

public class Entry extends HashMap<Integer, Value> implements IARPersistentObject, Cloneable, Serializable {

  public Entry() {
    // The package-private constructors mark the entry present; setPresent can change that later.
    _present = true;
  }
  Entry(NameID schemaID, EntryID entryID,	EntryItem[] entryItemList) {
	// Regular and join entry ids are both held in one EntryKey together with the schema.
	_entryKey = new EntryKey(schemaID, entryID);
    setEntryItems(entryItemList);
    _present = true;
  }
  Entry(NameID schemaID, JoinEntryID join_EntryID,	EntryItem[] entryItemList) {
	_entryKey = new EntryKey(schemaID, join_EntryID);
    setEntryItems(entryItemList);
    _present = true;
  }

  public void activate() {
  }

  public void clear() {
	// The context and the present flag are kept; the key and the values go.
	super.clear();
	_entryKey = null;
  }

  public Object clone() {
    // Inside this class the simple name Entry means the inherited Map.Entry.
    com.prilevel.arsys.api.Entry temp = null;
    temp = (com.prilevel.arsys.api.Entry)super.clone();
	// The key and each value are cloned, so the copy shares neither with this entry; the context is
	// shared through Object.clone.
	try {
	  if (_entryKey != null) {
	    temp.setKey((EntryKey) _entryKey.clone());
	  }
      for (Map.Entry<Integer, Value> item : temp.entrySet()) {
        if (item.getValue() != null) {
          item.setValue((Value) item.getValue().clone());
        }
      }
	} catch (CloneNotSupportedException e) {
	  throw new InternalError(e.toString());
	}
    return temp;
  }
  /**
   * create
   * creates the Entry
   */
  public void create() throws ARException {
	// Checked before a proxy is taken, so a missing context never leaves one checked out. load,
	// merge, remove and store repeat this pattern.
	if (_context == null) {
	  throw new NullPointerException("Invalid ARServerUser object");
	}
	// Read once so the release in finally passes the same flag that was used to acquire the proxy.
	boolean inContext = _context.isProxyInContext();
	Proxy proxyObj = ProxyManager.getProxyManager().getProxy(_context, inContext);
	try {
	  proxyObj.ARCreateEntry(_context, this);
	}
	catch (ARException ae) {
	  throw ae;
	}
	finally {
	  // Releases on success and on failure; the catch above rethrows the exception unchanged.
	  ProxyManager.getProxyManager().releaseProxy(proxyObj, _context, inContext);
	}
  }

  /**
   * describe function  (prints the entry data)
   */
  public void describe() {
    EntryItem[] entryItems = getEntryItems();
    for (int i = 0; i < entryItems.length; i++) {
      entryItems[i].describe();
    }
  }

  /**
   * getEntryID
   * gets the EntryID
   *
   * @return EntryID
   */
  public EntryID getEntryID() {
	// With no key there is no id; null is returned and no key is created.
	if (_entryKey == null) {
	  return null;
	}
    return _entryKey.getEntryID();
  }

  /**
   * Gets the entry id as a string, or null when the entry has none.
   */
  public String getEntryId() {
    EntryID id = getEntryID();
    return id == null ? null : id.toString();
  }


  public EntryItem[] getEntryItems() {
    // A new array of new items: changing it does not change this entry, but the values are shared.
    EntryItem[] entryItems = new EntryItem[size()];
    int i = 0;
    for (Map.Entry<Integer, Value> item : entrySet()) {
      entryItems[i++] = new EntryItem(new FieldID(item.getKey().intValue()), item.getValue());
    }
    return entryItems;
  }


  /**
   * getKey
   * gets the entry id, as getEntryId does
   *
   * @return the entry id, or null
   */
  public String getKey() {
    return getEntryId();
  }

  /**
   * getSchemaID
   * returns the SchemaID
   *
   * @return NameID
   */
  public NameID getSchemaID() {
	if (_entryKey == null) {
	  return null;
	}
    return _entryKey.getSchemaID();
  }

  /**
   * isPresent
   * checks if the object is present
   *
   * @return Boolean		returns a boolean
   */
  public boolean isPresent() {
    return _present;
  }

  /**
   * load
   *  refreshes the entry data
   */
  public void load() throws ARException {
	if (_context == null) {
	  throw new NullPointerException("Invalid ARServerUser object");
	}
	boolean inContext = _context.isProxyInContext();
	Proxy proxyObj = ProxyManager.getProxyManager().getProxy(_context, inContext);
	try {
	  proxyObj.ARGetEntry(_context, _entryKey, null, this);
	}
	catch (ARException ae) {
	  throw ae;
	}
	finally {
	  ProxyManager.getProxyManager().releaseProxy(proxyObj, _context, inContext);
	}
  }
  /**
   * merge
   * merges the entry
   *
   * @param key       the SchemaKey
   * @param option int     May be one of:
   *          <ul>
   *   <li>AR_MERGE_ENTRY_DUP_ERROR    1</li>
   *   <li>AR_MERGE_ENTRY_DUP_NEW_ID   2</li>
   *   <li>AR_MERGE_ENTRY_DUP_OVERWRITE 3 </li>
   *   <li>AR_MERGE_ENTRY_DUP_MERGE    4</li>
   *   <li>AR_MERGE_NO_REQUIRED_INCREMENT   1024 </li>
   *   <li>AR_MERGE_NO_PATTERNS_INCREMENT 2048 </li>
   *   </ul>
   */
  public void merge(SchemaKey key, int option) throws ARException {
    if (_context == null) {
      throw new NullPointerException("Invalid ARServerUser object");
    }
    boolean inContext = _context.isProxyInContext();
    Proxy proxyObj = ProxyManager.getProxyManager().getProxy(_context, inContext);
    try {
      // option is passed through unchanged.
      proxyObj.ARMergeEntry(_context, this, key, option);
    }
    catch (ARException ae) {
      throw ae;
    }
    finally {
      ProxyManager.getProxyManager().releaseProxy(proxyObj, _context, inContext);
    }
  }

  public void passivate() {
  }

  /**
   * remove
   * removes the Entry from the associated schema
   */
  public void remove() throws ARException {
	if (_context == null) {
	  throw new NullPointerException("Invalid ARServerUser object");
	}
	boolean inContext = _context.isProxyInContext();
	Proxy proxyObj = ProxyManager.getProxyManager().getProxy(_context, inContext);
	try {
	  proxyObj.ARDeleteEntry(_context, _entryKey);
	}
	catch (ARException ae) {
	  throw ae;
	}
	finally {
	  ProxyManager.getProxyManager().releaseProxy(proxyObj, _context, inContext);
	}
  }

  /**
   * setContext
   * sets the context
   *
   * @param arServerUser the ARServerUser to operate on
   */
  public void setContext(ARServerUser arServerUser) {
	_context = arServerUser;
  }

  /**
   * setEntryID
   * sets the EntryID
   *
   * @param entryID the entryID
   */
  public void setEntryID(EntryID entryID) {
	if (_entryKey == null) {
      // Created on demand, so the id and the schema can be set in either order into one key.
      _entryKey = new EntryKey();
	}
	_entryKey.setEntryID(entryID);
  }

  public void setEntryItems(EntryItem[] entryItems) {
    // The items replace this entry's values; a null array leaves it empty.
    super.clear();
    if (entryItems != null) {
      for (int i = 0; i < entryItems.length; i++) {
        put(Integer.valueOf((int) entryItems[i].getFieldID().toLong()), entryItems[i].getValue());
      }
    }
  }

  /**
   * setKey
   * sets the EntryKey
   *
   * @param key EntryKey
   */
  public void setKey(EntryKey key) {
	// Replaces the whole key, discarding any id or schema set earlier through setEntryID or
	// setSchemaID. The caller's object is stored, so later changes to it affect this entry.
	_entryKey = key;
  }


  void setPresent(boolean present) {  _present = present;  }

  /**
   * setSchemaID
   *
   * sets the SchemaID
   *
   * @param nameID the NameID
   */
  public void setSchemaID(NameID nameID) {
	if (_entryKey == null) {
	  _entryKey = new EntryKey();
	}
	_entryKey.setSchemaID(nameID);
  }

  /**
   * store
   * stores the entry
   */
  public void store() throws ARException {
	try {
	  // Passes a null timestamp and mode 0, which is listed below as AR_KEEP_DATE_AS_IS.
	  this.store(null, 0);
	}
	catch (ARException ae) {
	  throw ae;
	}
  }


  /**
   * store
   * stores the entry
   *
   * @param timestamp A Timestamp object
   * @param timestampMode  Timestamp modes are:
   *          <ul><li>AR_KEEP_DATE_AS_IS        0
   *              </li><li>AR_SET_DATE_TO_NOW       1
   *              </li><li>AR_SET_DATE_TO_NEGATIVE -1</ul>
   */
  public void store(Timestamp timestamp, int timestampMode) throws ARException {
	if (_context == null) {
	  throw new NullPointerException("Invalid ARServerUser object");
	}
	boolean inContext = _context.isProxyInContext();
	Proxy proxyObj = ProxyManager.getProxyManager().getProxy(_context, inContext);
	try {
	  proxyObj.ARSetEntry(_context, this, timestamp, timestampMode);
	}
	catch (ARException ae) {
	  throw ae;
	}
	finally {
	  ProxyManager.getProxyManager().releaseProxy(proxyObj, _context, inContext);
	}
  }

  /**
   * unsetContext
   * removes the context
   */
  public void unsetContext() {
	_context = null;
  }
  /**
   * Duplicate error: If this option is selected, an api error is returned to the client application.
   */
  public static final int AR_MERGE_ENTRY_DUP_ERROR = 1;
  /**
   * Duplicate new ID: If this option is selected, the server generate a new entry ID for the request
   */
  public static final int AR_MERGE_ENTRY_DUP_NEW_ID = 2;
  /**
   * Duplicate overwrite: If this option is selected, the new entry must replace the entry stored in the database
   */
  public static final int AR_MERGE_ENTRY_DUP_OVERWRITE = 3;
  /**
   * Duplicate merge: If this option is selected, the new entry must be merged into the existing entry in the database
   */
  public static final int AR_MERGE_ENTRY_DUP_MERGE = 4;
  /**
   * AR_MERGE_NO_REQUIRED_INCREMENT
   */
  public static final int AR_MERGE_NO_REQUIRED_INCREMENT = 1024;
  /**
   * AR_MERGE_NO_PATTERNS_INCREMENT
   */
  public static final int AR_MERGE_NO_PATTERNS_INCREMENT = 2048;

  /**
   * AR_JOIN_SETOPTION_NONE
   */
  public static final int AR_JOIN_SETOPTION_NONE = 0;

  /**
   * AR_JOIN_SETOPTION_REF
   */
  public static final int AR_JOIN_SETOPTION_REF = 1;

  private boolean _present;
  private EntryKey _entryKey;
  private ARServerUser _context;

}
