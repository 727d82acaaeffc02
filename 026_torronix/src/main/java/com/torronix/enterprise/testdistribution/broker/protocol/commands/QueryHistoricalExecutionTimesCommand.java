/*
 * Command asking for past durations of a set of test ids under one context hash.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.commands;

import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface QueryHistoricalExecutionTimesCommand extends ProtocolMessage {
    Class<? extends QueryHistoricalExecutionTimesCommand> implementation = ImmutableQueryHistoricalExecutionTimesCommand.class;

    /**
     * Ids are copied into an unmodifiable, order-keeping set; a null id throws.
     */
    static QueryHistoricalExecutionTimesCommand create(long contextHash, Set<String> testIds) {
        return ImmutableQueryHistoricalExecutionTimesCommand.of(contextHash, testIds);
    }

    long getContextHash();
}
