package com.torronix.enterprise.testdistribution.broker.protocol.messages.agent;

import com.torronix.maven.extension.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import org.immutables.value.Generated;

@Generated(from = "UpdateAuthTokenCommand", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableUpdateAuthTokenCommand
implements UpdateAuthTokenCommand {
  @TaggedFieldSerializer.Tag(value = 1, annexed = false)
  private final String token = null;

  private ImmutableUpdateAuthTokenCommand() {}

  /**
   * This instance is equal to all instances of {@code ImmutableUpdateAuthTokenCommand} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableUpdateAuthTokenCommand
        && isEqualTo((ImmutableUpdateAuthTokenCommand) another);
  }

  private boolean isEqualTo(ImmutableUpdateAuthTokenCommand another) {
    return token.equals(another.token);
  }

  /**
   * Computes a hash code from attributes: {@code token}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + token.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code UpdateAuthTokenCommand} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "UpdateAuthTokenCommand{"
        + "token=<redacted>"
        + "}";
  }
}
