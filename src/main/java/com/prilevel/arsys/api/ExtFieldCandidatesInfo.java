package com.prilevel.arsys.api;

/**
 * Holds the mapping, limit and data type of an external field candidate.
 */
public class ExtFieldCandidatesInfo {

    private FieldMappingInfo mapping;
    private FieldLimitInfo fieldLimit;
    private DataType dataType;

    /**
     * Default constructor.
     */
    public ExtFieldCandidatesInfo() {
        // No initialization needed here since default is fine
    }

    /**
     * Builds the info from clones of the given mapping and limit.
     *
     * @param mapping
     *            the field mapping
     * @param limit
     *            the field limit
     * @param type
     *            the data type as int
     */
    ExtFieldCandidatesInfo(FieldMappingInfo mapping, FieldLimitInfo limit,
                           int type) {
        // The int code is converted here, and the getter returns the resulting DataType object.
        dataType = DataType.toDataType(type);

        // CloneNotSupportedException is rethrown as InternalError, so this constructor declares no
        // checked exception.
        try {
            // Both mapping and limit must be non-null. The copies keep later changes to the
            // caller's objects out of this one.
            this.mapping = (FieldMappingInfo) mapping.clone();
            this.fieldLimit = (FieldLimitInfo) limit.clone();
        }
        catch (CloneNotSupportedException cnse) {
            // This should never occur
            throw new InternalError("Clone not supported");
        }
    }

    public DataType getDataType() {
        return dataType;
    }

    public FieldLimitInfo getFieldLimitInfo() {
        return fieldLimit;
    }

    public FieldMappingInfo getFieldMappingInfo() {
        return mapping;
    }

}
