/*
 * Unchecked exception for the test acceleration client; from() converts any throwable into one by
 * handing it to Exceptions.wrap.
 */
package com.torronix.enterprise.testacceleration.client.api;

import com.torronix.enterprise.common.lang.Exceptions;
import com.torronix.nullability.Nullable;

import java.io.Serializable;
import java.util.function.BiFunction;

public class TestAccelerationException extends RuntimeException {

    public TestAccelerationException(@Nullable String message) {
        super(message);
    }

    public TestAccelerationException(@Nullable String message, @Nullable Throwable cause) {
        super(message, cause);
    }

    /**
     * Gives the helper this class plus a serializable constructor reference taking a message and a
     * cause, from which it can build an instance.
     */
    public static TestAccelerationException from(Throwable throwable) {
        return Exceptions.wrap(throwable, TestAccelerationException.class,
            (BiFunction<String, Throwable, TestAccelerationException> & Serializable) TestAccelerationException::new);
    }

}
