/*
 * Immutable record of which JVM system property keys were dropped and for which execution types it
 * applies. It is built through the Immutables-generated class, whose of method takes every
 * attribute as a parameter.
 */
package com.torronix.enterprise.testdistribution.obfuscated.jvmargs;

import java.util.Locale;
import java.util.Set;
import java.util.SortedSet;

import org.immutables.value.Value;

@Value.Style(allParameters = true)
@Value.Immutable
public interface ExclusionReport {
    static ExclusionReport create(
        Set<ExecutionType> executionTypes,
        Set<String> jvmArgumentKeys
    ) {
        return ImmutableExclusionReport.of(executionTypes, jvmArgumentKeys);
    }

    Set<ExecutionType> getExecutionTypes();

    /**
     * Keys come back sorted in natural string order, whatever order they were given in.
     */
    @Value.NaturalOrder
    SortedSet<String> getJvmArgumentKeys();

    enum ExecutionType {
        LOCAL,
        REMOTE;

        /**
         * Locale.ROOT keeps the result the same under every default locale, e.g. REMOTE gives
         * remote.
         */
        public String lowerName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
