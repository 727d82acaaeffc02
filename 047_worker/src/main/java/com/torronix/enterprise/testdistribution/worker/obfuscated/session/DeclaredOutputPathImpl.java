package com.torronix.enterprise.testdistribution.worker.obfuscated.session;

import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Immutable
@ParametersAreNonnullByDefault
@Generated(from = "DeclaredOutputPath", generator = "Immutables")
@SuppressFBWarnings
final class DeclaredOutputPathImpl implements DeclaredOutputPath {
  private final ClientPath clientPath;
  private final boolean isDirectory;
  private final @Nullable DeclaredOutputPath ancestor;
  private final @Nullable String ancestorRelativePath;

  private DeclaredOutputPathImpl() {
    this.clientPath = null;
    this.isDirectory = false;
    this.ancestor = null;
    this.ancestorRelativePath = null;
  }

  private DeclaredOutputPathImpl(
      ClientPath clientPath,
      boolean isDirectory,
      @Nullable DeclaredOutputPath ancestor,
      @Nullable String ancestorRelativePath) {
    this.clientPath = Objects.requireNonNull(clientPath, "clientPath");
    this.isDirectory = isDirectory;
    this.ancestor = ancestor;
    this.ancestorRelativePath = ancestorRelativePath;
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
   * @return The value of the {@code ancestor} attribute
   */
  @Override
  public @Nullable DeclaredOutputPath getAncestor() {
    return ancestor;
  }

  /**
   * @return The value of the {@code ancestorRelativePath} attribute
   */
  @Override
  public @Nullable String getAncestorRelativePath() {
    return ancestorRelativePath;
  }

  /**
   * This instance is equal to all instances of {@code DeclaredOutputPathImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@javax.annotation.Nullable Object another) {
    if (this == another) return true;
    return another instanceof DeclaredOutputPathImpl
        && equalTo((DeclaredOutputPathImpl) another);
  }

  private boolean equalTo(DeclaredOutputPathImpl another) {
    return clientPath.equals(another.clientPath)
        && isDirectory == another.isDirectory
        && Objects.equals(ancestor, another.ancestor)
        && Objects.equals(ancestorRelativePath, another.ancestorRelativePath);
  }

  /**
   * Computes a hash code from attributes: {@code clientPath}, {@code isDirectory}, {@code ancestor}, {@code ancestorRelativePath}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + clientPath.hashCode();
    h += (h << 5) + Boolean.hashCode(isDirectory);
    h += (h << 5) + Objects.hashCode(ancestor);
    h += (h << 5) + Objects.hashCode(ancestorRelativePath);
    return h;
  }

  /**
   * Prints the immutable value {@code DeclaredOutputPath} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "DeclaredOutputPath{"
        + "clientPath=" + clientPath
        + ", isDirectory=" + isDirectory
        + ", ancestor=" + ancestor
        + ", ancestorRelativePath=" + ancestorRelativePath
        + "}";
  }

  /**
   * Constructs a new immutable {@link DeclaredOutputPath} instance.
   * @param clientPath The value for the {@code clientPath} attribute
   * @param isDirectory The value for the {@code isDirectory} attribute
   * @param ancestor The value for the {@code ancestor} attribute
   * @param ancestorRelativePath The value for the {@code ancestorRelativePath} attribute
   * @return A new DeclaredOutputPath instance
   */
  public static DeclaredOutputPath of(ClientPath clientPath, boolean isDirectory, @Nullable DeclaredOutputPath ancestor, @Nullable String ancestorRelativePath) {
    return new DeclaredOutputPathImpl(clientPath, isDirectory, ancestor, ancestorRelativePath);
  }
}
