/*
 * Common base for messages addressed to a single subscription.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agentmessages;

public interface SubscriptionMessage extends Message {
    SubscriptionId getSubscriptionId();
}
