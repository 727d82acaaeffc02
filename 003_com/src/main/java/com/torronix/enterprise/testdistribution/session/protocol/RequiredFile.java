/*
 * Immutable record of a client file or directory together with its content hash; all three
 * attributes take part in equality.
 */
package com.torronix.enterprise.testdistribution.session.protocol;

import com.torronix.enterprise.testdistribution.common.hashing.ContentHash;

import org.immutables.value.Value;

@Value.Immutable
public interface RequiredFile {

    Class<? extends RequiredFile> TYPE = ImmutableRequiredFile.class;

    /**
     * Throws NullPointerException if clientPath or contentHash is null.
     */
    static RequiredFile create(ClientPath clientPath, boolean directory, ContentHash contentHash) {
        return ImmutableRequiredFile.of(clientPath, directory, contentHash);
    }

    ClientPath getClientPath();

    boolean isDirectory();

    ContentHash getContentHash();

}
