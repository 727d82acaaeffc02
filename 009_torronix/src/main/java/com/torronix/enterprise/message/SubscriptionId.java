/*
 * Immutable wrapper around a subscription identifier string.
 */
package com.torronix.enterprise.message;

import com.torronix.enterprise.immutables.annotations.Attribute;

import org.immutables.value.Value;

@Value.Immutable
public interface SubscriptionId {

    Class<? extends SubscriptionId> IMPLEMENTATION = ImmutableSubscriptionId.class;

    /**
     * A null value is rejected with NullPointerException by the generated constructor.
     */
    static SubscriptionId of(String value) {
        return ImmutableSubscriptionId.of(value);
    }

    @Attribute(tag = 1, initial = true)
    String getValue();
}
