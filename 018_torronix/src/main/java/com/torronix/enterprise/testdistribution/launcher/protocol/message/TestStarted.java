/*
 * Reports that the test named by a TestId started at an Instant, with a TestInfo describing it.
 */
package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
@Value.Style(allParameters = true, typeImmutable = "*Impl")
public interface TestStarted extends Timestamped, Message {

    Class<? extends TestStarted> TYPE = TestStartedImpl.class;

    /**
     * Arguments follow getter order, with the Timestamped instant first.
     */
    static TestStarted create(Instant instant, TestId testId, TestInfo testInfo) {
        return TestStartedImpl.of(instant, testId, testInfo);
    }

    @Override
    Instant getInstant();

    TestId getTestId();

    TestInfo getTestInfo();

}
