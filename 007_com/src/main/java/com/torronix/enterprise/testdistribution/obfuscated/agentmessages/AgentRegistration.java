/*
 * Registration message carrying a subscription id, a worker jar content hash and a secret.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agentmessages;

import com.torronix.enterprise.immutables.annotations.Attribute;

import org.immutables.value.Value;

@Value.Immutable
public interface AgentRegistration extends Message {
    Class<? extends AgentRegistration> implementation = PartitionEventListener.class;

    /**
     * This type extends Message directly rather than SubscriptionMessage, so it declares its own
     * subscription id at tag 1.
     */
    @Attribute(tag = 1, initial = true)
    SubscriptionId getSubscriptionId();

    @Attribute(tag = 2, initial = true)
    com.torronix.enterprise.testdistribution.obfuscated.common.ContentHash getWorkerJarHash();

    /**
     * Redacted so that it does not appear in the string form.
     */
    @Value.Redacted
    @Attribute(tag = 3, initial = true)
    String getSecret();
}
