/*
 * Common supertype for payloads addressed to a subscription, exposing its id.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agent;

import com.torronix.enterprise.testdistribution.obfuscated.subscription.SubscriptionId;

public interface SubscriptionCommand extends Payload {

  SubscriptionId getSubscriptionId();

}
