package com.torronix.enterprise.testdistribution.obfuscated.rejection;

import com.torronix.enterprise.testdistribution.obfuscated.a.f;
import com.torronix.enterprise.testdistribution.obfuscated.a.h;
import com.torronix.enterprise.testdistribution.obfuscated.a.u;
import com.torronix.enterprise.testdistribution.obfuscated.l.c;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Generated(from = "UserAccessKey.Rejection", generator = "Immutables")
@Immutable
final class ImmutableUserRejection implements UserAccessKey.UserRejection {
  private final String reason;
  @Nullable
  private final String message;

  private ImmutableUserRejection() {
    this.reason = null;
    this.message = null;
  }

  private ImmutableUserRejection(String reason, @Nullable String message) {
    this.reason = Objects.requireNonNull(reason, "reason");
    this.message = message;
  }

  /**
   * @return The value of the {@code reason} attribute
   */
  @Override
  @u(a = "reason")
  public String getReason() {
    return reason;
  }

  @u(a = "message")
  @Nullable
  @Override
  public String getMessage() {
    return message;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableUserRejection} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableUserRejection
        && equalTo((ImmutableUserRejection) another);
  }

  private boolean equalTo(ImmutableUserRejection another) {
    return reason.equals(another.reason)
        && Objects.equals(message, another.message);
  }

  /**
   * Computes a hash code from attributes: {@code reason}, {@code message}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + reason.hashCode();
    h += (h << 5) + Objects.hashCode(message);
    return h;
  }

  /**
   * Prints the immutable value {@code Rejection} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "Rejection{"
        + "reason=" + reason
        + ", message=" + message
        + "}";
  }

  @Deprecated
  @c
  @f(e = f.b.NONE)
  @Generated(from = "UserAccessKey.Rejection", generator = "Immutables")
  static final class UserRejectionJson implements UserAccessKey.UserRejection {
    @Nullable String reason;
    @Nullable String message;
    @u(a = "reason")
    public void setReason(String reason) {
      this.reason = reason;
    }
    @u(a = "message")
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
  static ImmutableUserRejection fromJson(UserRejectionJson json) {
    ImmutableUserRejection instance = (ImmutableUserRejection) ImmutableUserRejection.of(json.reason, json.message);
    
    return instance;
  }

  /**
   * Creates an immutable instance of {@link UserAccessKey.UserRejection UserRejection}.
   * @param reason The value for the {@code reason} attribute
   * @param message The value for the {@code message} attribute
   * @return An immutable UserRejection instance
   */
  public static UserAccessKey.UserRejection of(String reason, @Nullable String message) {
    return new ImmutableUserRejection(reason, message);
  }
}
