package com.torronix.enterprise.buildcachenode;

/**
 * Thrown by {@link Quantity#parse(String)}; the kind says why the value was refused.
 */
public final class QuantityException extends RuntimeException {

    public enum Kind {
        MALFORMED,
        TOO_LARGE
    }

    public final Kind kind;

    QuantityException(Kind kind, String value) {
        super(kind + ": " + value);
        this.kind = kind;
    }

}
