/*
 * Fixed set of five container types mapped to the codes 0 to 4. toContainerType returns the shared
 * constant for a code and null for any other code, so 2 gives APPLICATION and 7 gives null. Since
 * the constructor is private, code outside the class can only use these five constants.
 */
package com.prilevel.arsys.api;

public final  class ContainerType {

  public static final ContainerType ALL = new ContainerType (0);
  public static final ContainerType GUIDE = new ContainerType(1);
  public static final ContainerType APPLICATION = new ContainerType(2);
  public static final ContainerType PACKINGLIST = new ContainerType(3);
  public static final ContainerType FILTERGUIDE = new ContainerType(4);

    private int type;

  private ContainerType(int type) {
    this.type = type;
  }

  public Object clone() throws CloneNotSupportedException {
    return  (ContainerType)super.clone();
  }

  static ContainerType toContainerType(int type)
  {
    switch (type) {
      case 0: return ALL;
      case 1: return GUIDE;
      case 2: return APPLICATION;
      case 3: return PACKINGLIST;
      case 4: return FILTERGUIDE;
      default: return null;
    }
  }

  public int toInt() {
    return type;
  }

}
