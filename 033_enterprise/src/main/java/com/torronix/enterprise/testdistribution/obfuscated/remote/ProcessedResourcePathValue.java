package com.torronix.enterprise.testdistribution.obfuscated.remote;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "ProcessedResourcePath", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class ProcessedResourcePathValue implements ProcessedResourcePath {
  private final String path;
  private final String charset;

  private ProcessedResourcePathValue() {
    this.path = null;
    this.charset = null;
  }

  private ProcessedResourcePathValue(String path, String charset) {
    this.path = Objects.requireNonNull(path, "path");
    this.charset = Objects.requireNonNull(charset, "charset");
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
    return another instanceof ProcessedResourcePathValue
        && equalTo((ProcessedResourcePathValue) another);
  }

  private boolean equalTo(ProcessedResourcePathValue another) {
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

  public static ProcessedResourcePath of(String path, String charset) {
    return new ProcessedResourcePathValue(path, charset);
  }
}
