/*
 * Job spec asking for past execution times of a set of test ids under one context hash.
 */
package com.torronix.enterprise.edgenode;

import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface QueryHistoricalExecutionTimesCommand extends JobSpec {
    Class<? extends QueryHistoricalExecutionTimesCommand> implType = ImmutableQueryHistoricalExecutionTimesCommand.class;

    /**
     * The implementation copies the ids into an unmodifiable set in their iteration order and
     * rejects any null element.
     */
    static QueryHistoricalExecutionTimesCommand create(long contextHash, Set<String> testIds) {
        return ImmutableQueryHistoricalExecutionTimesCommand.of(contextHash, testIds);
    }

    long getContextHash();

    Set<String> getTestIds();
}
