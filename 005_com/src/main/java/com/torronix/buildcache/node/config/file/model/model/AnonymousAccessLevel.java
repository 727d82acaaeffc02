/*
 * Lists three anonymous access levels, NONE, READ and READWRITE, in that order.
 */
package com.torronix.buildcache.node.config.file.model.model;

public enum AnonymousAccessLevel {
    NONE,
    READ,
    READWRITE
}
