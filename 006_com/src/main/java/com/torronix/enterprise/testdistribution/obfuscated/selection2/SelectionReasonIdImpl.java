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
@Generated(from = "SelectionReasonId", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class SelectionReasonIdImpl implements SelectionReasonId {
  private final int id;

  private SelectionReasonIdImpl() {
    this.id = 0;
  }

  private SelectionReasonIdImpl(int id) {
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
    return another instanceof SelectionReasonIdImpl
        && equalTo(0, (SelectionReasonIdImpl) another);
  }

  private boolean equalTo(int synthetic, SelectionReasonIdImpl another) {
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
    return com.torronix.enterprise.testdistribution.obfuscated.ap.c.a("SelectionReasonId")
        .a()
        .a("id", id)
        .toString();
  }

  @Deprecated
  @com.torronix.enterprise.testdistribution.obfuscated.a.h(a = com.torronix.enterprise.testdistribution.obfuscated.a.h.a.DELEGATING)
  static SelectionReasonIdImpl fromJson(int id) {
    SelectionReasonIdImpl instance = (SelectionReasonIdImpl) SelectionReasonIdImpl.of(id);
    return instance;
  }

  public static SelectionReasonId of(int id) {
    return new SelectionReasonIdImpl(id);
  }
}
