package com.torronix.enterprise.testdistribution.broker.protocol.messages.subscription;

import com.torronix.maven.extension.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "SubscriptionId", generator = "Immutables")
@SuppressFBWarnings
final class SubscriptionIdImpl implements SubscriptionId {
  @TaggedFieldSerializer.Tag(value=1, annexed=false)
  private final String value;

  private SubscriptionIdImpl() {
    this.value = null;
  }

  private SubscriptionIdImpl(String value) {
    this.value = Objects.requireNonNull(value, "value");
  }

  /**
   * @return The value of the {@code value} attribute
   */
  @Override
  public String getValue() {
    return value;
  }

  /**
   * This instance is equal to all instances of {@code SubscriptionIdImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof SubscriptionIdImpl
        && equalTo((SubscriptionIdImpl) another);
  }

  private boolean equalTo(SubscriptionIdImpl another) {
    return value.equals(another.value);
  }

  /**
   * Computes a hash code from attributes: {@code value}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + value.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code SubscriptionId} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "SubscriptionId{"
        + "value=" + value
        + "}";
  }

  /**
   * Construct a new immutable {@code SubscriptionId} instance.
   * @param value The value for the {@code value} attribute
   * @return An immutable SubscriptionId instance
   */
  public static SubscriptionId of(String value) {
    return new SubscriptionIdImpl(value);
  }
}
