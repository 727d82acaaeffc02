/*
 * Reports that the test named by a TestId finished at an Instant, with its TestResult.
 */
package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
@Value.Style(allParameters = true, typeImmutable = "*Impl")
public interface TestFinished extends Timestamped, Message {

    Class<? extends TestFinished> TYPE = TestFinishedImpl.class;

    /**
     * Arguments follow getter order, with the instant inherited from Timestamped first.
     */
    static TestFinished create(Instant instant, TestId testId, TestResult testResult) {
        return TestFinishedImpl.of(instant, testId, testResult);
    }

    @Override
    Instant getInstant();

    TestId getTestId();

    TestResult getTestResult();

}
