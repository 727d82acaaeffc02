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

@Generated(from = "BuildRejection", generator = "Immutables")
@SuppressWarnings("all")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
final class ImmutableBuildRejection implements BuildRejection {
  private final String message;

  private ImmutableBuildRejection() {
    this.message = null;
  }

  private ImmutableBuildRejection(String message) {
    this.message = Objects.requireNonNull(message, "message");
  }

  /**
   * @return The value of the {@code message} attribute
   */
  @JsonProperty(value = "message", required = true)
  @Override
  public String getMessage() {
    return message;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableBuildRejection} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableBuildRejection
        && equalsByValue((ImmutableBuildRejection) another);
  }

  private boolean equalsByValue(ImmutableBuildRejection another) {
    return message.equals(another.message);
  }

  /**
   * Computes a hash code from attributes: {@code message}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + message.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code BuildRejection} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "BuildRejection{"
        + "message=" + message
        + "}";
  }

  /**
   * JSON deserialization delegate.
   *
   * @deprecated Only for Jackson
   */
  @Generated(from = "BuildRejection", generator = "Immutables")
  @Deprecated
  @JsonDeserialize
  static final class BuildRejectionJson implements BuildRejection {
    @JsonIgnore
    @Nullable
    String _message;

    @JsonProperty(value = "message", required = true)
    public void setMessage(String message) {
      this._message = message;
    }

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
  static ImmutableBuildRejection fromJson(BuildRejectionJson json) {
    return (ImmutableBuildRejection) ImmutableBuildRejection.of(json._message);
  }

  /**
   * Construct an {@code ImmutableBuildRejection} from scratch.
   * 
   * @param message The message attribute of this instance.
   * @return An immutable BuildRejection instance
   */
  public static BuildRejection of(String message) {
    return new ImmutableBuildRejection(message);
  }
}
