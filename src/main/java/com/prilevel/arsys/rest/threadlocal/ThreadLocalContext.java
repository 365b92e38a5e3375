/*
 * Keeps a per-thread map of named values, with the ThreadContext stored under its class name;
 * cleanUp drops the whole map so a reused thread starts empty next time.
 */
package com.prilevel.arsys.rest.threadlocal;

import java.util.HashMap;
import java.util.Map;

public class ThreadLocalContext {

    private static ThreadLocal<Map<String, Object>> threadLocal = new ThreadLocal<Map<String, Object>>() {
        @Override
        protected HashMap<String, Object> initialValue() {
            return new HashMap<String, Object>();
        }
    };

    public static void setThreadContext(ThreadContext threadContext) {
        threadLocal.get().put(ThreadContext.class.getName(), threadContext);
    }

    public static ThreadContext getThreadContext() {
        return (ThreadContext) threadLocal.get().get(ThreadContext.class.getName());
    }

    public static void cleanUp() {
        threadLocal.remove();
    }
    
    public static void putValue(String name, Object value) {
        threadLocal.get().put(name, value);
    }

    public static Object getValue(String name) {
       return threadLocal.get().get(name);
    }

    public static void removeValue(String name) {
        threadLocal.get().remove(name);
    }
}
