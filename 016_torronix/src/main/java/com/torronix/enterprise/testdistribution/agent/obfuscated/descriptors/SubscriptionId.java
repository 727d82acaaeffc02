/*
 * Immutable wrapper around a single string id, created through the generated SubscriptionIdImpl.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.descriptors;

import org.immutables.value.Value;

@Value.Immutable
public interface SubscriptionId {

    Class<? extends SubscriptionId> TYPE = SubscriptionIdImpl.class;

    static SubscriptionId of(String value) {
        return SubscriptionIdImpl.of(value);
    }

    String getValue();

    /**
     * Returns a new id and leaves this one unchanged; "s1" with qualifier "retry" gives "s1
     * (retry)".
     */
    default SubscriptionId withQualifier(String qualifier) {
        return of(getValue() + " (" + qualifier + ")");
    }

}
