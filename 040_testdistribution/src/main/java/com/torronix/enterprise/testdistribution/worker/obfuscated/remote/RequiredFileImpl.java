package com.torronix.enterprise.testdistribution.worker.obfuscated.remote;

import com.torronix.enterprise.testdistribution.worker.obfuscated.serialization.FileHash;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.ClientPath;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "RequiredFile", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class RequiredFileImpl
    implements RequiredFile {
  private final ClientPath clientPath;
  private final boolean isDirectory;
  private final FileHash contentHash;

  private RequiredFileImpl() {
    this.clientPath = null;
    this.isDirectory = false;
    this.contentHash = null;
  }

  private RequiredFileImpl(ClientPath clientPath, boolean isDirectory, FileHash contentHash) {
    this.clientPath = Objects.requireNonNull(clientPath, "clientPath");
    this.isDirectory = isDirectory;
    this.contentHash = Objects.requireNonNull(contentHash, "contentHash");
  }

  @Override
  public ClientPath getClientPath() {
    return clientPath;
  }

  @Override
  public boolean isDirectory() {
    return isDirectory;
  }

  @Override
  public FileHash getContentHash() {
    return contentHash;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof RequiredFileImpl
        && equalTo((RequiredFileImpl) another);
  }

  private boolean equalTo(RequiredFileImpl another) {
    return clientPath.equals(another.clientPath)
        && isDirectory == another.isDirectory
        && contentHash.equals(another.contentHash);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + clientPath.hashCode();
    h += (h << 5) + Boolean.hashCode(isDirectory);
    h += (h << 5) + contentHash.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "RequiredFile{"
        + "clientPath=" + clientPath
        + ", isDirectory=" + isDirectory
        + ", contentHash=" + contentHash
        + "}";
  }

  public static RequiredFile of(ClientPath clientPath, boolean isDirectory, FileHash contentHash) {
    return new RequiredFileImpl(clientPath, isDirectory, contentHash);
  }
}
