package com.torronix.enterprise.testdistribution.broker.protocol.messages;

import com.torronix.enterprise.immutables.annotations.Attribute;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.subscription.SubscriptionId;

/**
 * Written from its callers (no part held it): a broker message about the agents of one
 * subscription. Its subscription id is tag 1; each message's own attributes follow from tag 2.
 */
public interface AgentMessage extends BrokerMessage {

    @Attribute(tag = 1, initial = true)
    SubscriptionId getSubscriptionId();

}
