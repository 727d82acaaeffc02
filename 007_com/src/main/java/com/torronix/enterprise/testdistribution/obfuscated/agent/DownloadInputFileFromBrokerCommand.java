package com.torronix.enterprise.testdistribution.obfuscated.agent;

import org.immutables.value.Value;

/**
 * A command to download the input file with a given hash from the broker.
 */
@Value.Immutable
public interface DownloadInputFileFromBrokerCommand extends AgentMessage {
    /**
     * Points at the generated class; two commands are equal when their content hashes are equal.
     */
    Class<? extends DownloadInputFileFromBrokerCommand> implementationClass = ImmutableDownloadInputFileFromBrokerCommand.class;
}
