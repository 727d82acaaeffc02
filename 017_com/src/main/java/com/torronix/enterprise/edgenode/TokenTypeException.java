/*
 * InvalidClaimException raised when a token's type differs from the expected one. It keeps both
 * type values for callers, and its message lists the received type before the expected one.
 */
package com.torronix.enterprise.edgenode;

import com.auth0.jwt.exceptions.InvalidClaimException;

public class TokenTypeException extends InvalidClaimException {
    public final String expectedType;
    public final String actualType;

    public TokenTypeException(String expectedType, String actualType) {
        super("Token type was incorrect: received %s, expected %s".formatted(actualType, expectedType));
        this.expectedType = expectedType;
        this.actualType = actualType;
    }
}
