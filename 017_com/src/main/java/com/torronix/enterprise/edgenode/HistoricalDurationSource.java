package com.torronix.enterprise.edgenode;

import java.util.Map;
import java.util.Set;

import ratpack.exec.Promise;

@FunctionalInterface
public interface HistoricalDurationSource {

    /**
     * Default when no other source is bound: every lookup completes with an empty map.
     */
    HistoricalDurationSource NO_OP = (contextHash, testIdHashes) -> Promise.value(Map.of());

    /**
     * Returns historical durations for the given tests in the given execution context.
     */
    Promise<Map<Long, Long>> durations(long contextHash, Set<Long> testIdHashes);

}
