/*
 * Immutable subscription to historical execution times, keyed by a context hash. Tag 1 numbers the
 * field for tagged serialization.
 */
package com.torronix.enterprise.message;

import com.torronix.enterprise.immutables.annotations.Attribute;

import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface ExecutionTimesSubscription {

    Class<? extends ExecutionTimesSubscription> IMPLEMENTATION = ImmutableExecutionTimesSubscription.class;

    /**
     * Construction goes through the generated implementation, which receives both the hash and the
     * test identifiers.
     */
    static ExecutionTimesSubscription create(long contextHash, Set<String> testIds) {
        return ImmutableExecutionTimesSubscription.create(contextHash, testIds);
    }

    @Attribute(tag = 1, initial = true)
    long getContextHash();

}
