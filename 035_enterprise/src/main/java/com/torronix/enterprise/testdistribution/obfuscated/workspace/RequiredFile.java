/*
 * Immutable record of one file or directory that a workspace needs: its client path, a directory
 * flag and a content hash string, built positionally through create.
 */
package com.torronix.enterprise.testdistribution.obfuscated.workspace;

import com.torronix.enterprise.testdistribution.obfuscated.remote.ClientPath;

import org.immutables.value.Value;

@Value.Style(allParameters = true)
@Value.Immutable
public interface RequiredFile {

    Class<? extends RequiredFile> TYPE = ImmutableRequiredFile.class;

    static RequiredFile create(ClientPath clientPath, boolean directory, String contentHash) {
        return ImmutableRequiredFile.of(clientPath, directory, contentHash);
    }

    ClientPath getClientPath();

    boolean isDirectory();

    String getContentHash();
}
