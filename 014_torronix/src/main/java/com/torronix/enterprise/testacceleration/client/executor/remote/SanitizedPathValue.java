package com.torronix.enterprise.testacceleration.client.executor.remote;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "PathSanitizer.SanitizedPath", generator = "Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
final class SanitizedPathValue implements PathSanitizer.SanitizedPath {
  private final Path originalPath;
  private final Path resolvedPath;
  private final boolean isOriginal;

  private SanitizedPathValue() {
    this.originalPath = null;
    this.resolvedPath = null;
    this.isOriginal = false;
  }

  private SanitizedPathValue(Path originalPath, Path resolvedPath, boolean isOriginal) {
    this.originalPath = Objects.requireNonNull(originalPath, "originalPath");
    this.resolvedPath = Objects.requireNonNull(resolvedPath, "resolvedPath");
    this.isOriginal = isOriginal;
  }

  @Override
  public Path originalPath() {
    return originalPath;
  }

  @Override
  public Path resolvedPath() {
    return resolvedPath;
  }

  @Override
  public boolean isOriginal() {
    return isOriginal;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof SanitizedPathValue
        && equalTo((SanitizedPathValue) another);
  }

  private boolean equalTo(SanitizedPathValue another) {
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

  public static PathSanitizer.SanitizedPath of(Path originalPath, Path resolvedPath, boolean isOriginal) {
    return new SanitizedPathValue(originalPath, resolvedPath, isOriginal);
  }
}
