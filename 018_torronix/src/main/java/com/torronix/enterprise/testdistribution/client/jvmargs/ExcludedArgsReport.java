/*
 * Immutable record of which system-property keys were removed and for which execution types, built
 * by SystemPropertySanitizer and delivered to SanitizationListener.
 */
package com.torronix.enterprise.testdistribution.client.jvmargs;

import java.util.Set;

import org.immutables.value.Value;

@Value.Style(allParameters = true)
@Value.Immutable
public interface ExcludedArgsReport {

    static ExcludedArgsReport create(Set<ExecutionType> executionTypes, Set<String> jvmArgumentKeys) {
        return ImmutableExcludedArgsReport.of(executionTypes, jvmArgumentKeys);
    }

    Set<ExecutionType> getExecutionTypes();

    Set<String> getJvmArgumentKeys();

    enum ExecutionType {
        LOCAL, REMOTE
    }

}
