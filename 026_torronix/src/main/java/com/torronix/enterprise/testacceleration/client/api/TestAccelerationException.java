/*
 * Unchecked exception type for the test acceleration API, with a factory that turns any throwable
 * into this type through Exceptions.convertTo.
 */
package com.torronix.enterprise.testacceleration.client.api;

import com.torronix.enterprise.values.Exceptions;
import com.torronix.nullability.Nullable;

/**
 * Represents all exceptions that can be thrown by the test acceleration public API.
 */
public class TestAccelerationException extends RuntimeException {

    public TestAccelerationException(@Nullable String message) {
        super(message);
    }

    public TestAccelerationException(@Nullable String message, @Nullable Throwable cause) {
        super(message, cause);
    }

    /**
     * Hands the conversion to Exceptions.convertTo, passing the message-and-cause constructor as
     * the factory for the new instance.
     */
    public static TestAccelerationException from(Throwable throwable) {
        return Exceptions.convertTo(throwable, TestAccelerationException.class, TestAccelerationException::new);
    }

}
