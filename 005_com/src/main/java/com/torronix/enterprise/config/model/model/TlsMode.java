/*
 * Defines two TLS modes; reordering the constants changes their ordinal values.
 */
package com.torronix.enterprise.config.model.model;

public enum TlsMode {
    START_TLS, IMPLICIT_TLS
}
