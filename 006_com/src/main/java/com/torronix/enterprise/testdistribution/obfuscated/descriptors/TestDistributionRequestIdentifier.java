/*
 * Immutable key pairing a root project name with a subscription id; create builds it through
 * ImmutableTestDistributionRequestIdentifier, which rejects nulls and compares both fields for
 * equality.
 */
package com.torronix.enterprise.testdistribution.obfuscated.descriptors;

import com.torronix.enterprise.testdistribution.obfuscated.agentmessages.SubscriptionId;

import org.immutables.value.Value;

@Value.Immutable
public interface TestDistributionRequestIdentifier {
    static TestDistributionRequestIdentifier create(String rootProjectName, SubscriptionId subscriptionId) {
        return ImmutableTestDistributionRequestIdentifier.of(rootProjectName, subscriptionId);
    }

    String getRootProjectName();

    SubscriptionId getSubscriptionId();
}
