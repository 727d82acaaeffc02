package com.torronix.enterprise.testdistribution.worker.obfuscated.protocol;

import com.torronix.enterprise.testdistribution.worker.obfuscated.jdwp.JdwpPayload;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Immutable
@ParametersAreNonnullByDefault
@Generated(from = "JdwpPacketMessage", generator = "Immutables")
@SuppressFBWarnings
final class JdwpPacketMessage
    implements JdwpPacket {

  private final JdwpPayload payload;

  private JdwpPacketMessage() {
    this.payload = null;
  }

  private JdwpPacketMessage(JdwpPayload payload) {
    this.payload = Objects.requireNonNull(payload, "payload");
  }

  /**
   * @return The value of the {@code payload} attribute
   */
  @Override
  public JdwpPayload getPayload() {
    return payload;
  }

  /**
   * This instance is equal to all instances of {@code JdwpPacketMessage} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof JdwpPacketMessage
        && equalTo(0, (JdwpPacketMessage) another);
  }

  private boolean equalTo(int synthetic, JdwpPacketMessage another) {
    return payload.equals(another.payload);
  }

  /**
   * Computes a hash code from attributes: {@code payload}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + payload.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code JdwpPacketMessage} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "JdwpPacketMessage{"
        + "payload=" + payload
        + "}";
  }

  /**
   * Construct a new immutable {@code JdwpPacketMessage} instance.
   * @param payload The value for the {@code payload} attribute
   * @return An immutable JdwpPacketMessage instance
   */
  public static JdwpPacket of(JdwpPayload payload) {
    return new JdwpPacketMessage(payload);
  }
}
