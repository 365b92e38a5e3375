package com.prilevel.arsys.api;

import java.io.Serializable;

/**
 * An Entry object is a set of EntryItems equivalent to a row in a SQL database. Entry methods must
 * be called in a single thread.
 */

public class Entry implements IARPersistentObject, Cloneable, Serializable {

  Entry() {
    // The package-private constructors mark the entry present; setPresent can change that later.
    _present = true;
  }
  Entry(NameID schemaID, EntryID entryID,	EntryItem[] entryItemList) {
	// Regular and join entry ids are both held in one EntryKey together with the schema.
	_entryKey = new EntryKey(schemaID, entryID);
    _entryItems = entryItemList;
    _present = true;
  }
  Entry(NameID schemaID, JoinEntryID join_EntryID,	EntryItem[] entryItemList) {
	_entryKey = new EntryKey(schemaID, join_EntryID);
    _entryItems = entryItemList;
    _present = true;
  }

  public void activate() {
  }

  public void clear() {
	// The context and the present flag are kept; clone and describe need both cleared fields and
	// throw NullPointerException after this.
	_entryKey = null;
	_entryItems = null;
  }

  public Object clone() throws CloneNotSupportedException {
    Entry temp = null;
    temp = (Entry)super.clone();
	// The key and each item are cloned, so the copy shares neither with this entry; the context is
	// shared through Object.clone.
	temp.setKey((EntryKey) _entryKey.clone());
    EntryItem[] tempItem = new EntryItem[_entryItems.length];
    for (int x = 0; x < _entryItems.length; x++) {
      tempItem[x] = (EntryItem)_entryItems[x].clone();
    }
    temp.setEntryItems(tempItem);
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
    // Needs _entryItems to be non-null.
    for (int i = 0; i < _entryItems.length; i++) {
      _entryItems[i].describe();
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


  public EntryItem[] getEntryItems() {
    // Returns the live array, so changing its elements changes this entry.
    return _entryItems;
  }


  /**
   * getKey
   * gets the EntryKey which includes the SchemaID and the EntryID
   *
   * @return EntryKey
   */
  public EntryKey getKey() {
    return _entryKey;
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
    // Stores the caller's array without copying it.
    _entryItems = entryItems;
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
  private EntryItem[] _entryItems;
  private EntryKey _entryKey;
  private ARServerUser _context;

}
