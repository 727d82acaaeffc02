/*
 * Immutable message recording a test start with its timestamp, id and info; here TestId and
 * TestInfo come from the launcher protocol packages, not the same-named types of this package.
 */
package com.torronix.enterprise.testdistribution.obfuscated.model;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestInfo;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface TestStarted extends Message {

    Class<? extends TestStarted> TYPE = TestStartedImpl.class;

    static TestStarted create(Instant instant, TestId testId, TestInfo testInfo) {
        return TestStartedImpl.of(instant, testId, testInfo);
    }

    Instant getInstant();
    TestId getTestId();
    TestInfo getTestInfo();

}
