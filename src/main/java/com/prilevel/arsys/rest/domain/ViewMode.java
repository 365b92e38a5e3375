/*
 * Three lowercase modes; valueOf and name() use these exact spellings.
 */
package com.prilevel.arsys.rest.domain;

public enum  ViewMode {
    create,
    view,
    update
}
