/*
 * Pairs a root project name with a subscription ID as an immutable value whose fields are never
 * null.
 */
package com.torronix.enterprise.testacceleration.client.descriptors;

import com.torronix.enterprise.testdistribution.broker.protocol.common.subscription.SubscriptionId;

import java.util.function.UnaryOperator;

import org.immutables.value.Value;

@Value.Immutable(copy = false)
public interface TestDistributionRequestIdentifier {

    static TestDistributionRequestIdentifier create(String rootProjectName, SubscriptionId subscriptionId) {
        return ImmutableTestDistributionRequestIdentifier.create(rootProjectName, subscriptionId);
    }

    String getRootProjectName();

    SubscriptionId getSubscriptionId();

    /**
     * Returns a new identifier and leaves this one unchanged. The builder copies both fields, then
     * the mapped ID replaces the old one. A null result from the operator fails in
     * setSubscriptionId.
     */
    default TestDistributionRequestIdentifier mapSubscriptionId(UnaryOperator<SubscriptionId> subscriptionId) {
        return ImmutableTestDistributionRequestIdentifier.builder()
            .from(this)
            .setSubscriptionId(subscriptionId.apply(getSubscriptionId()))
            .build();
    }
}
