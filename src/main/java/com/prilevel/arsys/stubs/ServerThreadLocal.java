package com.prilevel.arsys.stubs;

import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.share.TenantUtil;

import java.io.Serializable;

public class ServerThreadLocal implements Serializable {
    private static ThreadLocal<ServerThreadLocal> MSessionLocal=new ThreadLocal<ServerThreadLocal>() {
        @Override
        protected synchronized ServerThreadLocal initialValue() {
            return null;
        }
    };

    public static ServerThreadLocal get() {
        ServerThreadLocal server = MSessionLocal.get();
        // Only checked when assertions are enabled; otherwise a thread with no instance gets null
        // here.
        assert (server != null);
        return server;
    }

    public static void set( ServerThreadLocal serverThreadLocal) {
        MSessionLocal.set(serverThreadLocal);
    }
    private String mServer;

    public  ServerThreadLocal(){
        // Each new instance becomes the current thread's value, replacing any earlier one.
        ServerThreadLocal.set(this);
    }
    /**
     * Returns server / cluster;
     * @return
     */
    public String getServerInContext() {
        return mServer;
    }

    /**
     *
     * @param server in shortName or server. Short name always precedes server. There is
     *               validation check here to ensure the passed in server parameter is a valid
     *               long/short server.
     * @throws GoatException this will be thrown if invalid server is passed
     */
    public void setServerInContext(String server) throws GoatException {
        if (server != null) {
            final String tenant = TenantUtil.getTenantFromContext();
            // Without a tenant in context no check is made and any name is accepted.
            if (tenant != null) {
                if ((!Configuration.getInstance(tenant).getShortServers().contains(server))/* short server*/
                        && (!Configuration.getInstance(tenant).getServers().contains(server))/* check only when it is not short server */) {
                    throw new GoatException(9280, server);
                }
            }
            // Lowercased only after validation, so the lists are matched with the caller's casing.
            server = server.toLowerCase();
        }
        mServer = server;
    }

    public static void dispose() {
        // Clears this thread's value; without it the instance stays bound to the thread.
        MSessionLocal.remove();
    }
}
