package com.torronix.enterprise.testdistribution.obfuscated.remote;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "DeclaredOutputPath", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class DeclaredOutputPathValue implements DeclaredOutputPath {
  private final ClientPath clientPath;
  private final boolean isDirectory;
  private final @Nullable DeclaredOutputPath ancestor;
  private final @Nullable String ancestorRelativePath;

  private DeclaredOutputPathValue() {
    this.clientPath = null;
    this.isDirectory = false;
    this.ancestor = null;
    this.ancestorRelativePath = null;
  }

  private DeclaredOutputPathValue(ClientPath clientPath, boolean isDirectory, @Nullable DeclaredOutputPath ancestor, @Nullable String ancestorRelativePath) {
    this.clientPath = Objects.requireNonNull(clientPath, "clientPath");
    this.isDirectory = isDirectory;
    this.ancestor = ancestor;
    this.ancestorRelativePath = ancestorRelativePath;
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
  public @Nullable DeclaredOutputPath getAncestor() {
    return ancestor;
  }

  @Override
  public @Nullable String getAncestorRelativePath() {
    return ancestorRelativePath;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof DeclaredOutputPathValue
        && equalTo((DeclaredOutputPathValue) another);
  }

  private boolean equalTo(DeclaredOutputPathValue another) {
    return clientPath.equals(another.clientPath)
        && isDirectory == another.isDirectory
        && Objects.equals(ancestor, another.ancestor)
        && Objects.equals(ancestorRelativePath, another.ancestorRelativePath);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + clientPath.hashCode();
    h += (h << 5) + Boolean.hashCode(isDirectory);
    h += (h << 5) + Objects.hashCode(ancestor);
    h += (h << 5) + Objects.hashCode(ancestorRelativePath);
    return h;
  }

  @Override
  public String toString() {
    return "DeclaredOutputPath{clientPath=" + clientPath + ", isDirectory=" + isDirectory + ", ancestor=" + ancestor + ", ancestorRelativePath=" + ancestorRelativePath + "}";
  }

  public static DeclaredOutputPath of(ClientPath clientPath, boolean isDirectory, @Nullable DeclaredOutputPath ancestor, @Nullable String ancestorRelativePath) {
    return new DeclaredOutputPathValue(clientPath, isDirectory, ancestor, ancestorRelativePath);
  }
}
