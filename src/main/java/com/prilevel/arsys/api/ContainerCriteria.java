/*
 * Selects which container attributes a load fetches, as bits in a CriteriaFlags set of 13 flags,
 * plus a separate list of reference types. Each public constant is 2 raised to its private index,
 * so constants combine with bitwise OR into one mask. The default constructor turns on retrieval
 * of every attribute. Container.load() and ContainerFactory rely on a fresh instance for a full
 * load.
 */
package com.prilevel.arsys.api;


public class ContainerCriteria extends CriteriaFlags {
  /**
   * Must equal the count of index constants, 0 through 12, since it sizes the flag set handed to
   * CriteriaFlags.
   */
  static final int TOTAL_PARAMS = 13;

  /**
   * Bit positions, used here only to derive the matching public masks below. A new attribute needs
   * the next free index and a larger TOTAL_PARAMS.
   */
  private static final int GROUP_LIST_INDEX = 0;
  private static final int ADMIN_GRP_LIST_INDEX = 1;
  private static final int CONTAINER_OWNER_INDEX = 2;
  private static final int LABEL_INDEX = 3;
  private static final int DESCRIPTION_INDEX = 4;
  private static final int CONTAINER_TYPE_INDEX = 5;
  private static final int REFERENCES_INDEX = 6;  
  private static final int HELPTEXT_INDEX = 7;
  private static final int OWNER_INDEX = 8;
  private static final int TIMESTAMP_INDEX = 9;
  private static final int LAST_CHANGED_INDEX = 10;
  private static final int CHANGE_DIARY_INDEX = 11;
  private static final int PROPLIST_INDEX = 12;

  /**
   * Math.pow returns a double, which is cast back to int. LABEL_INDEX 3 gives 2^3 = 8, and the
   * highest, PROPLIST_INDEX 12, gives 4096, well inside int range.
   */
  public static final int PERMISSIONS = (int)Math.pow(2,
                                                GROUP_LIST_INDEX);

  public static final int ADMIN_GROUP_LIST = (int)Math.pow(2,
                                                ADMIN_GRP_LIST_INDEX );
  public static final int CONTAINER_OWNER = (int)Math.pow(2,
                                                CONTAINER_OWNER_INDEX);
  public static final int LABEL =  (int)Math.pow(2,
                                                LABEL_INDEX);
  public static final int DESCRIPTION = (int)Math.pow(2,
                                                DESCRIPTION_INDEX);
  public static final int CONTAINER_TYPE = (int)Math.pow(2,
                                                CONTAINER_TYPE_INDEX);
  public static final int REFERENCES = (int)Math.pow(2,
                                                REFERENCES_INDEX);
  
  public static final int HELP_TEXT =  (int)Math.pow(2,
                                               HELPTEXT_INDEX);
  public static final int OWNER = (int)Math.pow(2,
                                                OWNER_INDEX);
  public static final int TIMESTAMP = (int)Math.pow(2,
                                                TIMESTAMP_INDEX);
  public static final int LAST_CHANGED = (int)Math.pow(2,
                                                LAST_CHANGED_INDEX);
  public static final int CHANGE_DIARY = (int)Math.pow(2,
                                                CHANGE_DIARY_INDEX);
  public static final int PROPERTY_LIST = (int)Math.pow(2,
                                                PROPLIST_INDEX);

  /**
   * The name alone: it comes with every object, so it needs no bit.
   */
  public static final int NAME = 0;

  /**
   * Reference types to fetch into the container definition; kept apart
   * from the change flags bit array.
   */
  private ReferenceType[] m_referenceTypes;

  public ContainerCriteria() {
    super(TOTAL_PARAMS);
    setRetrieveAll(true); // the default criteria loads every attribute
  }

  public ReferenceType[] getReferenceTypes() {
    return m_referenceTypes;
  }

  /**
   * Sets the reference types to fetch into the container definition.
   */
  public void setReferenceTypes(ReferenceType[] refTypeList) {
    m_referenceTypes = refTypeList;
  }
}
