package com.prilevel.arsys.plugincontainer;

import com.prilevel.arsys.api.ARServerUser;

import jakarta.servlet.ServletContext;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

/**
 * <p>
 * Represents abstract plugin context
 * </p><p></p>
 *
 * @see PluginConfig
 * @see Plugin
 *
 */
public interface PluginContext
{
    /**
     * These belong to the current request life cycle; don't hold them beyond it.
     */
    HttpServletRequest getRequest();

    HttpServletResponse getResponse();

    ServletContext getServletContext();

    String getPluginName();

    /**
     * Returns the context's own page service; the overload below builds one from an explicit
     * request and set of URLs.
     */
    PageService getPageService();

    /**
     * Returns a page service for the given request and URLs.
     */
    PageService getPageService(HttpServletRequest request, String relatedContextURL, String serverName, String pageStubURL, String pageAjaxUrl, String eventDispatcherName);

    DefinitionService getDefinitionService();

    LocaleService getLocaleService();
    /**
     * This method for support backward compatibility
     * Support Skin Properties for UP plugins
     */

    IDVMSkinService getSkinService();

    /**
     * This service is used for encryption between UI and AR Server
     *
     */
    IEncryptionService getEncService();

    ISessionService getSessionService();
    
    /*
     * This method is used to return Plugin Server Name
     */
    
    String getPluginServerName();

    /**
     * This method is used to return Tenant Name
     */
    String getTenantName();
    
    /**
     * This service is used for encryption with the given server user.
     *
     */
    IEncryptionService getEncService(ARServerUser user);
}
