package com.torronix.enterprise.testdistribution.agent.obfuscated.messages2;

import org.immutables.value.Value;

@Value.Immutable
public interface TestDurationRecord extends Message {

    /**
     * The serializer registry registers this class, so changing it changes what is written under
     * that id.
     */
    Class<? extends TestDurationRecord> TYPE = TestDurationRecordImpl.class;

    /**
     * Goes through the generated implementation, which rejects null arguments for object values.
     */
    static TestDurationRecord create(long contextHash, String testId, long durationMillis) {
        return TestDurationRecordImpl.of(contextHash, testId, durationMillis);
    }

    long getContextHash();

    String getTestId();

    long getDurationMillis();

}
