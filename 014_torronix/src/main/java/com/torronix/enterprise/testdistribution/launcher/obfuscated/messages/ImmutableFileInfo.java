package com.torronix.enterprise.testdistribution.launcher.obfuscated.messages;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Arrays;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
      from = "TestValue.FileInfo",
      generator = "Immutables"
)
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class ImmutableFileInfo implements TestValue.FileInfo {
  private final String path;
  private final byte[] contents;

  private ImmutableFileInfo() {
    this.path = null;
    this.contents = null;
  }

  private ImmutableFileInfo(String path, byte[] contents) {
    this.path = Objects.requireNonNull(path, "path");
    this.contents = contents.clone();
  }

  @Override
  public String getPath() {
    return path;
  }

  @Override
  public byte[] getContents() {
    return contents.clone();
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableFileInfo
        && equalsByValue((ImmutableFileInfo) another);
  }

  private boolean equalsByValue(ImmutableFileInfo another) {
    return path.equals(another.path)
        && Arrays.equals(contents, another.contents);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + path.hashCode();
    h += (h << 5) + Arrays.hashCode(contents);
    return h;
  }

  @Override
  public String toString() {
    return "FileInfo{"
        + "path=" + path
        + ", contents=" + Arrays.toString(contents)
        + "}";
  }

  public static TestValue.FileInfo of(String path, byte[] contents) {
    return new ImmutableFileInfo(path, contents);
  }
}
