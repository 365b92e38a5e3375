package com.prilevel.arsys.api;

/**
 * Marks the identifier classes (names and entry ids); it declares no members.
 */
public interface IARIdentifier {
}
