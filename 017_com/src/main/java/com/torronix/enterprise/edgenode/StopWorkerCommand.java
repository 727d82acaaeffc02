/*
 * Attribute-free agent message; instance returns the shared StopWorkerCommandImpl constant, so
 * each call yields the same object and all instances compare equal.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.AgentMessage;

import org.immutables.value.Value;

@Value.Immutable(singleton = true)
public interface StopWorkerCommand extends AgentMessage {
    Class<? extends StopWorkerCommand> implementationClass = StopWorkerCommandImpl.class;

    static StopWorkerCommand instance() {
        return StopWorkerCommandImpl.of();
    }
}
