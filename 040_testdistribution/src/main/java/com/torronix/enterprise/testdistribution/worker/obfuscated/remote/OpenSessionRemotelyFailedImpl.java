package com.torronix.enterprise.testdistribution.worker.obfuscated.remote;

import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFailure;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "OpenSessionRemotelyFailed", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class OpenSessionRemotelyFailedImpl
    implements OpenSessionRemotelyFailed {
  private final TestFailure failure;

  private OpenSessionRemotelyFailedImpl() {
    this.failure = null;
  }

  private OpenSessionRemotelyFailedImpl(TestFailure failure) {
    this.failure = Objects.requireNonNull(failure, "failure");
  }

  @Override
  public TestFailure getFailure() {
    return failure;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof OpenSessionRemotelyFailedImpl
        && equalTo((OpenSessionRemotelyFailedImpl) another);
  }

  private boolean equalTo(OpenSessionRemotelyFailedImpl another) {
    return failure.equals(another.failure);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + failure.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "OpenSessionRemotelyFailed{"
        + "failure=" + failure
        + "}";
  }

  public static OpenSessionRemotelyFailed of(TestFailure failure) {
    return new OpenSessionRemotelyFailedImpl(failure);
  }
}
