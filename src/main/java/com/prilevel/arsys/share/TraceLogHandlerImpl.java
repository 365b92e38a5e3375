/*
 * Builds trace identifiers of the form coreId:counter and passes them to server calls. One shared
 * handler keeps a synchronized map from core id to counter: getCounter registers a zero counter
 * for a new id, setCounter updates it and remove drops it. The core id normally comes from the
 * session. The "MidTier Service" user instead uses one random id generated when the class loads.
 * registerTraceID creates a new core id for a session and sends it to the client as a cookie.
 */
package com.prilevel.arsys.share;

import com.prilevel.arsys.api.ARServerUser;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.log.TraceLogHandler;
import com.prilevel.arsys.stubs.SessionData;
import com.prilevel.arsys.support.RandomGenerator;

import jakarta.servlet.http.Cookie;
import jakarta.servlet.http.HttpServletResponse;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class TraceLogHandlerImpl extends TraceLogHandler
{
    /**
     * Keyed by core id; getCounter never adds randomMTID to this map.
     */
    private Map<String, Integer> TRACED_SESSIONS = Collections.synchronizedMap(new HashMap<>());
    private final static TraceLogHandlerImpl handler = new TraceLogHandlerImpl();
    // Random MS id will be consistent throughout the life of the MS afterwards
    public final static String randomMTID = getRandomMTID();
    public static final String TRACEID = "TRID";

    private TraceLogHandlerImpl()
    {
    }

    public static TraceLogHandlerImpl gethandler()
    {
        return handler;
    }

    private static String getRandomMTID() {
        // If generation fails, the id stays an empty string and a warning is printed.
        String id = "";
        try {
            id = RandomGenerator.generateRandomId("SHA1PRNG", 10);
        } catch (Exception ex) {
            System.out.print(Log.sdf.format(new Date())+ " WARNING Failed to generate MTID com.prilevel.arsys.share.TraceLogHandlerImpl");
        }
        return id;
    }

    @Override
    public String getCoreId()
    {
        SessionData sessData = SessionData.get();
        String coreId = null;
        if (sessData != null) {
            // Calls from the service user share randomMTID instead of a per-session id. Null is
            // returned when there is no session or the session holds no core id.
            if ("MidTier Service".equals(sessData.getUserName())) {
                coreId = randomMTID;
            } else if (sessData.getTRCoreId() != null) {
                coreId = sessData.getTRCoreId();
            }
        }
        return coreId;
    }

    public int getCounter(String coreId)
    {
        int counter = 0;
        Integer stored = TRACED_SESSIONS.get(coreId);
        if (stored != null) {
            counter = stored;
        } else if (!randomMTID.equals(coreId)) {
            setCounter(coreId, counter);
        }
        return counter;
    }

    public void setCounter(String coreId, int counter)
    {
        if (coreId != null) {
            TRACED_SESSIONS.put(coreId, counter);
        }
    }

    public String getTraceId()
    {
        String coreId = getCoreId();
        if (coreId == null) {
            return "null";
        }
        int counter = getCounter(coreId);
        return coreId + ":" + String.format("%07d", counter);
    }

    public void setARTraceId(ARServerUser context)
    {
        String user = context.getUser();
        if ("MidTier Service".equals(user)) { // ensure that AR gets MTID as TRID for method calls from service user
            String coreId = randomMTID;
            context.setTraceId(coreId);
            context.setTRCounter(getCounter(coreId));
            context.setTRCounterLocked(true);
        } else {
            String coreId = getCoreId();
            // For other users the context gets no trace id when the session holds no core id.
            if (coreId != null) {
                context.setTraceId(coreId);
                context.setTRCounter(getCounter(coreId));
                context.setTRCounterLocked(true);
            }
        }
    }

    public void registerTraceID(HttpServletResponse response, SessionData sessData)
    {
        String coreId = ARServerUser.generateTRCoreId();
        if (sessData != null) {
            sessData.setTRCoreId(coreId);
        }
        // The cookie value carries counter 1 and the path "/" makes it visible to the whole site;
        // the counter map is not updated here.
        Cookie cookie = new Cookie(TRACEID, coreId + ":1");

        cookie.setPath("/");
        cookie.setVersion(0);

        response.addCookie(cookie);
    }

    public void remove(String coreId)
    {
        TRACED_SESSIONS.remove(coreId);
    }

}
