/*
 * Defines a fixed set of reference-type constants, each wrapping one integer code, in the form of
 * a class with a private constructor and public static final instances. toInt reads the code out
 * of an instance, and the package-private toReferenceType turns a code back into the matching
 * shared constant. ReferenceInfo uses that lookup when it is built from a raw integer. The codes
 * form two runs, 0 to 7 and 32768 to 32790, and any value outside them has no constant. Because
 * clone produces a separate instance, compare clones by toInt rather than with == against a
 * constant.
 */
package com.prilevel.arsys.api;

/**
 * Defines valid values for ReferenceInfo.referenceType.
 */

public class ReferenceType implements Cloneable {
    /**
     * The numeric code; only the constructor writes it and no setter exists, so an instance keeps
     * its code for life.
     */
    private int type;

    /**
     * Private, so outside this class new instances come only from the constants below or from
     * clone.
     */
    private ReferenceType(int type) {
        this.type = type;
    }

    /**
     * A shallow copy via Object.clone is complete here because the only state is one int. The
     * class implements Cloneable, so the checked exception is not raised by this call.
     */
    public Object clone() throws CloneNotSupportedException
    {
        // The result has the same code but is a new object, so clone(ALL) == ALL is false while
        // both toInt values are 1.
        Object o = super.clone();

        return o;
    }


    /**
     * For each of the 31 constants, toReferenceType(c.toInt()) returns c itself, so the two
     * methods are inverses over the listed codes.
     */
    public int toInt() {
        return this.type;
    }

    /**
     * Returns the shared constant, not a new instance, so callers may compare the result with ==.
     * An unlisted code yields null. ReferenceInfo stores that null as is, and a later
     * getReferenceTypeInt or clone on it would then throw NullPointerException. Callers should
     * therefore pass only a code from the list.
     */
    static ReferenceType toReferenceType(int referenceType) {
        // Each case returns the constant whose constructor received the same number. For example,
        // 3 gives FILTER, 32776 gives APPLICATION_HELP_FILE, and 8 or 32791 fall through to null.
        switch(referenceType) {
            case 0 : return NONE;
            case 1 : return ALL;
            case 2 : return SCHEMA;
            case 3 : return FILTER;
            case 4 : return ESCALATION;
            case 5 : return ACTIVELINK;
            case 6 : return CONTAINER;
            case 7 : return CHAR_MENU;
            case 32768 : return ICON;
            case 32769 : return SMALL_ICON;
            case 32770 : return MAXIMIZE_FORMS;
            case 32771 : return APPLICATION_FORMS;
            case 32772 : return ABOUT_BOX_IMAGE;
            case 32773 : return ABOUT_BOX_FORM;
            case 32774 : return NULL_STRING;
            case 32775 : return APPLICATION_HELP_EXT;
            case 32776 : return APPLICATION_HELP_FILE;
            case 32777 : return APPLICATION_PRIMARY_FORM;
            case 32778 : return APPLICATION_FORM_VUI;
            case 32779 : return APPLICATION_DISABLE_BEGIN_TASK;
            case 32780 : return APPLICATION_HELP_INDEX_EXT;
            case 32781 : return APPLICATION_HELP_INDEX_FILE;
            case 32782 : return APPLICATION_HELP_FILE_NAME;
            case 32783 : return PACKINGLIST_GUIDE;
            case 32784 : return PACKINGLIST_APP;
            case 32785 : return PACKINGLIST_PACK;
            case 32786 : return GROUP_DATA;
            case 32787 : return DISTMAPPING_DATA;
            case 32788 : return APPLICATION_HAS_EXT_HELP;
            case 32789 : return ARREF_ENTRYPOINT_ORDER;
            case 32790 : return ARREF_ENTRYPOINT_START_ACTLINK;
            // Covers every code between the two runs as well as negatives and anything above
            // 32790.
            default : return null;
        }
    }

    /**
     * No references.
     */
    public static final ReferenceType NONE = new ReferenceType(0);
    /**
     * All references.
     */
    public static final ReferenceType ALL = new ReferenceType(1);
    /**
     * Schema references.
     */
    public static final ReferenceType SCHEMA = new ReferenceType(2);
    /**
     * Filter references.
     */
    public static final ReferenceType FILTER = new ReferenceType(3);
    /**
     * Escalation references.
     */
    public static final ReferenceType ESCALATION = new ReferenceType(4);
    /**
     * Active link references.
     */
    public static final ReferenceType ACTIVELINK = new ReferenceType(5);
    /**
     * Container references.
     */
    public static final ReferenceType CONTAINER = new ReferenceType(6);
    /**
     * Character menu
     */
    public static final ReferenceType CHAR_MENU = new ReferenceType(7);
    /**
     * 32768 - Icon references
     */
    public static final ReferenceType ICON = new ReferenceType(32768);
    /**
     * 32769 - Small Icon references
     */
    public static final ReferenceType SMALL_ICON = new ReferenceType(32769);
    /**
     * 32770 - Maximize Forms array
     */
    public static final ReferenceType MAXIMIZE_FORMS = new ReferenceType(32770);
    /**
     * 32771 - Application Forms
     */
    public static final ReferenceType APPLICATION_FORMS = new ReferenceType(32771);
    /**
     * 32772 - About Box Image
     */
    public static final ReferenceType ABOUT_BOX_IMAGE = new ReferenceType(32772);
    /**
     * 32773 - About Box Form
     */
    public static final ReferenceType ABOUT_BOX_FORM = new ReferenceType(32773);
    /**
     * 32774 - Null string
     */
    public static final ReferenceType NULL_STRING = new ReferenceType(32774);
    /**
     * 32775 - Application help extension
     */
    public static final ReferenceType APPLICATION_HELP_EXT = new ReferenceType(32775);
    /**
     * 32776 - Application help file
     */
    public static final ReferenceType APPLICATION_HELP_FILE = new ReferenceType(32776);
    /**
     * 32777 - Application primary form
     */
    public static final ReferenceType APPLICATION_PRIMARY_FORM = new ReferenceType(32777);

    /**
     * 32778 - Application form VUI
     */
    public static final ReferenceType APPLICATION_FORM_VUI = new ReferenceType(32778);
    /**
     * 32779 - Application disable begin task
     */
    public static final ReferenceType APPLICATION_DISABLE_BEGIN_TASK = new ReferenceType(32779);
    /**
     * 32780 - Application help index extension
     */
    public static final ReferenceType APPLICATION_HELP_INDEX_EXT = new ReferenceType(32780);
    /**
     * 32781 - Application help index file
     */
    public static final ReferenceType APPLICATION_HELP_INDEX_FILE = new ReferenceType(32781);
    /**
     * 32782 - Application help file name
     */
    public static final ReferenceType APPLICATION_HELP_FILE_NAME = new ReferenceType(32782);
    /**
     * 32783 - Packing list guide
     */
    public static final ReferenceType PACKINGLIST_GUIDE = new ReferenceType(32783);
    /**
     * 32784 - Packing list applications
     */
    public static final ReferenceType PACKINGLIST_APP = new ReferenceType(32784);
    /**
     * 32785 - Packing list packs
     */
    public static final ReferenceType PACKINGLIST_PACK = new ReferenceType(32785);
    /**
     * 32786 - Group data reference.
     */
    public static final ReferenceType GROUP_DATA = new ReferenceType(32786);
    /**
     * 32787 - Distributed mapping data reference.
     */
    public static final ReferenceType DISTMAPPING_DATA = new ReferenceType(32787);
    /**
     * 32788 - Application has extended help
     */
    public static final ReferenceType APPLICATION_HAS_EXT_HELP = new ReferenceType(32788);
    /**
     * 32789 - Order of an application's entry points
     */
    public static final ReferenceType ARREF_ENTRYPOINT_ORDER = new ReferenceType(32789);
    /**
     * 32790 - Marks that the next reference is the active link that starts an entry-point guide
     */
    public static final ReferenceType ARREF_ENTRYPOINT_START_ACTLINK = new ReferenceType(32790);
}
