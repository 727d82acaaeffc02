/*
 * Immutable record of which JVM argument keys were excluded and for which execution types; the
 * keys are kept in a natural-order sorted set, so a report always lists them alphabetically.
 */
package com.torronix.enterprise.testdistribution.obfuscated.jvmargs;

import java.util.Locale;
import java.util.Set;
import java.util.SortedSet;

import org.immutables.value.Value;

@Value.Immutable
public interface ExclusionReport {

    static ExclusionReport create(Set<ExecutionType> executionTypes, Set<String> jvmArgumentKeys) {
        return ImmutableExclusionReport.create(executionTypes, jvmArgumentKeys);
    }

    Set<ExecutionType> executionTypes();
    @Value.NaturalOrder
    SortedSet<String> jvmArgumentKeys();

    enum ExecutionType {
        LOCAL,
        REMOTE;

        /**
         * Lowercased with Locale.US so the result does not depend on the default locale; REMOTE
         * gives remote.
         */
        public String value() {
            return name().toLowerCase(Locale.US);
        }

    }
}
