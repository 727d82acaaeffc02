/*
 * Names a file or directory on the client that the session needs, together with its content hash;
 * create() passes all three values to the generated implementation.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.session;

import com.torronix.enterprise.testdistribution.worker.obfuscated.common.ContentHash;

import org.immutables.value.Value;

@Value.Immutable
public interface RequiredFile {

  Class<? extends RequiredFile> TYPE = RequiredFileImpl.class;

  static RequiredFile create(ClientPath clientPath, boolean directory, ContentHash contentHash) {
    return RequiredFileImpl.of(clientPath, directory, contentHash);
  }

  ClientPath getClientPath();

  boolean isDirectory();

  ContentHash getContentHash();

}
