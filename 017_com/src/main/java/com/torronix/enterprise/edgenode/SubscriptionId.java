/*
 * Wraps a non-null string that identifies a subscription.
 */
package com.torronix.enterprise.edgenode;

import org.immutables.value.Value;

@Value.Immutable
public interface SubscriptionId {
    Class<? extends SubscriptionId> implType = ImmutableSubscriptionId.class;

    static SubscriptionId create(String value) {
        return ImmutableSubscriptionId.of(value);
    }

    String getValue();

    /**
     * Builds a new id and leaves this one as it is: value "s1" with qualifier "retry" gives "s1
     * (retry)".
     */
    default SubscriptionId withQualifier(String qualifier) {
        return create(getValue() + " (" + qualifier + ")");
    }
}
