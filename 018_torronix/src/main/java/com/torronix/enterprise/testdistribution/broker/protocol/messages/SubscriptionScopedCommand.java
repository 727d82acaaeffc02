/*
 * Common base for broker messages that belong to a single subscription id.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.messages;

import com.torronix.enterprise.testdistribution.broker.protocol.messages.subscription.SubscriptionId;

public interface SubscriptionScopedCommand extends BrokerMessage {

  SubscriptionId getSubscriptionId();

}
