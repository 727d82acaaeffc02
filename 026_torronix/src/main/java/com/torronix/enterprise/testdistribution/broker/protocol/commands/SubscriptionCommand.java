/*
 * Common contract for protocol messages addressed to one subscription by its id.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.commands;

import com.torronix.enterprise.testdistribution.broker.protocol.model.types.SubscriptionId;

public interface SubscriptionCommand extends ProtocolMessage {
    SubscriptionId getSubscriptionId();
}
