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
@Generated(from = "ClassNameHash", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ClassNameHashImpl implements ClassNameHash {
  private final long value;

  private ClassNameHashImpl() {
    this.value = 0L;
  }

  private ClassNameHashImpl(long value) {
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
    return another instanceof ClassNameHashImpl
        && equalTo(0, (ClassNameHashImpl) another);
  }

  private boolean equalTo(int synthetic, ClassNameHashImpl another) {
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
    return com.torronix.enterprise.testdistribution.obfuscated.ap.c.a("ClassNameHash")
        .a()
        .a("value", value)
        .toString();
  }

  @Deprecated
  @com.torronix.enterprise.testdistribution.obfuscated.a.h(a = com.torronix.enterprise.testdistribution.obfuscated.a.h.a.DELEGATING)
  static ClassNameHashImpl fromJson(long value) {
    ClassNameHashImpl instance = (ClassNameHashImpl) ClassNameHashImpl.of(value);
    return instance;
  }

  public static ClassNameHash of(long value) {
    return new ClassNameHashImpl(value);
  }
}
