/*
 * Defines a field-less agent request whose create() always hands back the one shared instance held
 * by the generated immutable class.
 */
package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import org.immutables.value.Value;

@Value.Immutable(singleton = true)
public interface CloseSessionCommand extends AgentRequest {

    Class<? extends CloseSessionCommand> TYPE = ImmutableCloseSessionCommand.class;

    static CloseSessionCommand create() {
        return ImmutableCloseSessionCommand.of();
    }
}
