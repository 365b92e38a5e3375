/*
 * Declares lifecycle operations for an object tied to an ARServerUser context: create, load, store
 * and remove, plus activate, passivate and clear.
 */
package com.prilevel.arsys.api;

public interface IARPersistentObject {
    void activate();

    void clear();

    void create() throws ARException;

    void load() throws ARException;

    void passivate();

    void remove() throws ARException;

    void setContext(ARServerUser aRServerUser);

    void store() throws ARException;

    void unsetContext();
}
