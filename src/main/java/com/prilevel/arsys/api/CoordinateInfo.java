package com.prilevel.arsys.api;

/**
 *
 * CoordinateInfo class contains information that makes up a coordinate value. There are two
 * elements: x and y.
 *
 */
public class CoordinateInfo {
  /**
   * constructor
   *
   * @param x      X Coordinate
   * @param y      Y Coordinate
   */
  public CoordinateInfo(long x, long y) {
    // Coordinates are stored as given; any long, negatives included, is accepted.
    this.x = x;
    this.y = y;
  }

  /**
   * See if this object matches another
   */
  public boolean equals(Object aObj) {
    if (aObj == null) {
      return false;
    }
    if (this == aObj) {
      return true;
    }
    // The classes must match exactly, so a subclass instance never equals a CoordinateInfo even
    // with the same x and y.
    if (this.getClass() != aObj.getClass()) {
      return false;
    }
    CoordinateInfo c2 = (CoordinateInfo) aObj;
    // Check class specific fields.
    if ( (this.x != c2.getXCoordinate()) ||
        (this.y != c2.getYCoordinate())
        ) {
      return false;
    }
    return true;
  }

  /**  retuns the x Coordinate value.  */
  public long getXCoordinate() {
    return x;
  }
  /**  returns the y Coordinate value.  */
  public long getYCoordinate() {
    return y;
  }


  /**
  * clone function -- does a deep copy of an Object
  *
  * @return Object	 -- Is usually cast to CoordinateInfo
  *
  */
  public Object clone() {
    // Both fields are primitives, so a fresh instance built from x and y is a full copy.
    CoordinateInfo temp = new CoordinateInfo(x, y);
    return temp;
  }

  /** x Coordinate  */
  long x;
  /** y Coordinate  */
  long y;
}
