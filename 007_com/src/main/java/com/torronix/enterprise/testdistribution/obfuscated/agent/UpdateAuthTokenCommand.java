package com.torronix.enterprise.testdistribution.obfuscated.agent;

import org.immutables.value.Value;

/**
 * A command to update the auth token.
 */
@Value.Immutable
public interface UpdateAuthTokenCommand extends AgentMessage {
    /**
     * Points at the generated class, whose toString redacts the token so it stays out of logs.
     */
    Class<? extends UpdateAuthTokenCommand> implementationClass = ImmutableUpdateAuthTokenCommand.class;
}
