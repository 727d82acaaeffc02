package com.torronix.enterprise.testacceleration.client.selection;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Generated(from = "TestSelectionStarted", generator = "Immutables")
@SuppressFBWarnings @Immutable
final class ImmutableTestSelectionStarted implements SelectionEvent {
  private final Instant instant;
  private ImmutableTestSelectionStarted() {
    this.instant = null;
  }
  private ImmutableTestSelectionStarted(Instant instant) {
    this.instant = Objects.requireNonNull(instant, "instant");
  }
  
  @Override
  public Instant instant() {
    return instant;
  }
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestSelectionStarted
        && equalsSameFields(0, (ImmutableTestSelectionStarted) another);
  }
  private boolean equalsSameFields(int synthetic, ImmutableTestSelectionStarted another) {
    return instant.equals(another.instant);
  }
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + instant.hashCode();
    return h;
  }
  @Override
  public String toString() {
    return "TestSelectionStarted{"
        + "instant=" + instant
        + "}";
  }
  public static SelectionEvent of(Instant instant) {
    return new ImmutableTestSelectionStarted(instant);
  }
}
