package com.torronix.enterprise.testdistribution.client.executor.remote;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "PathSanitizer.SanitizedPath", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class SanitizedPathImpl implements PathSanitizer.SanitizedPath {
  private final Path originalPath;
  private final Path resolvedPath;
  private final boolean isOriginal;

  private SanitizedPathImpl() {
    this.originalPath = null;
    this.resolvedPath = null;
    this.isOriginal = false;
  }

  private SanitizedPathImpl(Path originalPath, Path resolvedPath, boolean isOriginal) {
    this.originalPath = Objects.requireNonNull(originalPath, "originalPath");
    this.resolvedPath = Objects.requireNonNull(resolvedPath, "resolvedPath");
    this.isOriginal = isOriginal;
  }

  @Override
  public Path getOriginalPath() {
    return originalPath;
  }

  @Override
  public Path getResolvedPath() {
    return resolvedPath;
  }

  @Override
  public boolean isOriginal() {
    return isOriginal;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof SanitizedPathImpl
        && isEqualTo((SanitizedPathImpl) another);
  }

  private boolean isEqualTo(SanitizedPathImpl another) {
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
    return new SanitizedPathImpl(originalPath, resolvedPath, isOriginal);
  }
}
