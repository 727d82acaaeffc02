/*
 * Agent message with no fields; the generated class keeps one shared instance, and all instances
 * compare equal.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agent;

import org.immutables.value.Value;

/**
 * A command to stop the worker.
 */
@Value.Immutable(singleton = true)
public interface StopWorkerCommand extends AgentMessage {

    Class<? extends StopWorkerCommand> implementationClass = ImmutableStopWorkerCommand.class;
}
