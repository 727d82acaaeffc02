/*
 * Lists the two audiences an ApplicationConfig2 can target.
 */
package com.torronix.enterprise.edgenode;

public enum Audience {
    PUBLIC,
    PRIVATE
}
