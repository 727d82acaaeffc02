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
@Generated(from = "NonSelectionReasonId", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class NonSelectionReasonIdImpl implements NonSelectionReasonId {
  private final int id;

  private NonSelectionReasonIdImpl() {
    this.id = 0;
  }

  private NonSelectionReasonIdImpl(int id) {
    this.id = id;
  }

  @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "id")
  @ah
  @Override
  public int getId() {
    return id;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof NonSelectionReasonIdImpl
        && equalTo(0, (NonSelectionReasonIdImpl) another);
  }

  private boolean equalTo(int synthetic, NonSelectionReasonIdImpl another) {
    return id == another.id;
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + id;
    return h;
  }

  @Override
  public String toString() {
    return com.torronix.enterprise.testdistribution.obfuscated.ap.c.a("NonSelectionReasonId")
        .a()
        .a("id", id)
        .toString();
  }

  @Deprecated
  @com.torronix.enterprise.testdistribution.obfuscated.a.h(a = com.torronix.enterprise.testdistribution.obfuscated.a.h.a.DELEGATING)
  static NonSelectionReasonIdImpl fromJson(int id) {
    NonSelectionReasonIdImpl instance = (NonSelectionReasonIdImpl) NonSelectionReasonIdImpl.of(id);
    return instance;
  }

  public static NonSelectionReasonId of(int id) {
    return new NonSelectionReasonIdImpl(id);
  }
}
