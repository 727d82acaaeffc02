package com.torronix.enterprise.testdistribution.obfuscated.command;

import com.torronix.enterprise.testdistribution.obfuscated.protocol2.FileHash;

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
final class RequiredFileValue implements OptionalSerializer {
  private final ByteArraySerializer clientPath;
  private final boolean isDirectory;
  private final FileHash contentHash;

  private RequiredFileValue() {
    this.clientPath = null;
    this.isDirectory = false;
    this.contentHash = null;
  }

  private RequiredFileValue(
      ByteArraySerializer clientPath,
      boolean isDirectory,
      FileHash contentHash) {
    this.clientPath = Objects.requireNonNull(clientPath, "clientPath");
    this.isDirectory = isDirectory;
    this.contentHash = Objects.requireNonNull(contentHash, "contentHash");
  }

  /**
   * @return The value of the {@code clientPath} attribute
   */
  @Override
  public ByteArraySerializer getClientPath() {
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
  public FileHash getContentHash() {
    return contentHash;
  }

  /**
   * This instance is equal to all instances of {@code RequiredFileValue} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof RequiredFileValue
        && equalTo(0, (RequiredFileValue) another);
  }

  private boolean equalTo(int synthetic, RequiredFileValue another) {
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
  public static OptionalSerializer of(
      ByteArraySerializer clientPath,
      boolean isDirectory,
      FileHash contentHash) {
    return new RequiredFileValue(clientPath, isDirectory, contentHash);
  }
}
