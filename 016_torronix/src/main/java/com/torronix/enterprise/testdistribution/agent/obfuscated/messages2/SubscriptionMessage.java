/*
 * Common supertype for messages tied to a subscription; it exposes only the SubscriptionId.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.messages2;

import com.torronix.enterprise.testdistribution.agent.obfuscated.descriptors.SubscriptionId;

public interface SubscriptionMessage extends Message {

    SubscriptionId getSubscriptionId();
}
