/*
 * Memberless marker interface extended by the broker commands and messages.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.messages;

public interface BrokerMessage {
}
