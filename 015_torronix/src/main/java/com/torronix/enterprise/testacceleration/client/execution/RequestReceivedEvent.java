/*
 * Immutable event wrapping a received TestExecutionRequest, created together with the time it
 * arrived.
 */
package com.torronix.enterprise.testacceleration.client.execution;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface RequestReceivedEvent {

    static RequestReceivedEvent create(Instant timestamp, TestExecutionRequest request) {
        return ImmutableTestAccelerationRequestEvent.create(timestamp, request);
    }

    TestExecutionRequest getRequest();

}
