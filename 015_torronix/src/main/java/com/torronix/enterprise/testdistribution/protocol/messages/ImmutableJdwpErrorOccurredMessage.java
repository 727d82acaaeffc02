package com.torronix.enterprise.testdistribution.protocol.messages;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFailure2;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

/**
 * Represents an error in JDWP communication.
 */
@Generated(from = "JdwpErrorOccurredMessage", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableJdwpErrorOccurredMessage implements JdwpErrorOccurredMessage {
  private final TestFailure2 failure;

  private ImmutableJdwpErrorOccurredMessage() {
    this.failure = null;
  }

  private ImmutableJdwpErrorOccurredMessage(TestFailure2 failure) {
    this.failure = Objects.requireNonNull(failure, "failure");
  }

  /**
   * @return The value of the {@code failure} attribute
   */
  @Override
  public TestFailure2 getFailure() {
    return failure;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableJdwpErrorOccurredMessage} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableJdwpErrorOccurredMessage
        && equalTo(0, (ImmutableJdwpErrorOccurredMessage) another);
  }

  private boolean equalTo(int synthetic, ImmutableJdwpErrorOccurredMessage another) {
    return failure.equals(another.failure);
  }

  /**
   * Computes a hash code from attributes: {@code failure}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + failure.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code JdwpErrorOccurredMessage} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "JdwpErrorOccurredMessage{"
        + "failure=" + failure
        + "}";
  }

  /**
   * Creates an immutable {@link JdwpErrorOccurredMessage} from the given failure.
   * @return A new immutable JdwpErrorOccurredMessage instance
   */
  public static JdwpErrorOccurredMessage of(TestFailure2 failure) {
    return new ImmutableJdwpErrorOccurredMessage(failure);
  }

}
