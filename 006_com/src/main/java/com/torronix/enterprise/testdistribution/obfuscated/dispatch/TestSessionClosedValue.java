package com.torronix.enterprise.testdistribution.obfuscated.dispatch;

import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestSessionDescriptor;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "TestSessionClosed", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class TestSessionClosedValue implements SessionEndEvent {
  private final Instant instant;
  private final TestSessionDescriptor session;
  private final SessionEndEvent.CloseStatus status;

  private TestSessionClosedValue() {
    this.instant = null;
    this.session = null;
    this.status = null;
  }

  private TestSessionClosedValue(Instant instant, TestSessionDescriptor session, SessionEndEvent.CloseStatus status) {
    this.instant = Objects.requireNonNull(instant, "instant");
    this.session = Objects.requireNonNull(session, "session");
    this.status = Objects.requireNonNull(status, "status");
  }

  @Override
  public Instant timestamp() {
    return instant;
  }

  @Override
  public TestSessionDescriptor session() {
    return session;
  }

  @Override
  public SessionEndEvent.CloseStatus status() {
    return status;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) {
      return true;
    }
    return another instanceof TestSessionClosedValue
        && equalTo(0, (TestSessionClosedValue) another);
  }

  private boolean equalTo(int synthetic, TestSessionClosedValue another) {
    return instant.equals(another.instant)
        && session.equals(another.session)
        && status.equals(another.status);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + instant.hashCode();
    h += (h << 5) + session.hashCode();
    h += (h << 5) + status.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "TestSessionClosed{"
        + "instant=" + instant
        + ", session=" + session
        + ", status=" + status
        + "}";
  }

  public static SessionEndEvent create(Instant instant, TestSessionDescriptor session, SessionEndEvent.CloseStatus status) {
    return new TestSessionClosedValue(instant, session, status);
  }
}
