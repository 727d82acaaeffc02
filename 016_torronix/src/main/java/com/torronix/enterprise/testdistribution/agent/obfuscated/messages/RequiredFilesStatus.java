/*
 * Immutable agent message that pairs the set of missing file hashes with the set of present ones.
 * create hands both sets to ImmutableRequiredFilesStatus.of, which rejects null elements, merges
 * duplicates and keeps each set unmodifiable in its original iteration order.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.messages;

import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.FileHash;

import java.util.Set;

import org.immutables.value.Value;

/**
 * Message describing which files are missing and which are present.
 */
@Value.Immutable
public interface RequiredFilesStatus extends AgentMessage {
    Class<? extends RequiredFilesStatus> TYPE = ImmutableRequiredFilesStatus.class;

    static RequiredFilesStatus create(Set<FileHash> missingFiles, Set<FileHash> presentFiles) {
        return ImmutableRequiredFilesStatus.of(missingFiles, presentFiles);
    }

    Set<FileHash> getMissingFiles();
    Set<FileHash> getPresentFiles();
}
