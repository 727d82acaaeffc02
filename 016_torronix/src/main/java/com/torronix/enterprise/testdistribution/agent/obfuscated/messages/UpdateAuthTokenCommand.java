/*
 * Immutable agent message carrying a replacement authentication token. create passes the token to
 * ImmutableUpdateAuthTokenCommand.of, which rejects null.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.messages;

import org.immutables.value.Value;

/**
 * Command carrying an updated authentication token.
 */
@Value.Immutable
public interface UpdateAuthTokenCommand extends AgentMessage {
    Class<? extends UpdateAuthTokenCommand> TYPE = ImmutableUpdateAuthTokenCommand.class;

    static UpdateAuthTokenCommand create(String token) {
        return ImmutableUpdateAuthTokenCommand.of(token);
    }

    /**
     * Redacted, so toString prints <redacted> instead of the token.
     */
    @Value.Redacted
    String getToken();
}
