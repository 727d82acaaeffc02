/*
 * Command carrying a token string; its printed form shows <redacted> instead of the token.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agent;

import org.immutables.value.Value;

@Value.Immutable
public interface UpdateAuthTokenCommand extends AgentMessage {

    Class<? extends UpdateAuthTokenCommand> implementation = UpdateAuthTokenCommandImpl.class;

}
