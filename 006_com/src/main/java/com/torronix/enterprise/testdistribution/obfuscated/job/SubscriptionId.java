/*
 * Immutable wrapper around one string; the static factory builds the generated implementation,
 * which rejects a null value and takes equality, hash code and text form from that string alone.
 */
package com.torronix.enterprise.testdistribution.obfuscated.job;

import com.torronix.enterprise.immutables.annotations.AttributeV1;
import com.torronix.enterprise.immutables.annotations.AttributeV2;

import org.immutables.value.Value;

@Value.Immutable
public interface SubscriptionId {

    Class<? extends SubscriptionId> IMPLEMENTATION_CLASS = SubscriptionIdImpl.class;

    static SubscriptionId createSubscriptionId(String value) {
        return SubscriptionIdImpl.createSubscriptionId2(value);
    }

    @AttributeV1(tag = 1, initial = true)
    @AttributeV2(tag = 1)
    String getValue();
}
