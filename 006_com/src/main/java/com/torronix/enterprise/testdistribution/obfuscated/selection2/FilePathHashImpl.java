package com.torronix.enterprise.testdistribution.obfuscated.selection2;

import com.torronix.enterprise.testdistribution.obfuscated.a.ah;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "FilePathHash", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class FilePathHashImpl implements FilePathHash {
  private final long value;

  private FilePathHashImpl() {
    this.value = 0L;
  }

  private FilePathHashImpl(long value) {
    this.value = value;
  }

  @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "value")
  @ah
  @Override
  public long getValue() {
    return value;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof FilePathHashImpl
        && equalTo(0, (FilePathHashImpl) another);
  }

  private boolean equalTo(int synthetic, FilePathHashImpl another) {
    return value == another.value;
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + com.torronix.enterprise.testdistribution.obfuscated.as.a.a(value);
    return h;
  }

  @Override
  public String toString() {
    return com.torronix.enterprise.testdistribution.obfuscated.ap.c.a("FilePathHash")
        .a()
        .a("value", value)
        .toString();
  }

  @Deprecated
  @com.torronix.enterprise.testdistribution.obfuscated.a.h(a = com.torronix.enterprise.testdistribution.obfuscated.a.h.a.DELEGATING)
  static FilePathHashImpl fromJson(long value) {
    FilePathHashImpl instance = (FilePathHashImpl) FilePathHashImpl.of(value);
    return instance;
  }

  public static FilePathHash of(long value) {
    return new FilePathHashImpl(value);
  }
}
