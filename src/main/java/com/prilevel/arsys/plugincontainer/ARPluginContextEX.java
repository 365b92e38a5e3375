package com.prilevel.arsys.plugincontainer;

/**
 * Every accessor returns Object, so callers must cast to the type they expect. Each accessor can
 * throw AuthenticationException.
 */
public interface ARPluginContextEX extends PluginContext {


    /**
     * Returns a server user object for this tenant.
     * For internal use only.
     */
    public Object getServerUserObject() throws AuthenticationException;

    /**
     * Returns a server user object for this tenant and the given user token.
     * For internal use only.
     *
     * @param userToken
     */
    public Object getServerUserObject(String userToken) throws AuthenticationException;

    /**
     * Returns a server user object for this tenant by using the admin account.
     * For internal use only.
     */
    public Object getAdminServerUserObject() throws AuthenticationException;

    /**
     * Returns a server user object for this tenant by using the admin account and the given user token.
     * For internal use only.
     *
     * @param userToken
     */
    public Object getAdminServerUserObject(String userToken) throws AuthenticationException;
}
