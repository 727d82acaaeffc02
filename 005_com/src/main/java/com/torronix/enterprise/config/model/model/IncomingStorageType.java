/*
 * Defines the two incoming storage kinds, each holding a fixed string literal that value()
 * returns.
 */
package com.torronix.enterprise.config.model.model;

public enum IncomingStorageType {

    DATABASE("Database"),
    OBJECT_STORAGE("ObjectStorage"),
    /**
     * Add new constants above this semicolon.
     */
    ;

    private final String value;

    IncomingStorageType(String literal) {
        this.value = literal;
    }

    public String value() {
        return value;
    }
}
