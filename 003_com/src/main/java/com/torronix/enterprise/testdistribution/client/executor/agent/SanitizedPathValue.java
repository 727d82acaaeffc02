package com.torronix.enterprise.testdistribution.client.executor.agent;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "PathSanitizer.SanitizedPath", generator = "Immutables")
@SuppressFBWarnings
final class SanitizedPathValue implements PathSanitizer.SanitizedPath {
  private final java.nio.file.Path originalPath;
  private final java.nio.file.Path resolvedPath;
  private final boolean isOriginal;

  private SanitizedPathValue() {
    this.originalPath = null;
    this.resolvedPath = null;
    this.isOriginal = false;
  }

  private SanitizedPathValue(
      java.nio.file.Path originalPath,
      java.nio.file.Path resolvedPath,
      boolean isOriginal) {
    this.originalPath = Objects.requireNonNull(originalPath, "originalPath");
    this.resolvedPath = Objects.requireNonNull(resolvedPath, "resolvedPath");
    this.isOriginal = isOriginal;
  }

  @Override
  public java.nio.file.Path getOriginalPath() {
    return originalPath;
  }

  @Override
  public java.nio.file.Path getResolvedPath() {
    return resolvedPath;
  }

  @Override
  public boolean isOriginal() {
    return isOriginal;
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof SanitizedPathValue
        && sameAs((SanitizedPathValue) another);
  }

  private boolean sameAs(SanitizedPathValue another) {
    return originalPath.equals(another.originalPath)
        && resolvedPath.equals(another.resolvedPath)
        && isOriginal == another.isOriginal;
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + originalPath.hashCode();
    h += (h << 5) + resolvedPath.hashCode();
    h += (h << 5) + Boolean.hashCode(isOriginal);
    return h;
  }

  @Override
  public String toString() {
    return "SanitizedPath{"
        + "originalPath=" + originalPath
        + ", resolvedPath=" + resolvedPath
        + ", isOriginal=" + isOriginal
        + "}";
  }

  public static PathSanitizer.SanitizedPath create(
      java.nio.file.Path originalPath,
      java.nio.file.Path resolvedPath,
      boolean isOriginal) {
    return new SanitizedPathValue(originalPath, resolvedPath, isOriginal);
  }
}
