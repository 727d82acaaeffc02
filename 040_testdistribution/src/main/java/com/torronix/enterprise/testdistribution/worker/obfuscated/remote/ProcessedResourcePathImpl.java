package com.torronix.enterprise.testdistribution.worker.obfuscated.remote;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "ProcessedResourcePath", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class ProcessedResourcePathImpl
    implements ProcessedResourcePath {
  private final String path;
  private final String charset;

  private ProcessedResourcePathImpl() {
    this.path = null;
    this.charset = null;
  }

  private ProcessedResourcePathImpl(String path, String charset) {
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
    return another instanceof ProcessedResourcePathImpl
        && equalTo((ProcessedResourcePathImpl) another);
  }

  private boolean equalTo(ProcessedResourcePathImpl another) {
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
    return new ProcessedResourcePathImpl(path, charset);
  }
}
