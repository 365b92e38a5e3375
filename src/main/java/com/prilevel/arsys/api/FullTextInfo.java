package com.prilevel.arsys.api;

/**
 * One full-text search setting of the server, as the server hands it back and takes it.
 */
public class FullTextInfo {
}
