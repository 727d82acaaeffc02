package com.torronix.enterprise.testdistribution.broker.protocol.rejection;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonIgnore;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "AuthRejection", generator = "Immutables")
@SuppressWarnings("all")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
final class ImmutableAuthRejection implements AuthRejection {
  private final String reason;
  private final String message;

  private ImmutableAuthRejection() {
    this.reason = null;
    this.message = null;
  }

  private ImmutableAuthRejection(String reason, String message) {
    this.reason = Objects.requireNonNull(reason, "reason");
    this.message = message;
  }

  /**
   * @return The value of the {@code reason} attribute
   */
  @JsonProperty(value = "reason", required = true)
  @Override
  public String getReason() {
    return reason;
  }

  /**
   * @return The value of the {@code message} attribute
   */
  @JsonProperty("message")
  @Override
  public String getMessage() {
    return message;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableAuthRejection} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAuthRejection
        && equalsByValue((ImmutableAuthRejection) another);
  }

  private boolean equalsByValue(ImmutableAuthRejection another) {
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
   * Prints the immutable value {@code AuthRejection} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "AuthRejection{"
        + "reason=" + reason
        + ", message=" + message
        + "}";
  }

  /**
   * JSON deserialization delegate.
   *
   * @deprecated Only for Jackson
   */
  @Generated(from = "AuthRejection", generator = "Immutables")
  @Deprecated
  @JsonDeserialize
  static final class AuthRejectionJson implements AuthRejection {
    @JsonIgnore
    @Nullable
    String _reason;

    @JsonIgnore
    @Nullable
    String _message;

    @JsonProperty(value = "reason", required = true)
    public void setReason(String reason) {
      this._reason = reason;
    }

    @JsonProperty("message")
    public void setMessage(String message) {
      this._message = message;
    }

    @Override
    public String getReason() { throw new UnsupportedOperationException(); }

    @Override
    public String getMessage() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type, never {@code null}
   * @deprecated Only for Jackson
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableAuthRejection fromJson(AuthRejectionJson json) {
    return (ImmutableAuthRejection) ImmutableAuthRejection.of(json._reason, json._message);
  }

  /**
   * Construct an {@code ImmutableAuthRejection} from scratch.
   * 
   * @param reason The reason attribute of this instance.
   * @param message The message attribute of this instance.
   * @return An immutable AuthRejection instance
   */
  public static AuthRejection of(String reason, String message) {
    return new ImmutableAuthRejection(reason, message);
  }
}
