package com.torronix.enterprise.testacceleration.client.api;

import com.torronix.nullability.Nullable;

/**
 * Represents all exceptions that can be thrown by the test selection public API.
 */
public class TestSelectionException extends RuntimeException {

    /**
     * Carries only a message; there is no cause-taking constructor here.
     */
    public TestSelectionException(@Nullable String message) {
        super(message);
    }
}
