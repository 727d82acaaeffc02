/*
 * Enum of exactly two constants, READ and READWRITE, carrying no fields or methods.
 */
package com.torronix.buildcache.node.config.file.model.model;

public enum AccessMode {
    READ,
    READWRITE
}
