package com.prilevel.arsys.plugincontainer;

/**
 * This service is used for support backward compatibility
 * Support of the old UP plugins
 */
public interface IDVMSkinService {

    /**
     * Returns the value of the skin property for the given code.
     *
     * @param code skin property code
     * @return property value
     */
    public String getSkinProperty(String code);
}
