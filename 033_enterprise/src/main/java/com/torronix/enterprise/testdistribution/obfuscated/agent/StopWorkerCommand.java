/*
 * Field-free command; every instance compares equal, hashes to 0 and prints as
 * StopWorkerCommand{}.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agent;

import org.immutables.value.Value;

@Value.Immutable(singleton = true)
public interface StopWorkerCommand extends AgentMessage {

    Class<? extends StopWorkerCommand> implementation = StopWorkerCommandImpl.class;

}
