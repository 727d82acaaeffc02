/*
 * Agent message naming one input file by its FileHash; create() requires a non-null hash, and
 * equality and hash code follow that hash alone.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.messages;

import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.FileHash;

import org.immutables.value.Value;

@Value.Immutable
public interface DownloadInputFileFromBrokerCommand extends AgentMessage {
    Class<? extends DownloadInputFileFromBrokerCommand> TYPE = DownloadInputFileFromBrokerCommandImpl.class;

    static DownloadInputFileFromBrokerCommand create(FileHash hash) {
        return DownloadInputFileFromBrokerCommandImpl.of(hash);
    }

    FileHash getHash();
}
