package com.prilevel.arsys.api;

/**
 * The outcome of one call within a bulk entry transaction, as the server hands it back at its end.
 */
public class BulkEntryReturn {
}
