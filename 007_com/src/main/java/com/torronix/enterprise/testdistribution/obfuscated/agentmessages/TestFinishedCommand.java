/*
 * Declares a Message that reports one finished test as a context hash, a test ID and a duration in
 * milliseconds, built through ImmutableObservedExecutionTimeMessage.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agentmessages;

import org.immutables.value.Value;

@Value.Immutable
public interface TestFinishedCommand extends Message {
    /**
     * CodecRegistry registers this class as command subtype 13.
     */
    Class<? extends TestFinishedCommand> implementation =
            ImmutableObservedExecutionTimeMessage.class;


    static TestFinishedCommand create(long contextHash, String testId, long durationMillis) {
        return ImmutableObservedExecutionTimeMessage.create(contextHash, testId, durationMillis);
    }

}
