/*
 * Claim failure for a token whose token_type differs from the expected one. AccessToken reads
 * actualType to tell refresh tokens apart.
 */
package com.torronix.enterprise.access.token;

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
