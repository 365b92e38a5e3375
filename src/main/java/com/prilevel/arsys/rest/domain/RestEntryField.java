package com.prilevel.arsys.rest.domain;

/**
 * One field value of an entry sent to the client (the value type of RestEntry's field map).
 */
public class RestEntryField {
}
