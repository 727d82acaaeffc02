/*
 * Reports text written by a test, tagged with the time, the TestId and its OutputDestination.
 */
package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
@Value.Style(allParameters = true, typeImmutable = "*Impl")
public interface TestOutputReported extends Timestamped, Message, OutputMessage {

    Class<? extends TestOutputReported> TYPE = TestOutputReportedImpl.class;

    static TestOutputReported create(Instant instant, TestId testId, OutputDestination destination, String message) {
        return TestOutputReportedImpl.of(instant, testId, destination, message);
    }

    @Override
    Instant getInstant();

    TestId getTestId();

    /**
     * These accessors and getInstant implement OutputMessage and Timestamped, so code that handles
     * those interfaces can read this message too.
     */
    @Override
    OutputMessage.OutputDestination getDestination();

    @Override
    String getMessage();

}
