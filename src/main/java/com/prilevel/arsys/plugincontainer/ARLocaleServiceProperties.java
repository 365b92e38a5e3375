package com.prilevel.arsys.plugincontainer;

/**
 * This service is used for extra properties for {@link com.prilevel.arsys.plugincontainer.LocaleService}
 */
public interface ARLocaleServiceProperties {

    /**
     * Returns a value of the property or default value (if null)
     *
     * @param key          name of the property
     * @param defaultValue value to return if the property is missed or null
     * @return value of the property or default value (if null)
     */
    public String getProperty(String key, String defaultValue);
}
