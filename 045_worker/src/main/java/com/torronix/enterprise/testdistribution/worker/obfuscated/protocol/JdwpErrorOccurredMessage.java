package com.torronix.enterprise.testdistribution.worker.obfuscated.protocol;

import com.torronix.enterprise.testdistribution.worker.obfuscated.model.FailureDetails;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Immutable
@ParametersAreNonnullByDefault
@Generated(from = "JdwpErrorOccurredMessage", generator = "Immutables")
@SuppressFBWarnings
final class JdwpErrorOccurredMessage
    implements JdwpErrorMessage {

  private final FailureDetails failure;

  private JdwpErrorOccurredMessage() {
    this.failure = null;
  }

  private JdwpErrorOccurredMessage(FailureDetails failure) {
    this.failure = Objects.requireNonNull(failure, "failure");
  }

  /**
   * @return The value of the {@code failure} attribute
   */
  @Override
  public FailureDetails getFailure() {
    return failure;
  }

  /**
   * This instance is equal to all instances of {@code JdwpErrorOccurredMessage} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof JdwpErrorOccurredMessage
        && equalTo(0, (JdwpErrorOccurredMessage) another);
  }

  private boolean equalTo(int synthetic, JdwpErrorOccurredMessage another) {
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
   * Construct a new immutable {@code JdwpErrorOccurredMessage} instance.
   * @param failure The value for the {@code failure} attribute
   * @return An immutable JdwpErrorOccurredMessage instance
   */
  public static JdwpErrorMessage of(FailureDetails failure) {
    return new JdwpErrorOccurredMessage(failure);
  }
}
