package com.torronix.enterprise.testdistribution.protocol.messages;

import com.torronix.enterprise.testdistribution.common.data.ContentHash;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

@SuppressFBWarnings
@Generated(from = "RequiredFile", generator = "Immutables")
final class RequiredFile implements RequiredFileEntry {
  private final ClientPath clientPath;
  private final boolean isDirectory;
  private final ContentHash contentHash;

  private RequiredFile() {
    this.clientPath = null;
    this.isDirectory = false;
    this.contentHash = null;
  }

  private RequiredFile(
      ClientPath clientPath,
      boolean isDirectory,
      ContentHash contentHash) {
    this.clientPath = Objects.requireNonNull(clientPath, "clientPath");
    this.isDirectory = isDirectory;
    this.contentHash = Objects.requireNonNull(contentHash, "contentHash");
  }

  /**
   * @return The value of the {@code clientPath} attribute
   */
  @Override
  public ClientPath getClientPath() {
    return clientPath;
  }

  /**
   * @return The value of the {@code isDirectory} attribute
   */
  @Override
  public boolean isDirectory() {
    return isDirectory;
  }

  /**
   * @return The value of the {@code contentHash} attribute
   */
  @Override
  public ContentHash getContentHash() {
    return contentHash;
  }

  /**
   * This instance is equal to all instances of {@code RequiredFile} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof RequiredFile
        && equalTo(0, (RequiredFile) another);
  }

  private boolean equalTo(int synthetic, RequiredFile another) {
    return clientPath.equals(another.clientPath)
        && isDirectory == another.isDirectory
        && contentHash.equals(another.contentHash);
  }

  /**
   * Computes a hash code from attributes: {@code clientPath}, {@code isDirectory}, {@code contentHash}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + clientPath.hashCode();
    h += (h << 5) + Boolean.hashCode(isDirectory);
    h += (h << 5) + contentHash.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code RequiredFile} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "RequiredFile{"
        + "clientPath=" + clientPath
        + ", isDirectory=" + isDirectory
        + ", contentHash=" + contentHash
        + "}";
  }

  /**
   * Construct a new immutable {@code RequiredFile} instance.
   * @param clientPath The value for the {@code clientPath} attribute
   * @param isDirectory The value for the {@code isDirectory} attribute
   * @param contentHash The value for the {@code contentHash} attribute
   * @return An immutable RequiredFile instance
   */
  public static RequiredFileEntry of(ClientPath clientPath, boolean isDirectory, ContentHash contentHash) {
    return new RequiredFile(clientPath, isDirectory, contentHash);
  }
}
