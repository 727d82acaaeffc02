package com.torronix.enterprise.testdistribution.obfuscated.rejection;

import com.torronix.enterprise.testdistribution.obfuscated.a.f;
import com.torronix.enterprise.testdistribution.obfuscated.a.h;
import com.torronix.enterprise.testdistribution.obfuscated.a.w;
import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
    from = "UserAccessKey.Rejection",
    generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class RejectionImpl implements UserAccessKey.Rejection {
  private final String reason;
  private final @Nullable String message;
  private RejectionImpl() {
    this.reason = null;
    this.message = null;
  }
  private RejectionImpl(
      String reason,
      @Nullable String message) {
    this.reason = Objects.requireNonNull(reason, "reason");
    this.message = message;
  }
  @w(a = "reason")
  @Override
  public String getReason() {
    return reason;
  }
  @w(a = "message")
  @Override
  public @Nullable String getMessage() {
    return message;
  }
  @Override
  public boolean equals(@javax.annotation.Nullable Object another) {
    if (this == another) return true;
    return another instanceof RejectionImpl
        && equalTo(0, (RejectionImpl) another);
  }
  private boolean equalTo(int synthetic, RejectionImpl another) {
    return reason.equals(another.reason)
        && Objects.equals(message, another.message);
  }
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + reason.hashCode();
    h += (h << 5) + Objects.hashCode(message);
    return h;
  }
  @Override
  public String toString() {
    return "Rejection{reason=" + reason + ", message=" + message + "}";
  }
  @Deprecated
  @com.torronix.enterprise.testdistribution.obfuscated.l.c
  @f(e = f.b.NONE)
  @Generated(
          from = "UserAccessKey.Rejection",
          generator = "Immutables")
  static final class Json implements UserAccessKey.Rejection {
    @javax.annotation.Nullable String reason;
    @javax.annotation.Nullable String message;
    @w(a = "reason")
    public void setReason(String reason) {
      this.reason = reason;
    }
    @w(a = "message")
    public void setMessage(@Nullable String message) {
      this.message = message;
    }
    @Override
    public String getReason() { throw new UnsupportedOperationException(); }
    @Override
    public String getMessage() { throw new UnsupportedOperationException(); }
  }
  @Deprecated
  @h(a = h.a.DELEGATING)
  static RejectionImpl fromJson(Json json) {
    RejectionImpl instance = (RejectionImpl) of(json.reason, json.message);
    return instance;
  }
  /**
   * Creates an immutable instance of {@link UserAccessKey.Rejection}.
   * @param reason The value for the {@code reason} attribute
   * @param message The value for the {@code message} attribute
   * @return An immutable instance of Rejection
   */
  public static UserAccessKey.Rejection of(
      String reason,
      @Nullable String message) {
    return new RejectionImpl(reason, message);
  }
}
