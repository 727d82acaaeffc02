package com.torronix.enterprise.testdistribution.obfuscated.agentmessages;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "SubscriptionId", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class SubscriptionId2 implements SubscriptionId {
  @TaggedFieldSerializer.Tag(value=1, annexed=false)
  private final String value;

  private SubscriptionId2() {
          this.value = null;
  }

  private SubscriptionId2(
      String value) {
    this.value = Objects.requireNonNull(value, "value");
  }

  @Override
  public String getValue() {
    return value;
  }

  /**
   * Check if the supplied object is equal to this object by testing all of the objects fields for equality.
   * @param another The object to compare with this object.
   * @return {@code true} if the supplied object is equal to this object.
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof SubscriptionId2
        && fieldsEqual((SubscriptionId2) another);
  }

  private boolean fieldsEqual(SubscriptionId2 another) {
    return value.equals(another.value);
  }

  /**
   * Compute the hash code for this object based on the object fields.
   * @return The hash code for this object.
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + value.hashCode();
    return h;
  }

  /**
   * Compute the string representation for this object based on the object fields.
   * @return The string value for this object.
   */
  @Override
  public String toString() {
    return "SubscriptionId{" + "value=" + value + "}";
  }

  public static SubscriptionId create(
      String value) {
    return new SubscriptionId2(
        value);
  }
}
