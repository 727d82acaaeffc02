/*
 * Immutable message recording one test's duration in milliseconds under a context hash; create
 * sets all three attributes on the generated builder before building, and TYPE names that class
 * for serializer registration.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.messages2;

import org.immutables.value.Value;

@Value.Immutable
public interface TestDurationRecord extends Message {

    Class<? extends TestDurationRecord> TYPE = ImmutableTestDurationRecord.class;

    static TestDurationRecord create(long contextHash, String testId, long durationMillis) {
        return ImmutableTestDurationRecord.builder().contextHash(contextHash).testId(testId).durationMillis(durationMillis).build();
    }

    long getContextHash();

    String getTestId();

    long getDurationMillis();

}
