package com.torronix.enterprise.testdistribution.worker.obfuscated.session;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "ProcessedResourcePath", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class ResourcePathImpl implements ResourcePath {
  private final String path;
  private final String charset;
  private ResourcePathImpl() {
    this.path = null;
    this.charset = null;
  }
  private ResourcePathImpl(
      String path,
      String charset) {
    this.path = java.util.Objects.requireNonNull(path, "path");
    this.charset = java.util.Objects.requireNonNull(charset, "charset");
  }
  @Override
  public String getPath() {
    return path;
  }
  @Override
  public String getCharset() {
    return charset;
  }
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ResourcePathImpl
        && equalTo((ResourcePathImpl) another);
  }
  private boolean equalTo(ResourcePathImpl another) {
    return path.equals(another.path)
        && charset.equals(another.charset);
  }
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + path.hashCode();
    h += (h << 5) + charset.hashCode();
    return h;
  }
  @Override
  public String toString() {
    return "ProcessedResourcePath{"
        + "path=" + path
        + ", charset=" + charset
        + "}";
  }
  public static ResourcePath of(String path, String charset) {
    return new ResourcePathImpl(path, charset);
  }
}
