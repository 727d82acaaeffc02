/*
 * Immutable message carrying one piece of output with its timestamp, destination and text,
 * optionally tied to a test; it is both a Message and an OutputEvent, and instances come from
 * TestOutputImpl.
 */
package com.torronix.enterprise.testdistribution.obfuscated.model;

import java.time.Instant;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@Value.Immutable
public interface TestOutput extends Message, OutputEvent {

    Class<? extends TestOutput> TYPE = TestOutputImpl.class;

    static TestOutput create(Instant instant, @Nullable TestId testId, OutputEvent.OutputDestination destination, String message) {
        return TestOutputImpl.of(instant, testId, destination, message);
    }

    @Override
    Instant getInstant();
    /**
     * Nullable, unlike the other attributes, so output need not be tied to a test.
     */
    @Nullable TestId getTestId();
    @Override
    OutputEvent.OutputDestination getDestination();
    @Override
    String getMessage();

}
