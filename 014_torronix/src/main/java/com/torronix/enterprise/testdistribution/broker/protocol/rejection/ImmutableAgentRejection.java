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

@Generated(from = "AgentRejection", generator = "Immutables")
@SuppressWarnings("all")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
final class ImmutableAgentRejection implements AgentRejection {
  private final String message;

  private ImmutableAgentRejection() {
    this.message = null;
  }

  private ImmutableAgentRejection(String message) {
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
   * This instance is equal to all instances of {@code ImmutableAgentRejection} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAgentRejection
        && equalsByValue((ImmutableAgentRejection) another);
  }

  private boolean equalsByValue(ImmutableAgentRejection another) {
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
   * Prints the immutable value {@code AgentRejection} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "AgentRejection{"
        + "message=" + message
        + "}";
  }

  /**
   * JSON deserialization delegate.
   *
   * @deprecated Only for Jackson
   */
  @Generated(from = "AgentRejection", generator = "Immutables")
  @Deprecated
  @JsonDeserialize
  static final class AgentRejectionJson implements AgentRejection {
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
  static ImmutableAgentRejection fromJson(AgentRejectionJson json) {
    return (ImmutableAgentRejection) ImmutableAgentRejection.of(json._message);
  }

  /**
   * Construct an {@code ImmutableAgentRejection} from scratch.
   * 
   * @param message The message attribute of this instance.
   * @return An immutable AgentRejection instance
   */
  public static AgentRejection of(String message) {
    return new ImmutableAgentRejection(message);
  }
}
