/*
 * Wraps a string in an immutable value that is compared and hashed by that string; SubscriptionId2
 * implements it and rejects a null value.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agentmessages;

import com.torronix.enterprise.immutables.annotations.Attribute;

import org.immutables.value.Value;

@Value.Immutable
public interface SubscriptionId {
    Class<? extends SubscriptionId> implementation =
            SubscriptionId2.class;

    static SubscriptionId create(String value) {
        return SubscriptionId2.create(value);
    }

    /**
     * Tag 1 matches the serializer tag on SubscriptionId2's value field.
     */
    @Attribute(tag = 1, initial = true) String getValue();


}
