package com.torronix.enterprise.edgenode;

import com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@SuppressWarnings({"all", "ArtifactReferencedInPrivateIndex"})
@ParametersAreNonnullByDefault
@Generated(from = "SubscriptionId", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class ImmutableSubscriptionId implements SubscriptionId {
  @TaggedFieldSerializer.Tag(1)
  private final String value;

  private ImmutableSubscriptionId() {
    this.value = null;
  }

  private ImmutableSubscriptionId(String value) {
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
   * This instance is equal to all instances of {@code ImmutableSubscriptionId} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSubscriptionId
        && sameAs((ImmutableSubscriptionId) another);
  }

  private boolean sameAs(ImmutableSubscriptionId another) {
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
   * @return An immutable {@code SubscriptionId} instance
   */
  public static SubscriptionId of(String value) {
    return new ImmutableSubscriptionId(value);
  }
}
