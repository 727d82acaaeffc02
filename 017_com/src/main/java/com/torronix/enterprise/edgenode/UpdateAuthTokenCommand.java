/*
 * Immutable agent message carrying a token string, built through UpdateAuthTokenCommandImpl.of,
 * which throws on null.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.AgentMessage;

import org.immutables.value.Value;

@Value.Immutable
public interface UpdateAuthTokenCommand extends AgentMessage {
    Class<? extends UpdateAuthTokenCommand> implementationClass = UpdateAuthTokenCommandImpl.class;

    /**
     * Redacted, so toString prints <redacted> instead of the token.
     */
    @Value.Redacted
    String getToken();

    static UpdateAuthTokenCommand create(String token) {
        return UpdateAuthTokenCommandImpl.of(token);
    }
}
