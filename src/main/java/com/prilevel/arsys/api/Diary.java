package com.prilevel.arsys.api;

/**
 * The Diary class holds raw diary data, which can be decoded into
 * an array of DiaryInfo objects.
 */

public class Diary {

  public Diary(String diaryString) {
	_diaryString = diaryString;
  }


  /**
  * clone function -- does a deep copy of an Object
  *
  *
  * @return Object	-- Is usually cast to Diary
  *
  */
  public Object clone() {
	// String is immutable, so sharing it gives a full copy.
	return new Diary(_diaryString);
  }

  /**
   * decode
   * decodes the diary and returns a DiaryInfo object
   *
   * @param context the context to operate in
   *
  * @return DiaryInfo[]	-- Returns a DiaryInfo array
   */
  public DiaryInfo[] decode(ARServerUser context) throws ARException {
	// Fails before any proxy is taken, so a null context never leaves one checked out.
	if (context == null) {
	  throw new NullPointerException("Invalid ARServerUser object");
	}
	if (_diaryString == null) {
		  // Null raw data decodes to null, not an empty array, without taking a proxy.
		  return null;
	}
	boolean inContext = context.isProxyInContext();
	Proxy proxyObj = ProxyManager.getProxyManager().getProxy(context, inContext);
	DiaryInfo[] diaryInfo = null;
	try {
	  diaryInfo = proxyObj.ARDecodeDiary(context, _diaryString);
	}
	catch (ARException ae) {
	  throw ae;
	}
	finally {
	  // Runs on success and on failure, returning the proxy with the same inContext flag it was
	  // taken with.
	  ProxyManager.getProxyManager().releaseProxy(proxyObj, context, inContext);
	}
	return diaryInfo;
  }

  public boolean equals(Object aObj) {
    if (aObj == null) {
      return false;
    }
    if (this == aObj) {
      return true;
    }
    if (this.getClass() != aObj.getClass()) {
      return false;
    }

    // Check class specific fields.
    Diary dInfo = (Diary) aObj;
	if (_diaryString == null ? dInfo.getValue() == null : _diaryString.equals(dInfo.getValue()))
	  return true;
	else
	  return false;
  }

  /**
   * getValue
   * gets the raw diary data
   *
   * @return String		-- a String
   */
  public String getValue() {
	return _diaryString;
  }

  private String _diaryString;
}
