package com.torronix.obfuscation.jackson;

/**
 * A type whose JSON property names would not survive obfuscation.
 */
public final class JacksonObfuscationVerificationException extends RuntimeException {

    public JacksonObfuscationVerificationException(String message) {
        super(message);
    }
}
