package com.torronix.enterprise.testdistribution.worker.obfuscated.remote;

import com.torronix.enterprise.testdistribution.worker.obfuscated.serialization.FileHash;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.ClientPath;

/**
 * A file the workspace needs before tests run, fetched from the build by its content hash.
 */
public interface RequiredFile {
    Class<? extends RequiredFile> TYPE = RequiredFileImpl.class;

    static RequiredFile create(ClientPath clientPath, boolean isDirectory, FileHash contentHash) {
        return RequiredFileImpl.of(clientPath, isDirectory, contentHash);
    }

    ClientPath getClientPath();

    boolean isDirectory();

    FileHash getContentHash();
}
