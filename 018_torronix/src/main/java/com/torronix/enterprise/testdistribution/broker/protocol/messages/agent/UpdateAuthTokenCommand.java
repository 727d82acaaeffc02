/*
 * Carries a replacement auth token; its generated toString prints the token as redacted, never its
 * value.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.messages.agent;

import org.immutables.value.Value;

@Value.Immutable
public interface UpdateAuthTokenCommand extends AgentProtocolMessage {
    Class<? extends UpdateAuthTokenCommand> implClass = ImmutableUpdateAuthTokenCommand.class;
}
