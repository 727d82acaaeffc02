/*
 * Immutable agent message splitting file hashes into missing and present sets; create hands both
 * to RequiredFilesStatusMessageImpl.of, which throws on a null set or element and copies each into
 * an unmodifiable, order-keeping set without duplicates.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.AgentMessage;

import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface RequiredFilesStatusMessage extends AgentMessage {
    Class<? extends RequiredFilesStatusMessage> implementationClass = RequiredFilesStatusMessageImpl.class;

    Set<FileHash> getMissingFiles();

    Set<FileHash> getPresentFiles();

    static RequiredFilesStatusMessage create(Set<FileHash> missingFiles, Set<FileHash> presentFiles) {
        return RequiredFilesStatusMessageImpl.of(missingFiles, presentFiles);
    }
}
