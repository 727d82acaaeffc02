package com.torronix.enterprise.testdistribution.worker.obfuscated.session;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "OpenSessionRemotelySucceeded", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class SessionOpenedImpl implements OpenSessionSuccess {
  private SessionOpenedImpl() {}
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof SessionOpenedImpl
        && equalTo((SessionOpenedImpl) another);
  }
  private boolean equalTo(SessionOpenedImpl another) {
    return true;
  }
  @Override
  public int hashCode() {
    return 0;
  }
  @Override
  public String toString() {
    return "OpenSessionRemotelySucceeded{}";
  }
  private static final SessionOpenedImpl INSTANCE = validate(new SessionOpenedImpl());
  public static OpenSessionSuccess of() {
    return INSTANCE;
  }
  private static SessionOpenedImpl validate(SessionOpenedImpl instance) {
    return INSTANCE != null && INSTANCE.equalTo(instance) ? INSTANCE : instance;
  }
  public static OpenSessionSuccess copyOf(OpenSessionSuccess instance) {
    if (instance instanceof SessionOpenedImpl) {
      return (SessionOpenedImpl) instance;
    }
    return SessionOpenedImpl.builder()
        .from(instance)
        .build();
  }
  public static Builder builder() {
    return new Builder();
  }
  @Generated(from = "OpenSessionRemotelySucceeded", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private Builder() {
    }
    public final Builder from(OpenSessionSuccess instance) {
      java.util.Objects.requireNonNull(instance, "instance");
      return this;
    }
    public OpenSessionSuccess build() {
      return SessionOpenedImpl.of();
    }
  }
}
