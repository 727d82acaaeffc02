package com.torronix.enterprise.testdistribution.obfuscated.remote;

import com.torronix.enterprise.testdistribution.obfuscated.workspace.RequiredFile;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "RequiredFile", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class RequiredFileValue implements RequiredFile {
  private final ClientPath clientPath;
  private final boolean isDirectory;
  private final String contentHash;

  private RequiredFileValue() {
    this.clientPath = null;
    this.isDirectory = false;
    this.contentHash = null;
  }

  private RequiredFileValue(ClientPath clientPath, boolean isDirectory, String contentHash) {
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
  public String getContentHash() {
    return contentHash;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof RequiredFileValue
        && equalTo((RequiredFileValue) another);
  }

  private boolean equalTo(RequiredFileValue another) {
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
    return "RequiredFile{clientPath=" + clientPath + ", isDirectory=" + isDirectory + ", contentHash=" + contentHash + "}";
  }

  public static RequiredFile of(ClientPath clientPath, boolean isDirectory, String contentHash) {
    return new RequiredFileValue(clientPath, isDirectory, contentHash);
  }
}
