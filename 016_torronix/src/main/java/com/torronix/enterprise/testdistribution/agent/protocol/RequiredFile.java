package com.torronix.enterprise.testdistribution.agent.protocol;

import org.immutables.value.Value;

/**
 * Describes a required file by its client path and content hash.
 */
@Value.Style(allParameters = true)
@Value.Immutable
public interface RequiredFile {

    /**
     * Arguments are passed positionally to the generated of(...), so their order must stay
     * clientPath, directory, contentHash.
     */
    static RequiredFile create(String clientPath, boolean directory, String contentHash) {
        return ImmutableRequiredFile.of(clientPath, directory, contentHash);
    }

    /**
     * The path of the file on the client.
     */
    String getClientPath();

    /**
     * Marks the client path as a directory, yet a content hash is still required.
     */
    boolean isDirectory();

    /**
     * The hash of the file's content.
     */
    String getContentHash();
}
