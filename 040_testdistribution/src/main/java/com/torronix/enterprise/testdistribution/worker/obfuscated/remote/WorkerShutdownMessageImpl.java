package com.torronix.enterprise.testdistribution.worker.obfuscated.remote;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "WorkerShutdownMessage", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class WorkerShutdownMessageImpl
    implements ShutdownRequest {
  private final String reason;

  private WorkerShutdownMessageImpl() {
    this.reason = null;
  }

  private WorkerShutdownMessageImpl(String reason) {
    this.reason = Objects.requireNonNull(reason, "reason");
  }

  @Override
  public String getReason() {
    return reason;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof WorkerShutdownMessageImpl
        && equalTo((WorkerShutdownMessageImpl) another);
  }

  private boolean equalTo(WorkerShutdownMessageImpl another) {
    return reason.equals(another.reason);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + reason.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "WorkerShutdownMessage{"
        + "reason=" + reason
        + "}";
  }

  public static ShutdownRequest of(String reason) {
    return new WorkerShutdownMessageImpl(reason);
  }
}
