/*
 * Records which JVM argument keys were removed and for which execution types. The keys are kept in
 * natural sorted order, so two reports with the same keys compare equal whatever order the keys
 * were added in.
 */
package com.torronix.enterprise.testacceleration.client.jvmargs;

import java.util.Locale;
import java.util.Set;
import java.util.SortedSet;

import org.immutables.value.Value;

@Value.Immutable
public interface JvmArgumentsExclusion {

    static JvmArgumentsExclusion of(Set<ExecutionType> executionTypes, Set<String> jvmArgumentKeys) {
        return ImmutableJvmArgsExcluded.of(executionTypes, jvmArgumentKeys);
    }

    Set<ExecutionType> getExecutionTypes();

    @Value.NaturalOrder
    SortedSet<String> getJvmArgumentKeys();

    enum ExecutionType {
        LOCAL, REMOTE;

        /**
         * Uses Locale.ROOT so the lower-case name does not depend on the default locale.
         */
        public String getLowerCaseName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

}
