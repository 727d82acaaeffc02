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
@Generated(from = "JobDescriptor", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class ImmutableJobDescriptor implements JobDescriptor {
  @TaggedFieldSerializer.Tag(1)
  private final String rootProjectName;
  @TaggedFieldSerializer.Tag(2)
  private final SubscriptionId subscriptionId;

  private transient volatile long lazyInitBits;
  private static final long serialVersionUID = 1L;
  private transient String label;

  private ImmutableJobDescriptor() {
    this.rootProjectName = null;
    this.subscriptionId = null;
  }

  private ImmutableJobDescriptor(String rootProjectName, SubscriptionId subscriptionId) {
    this.rootProjectName = Objects.requireNonNull(rootProjectName, "rootProjectName");
    this.subscriptionId = Objects.requireNonNull(subscriptionId, "subscriptionId");
  }

  /**
   * @return The value of the {@code rootProjectName} attribute
   */
  @Override
  public String getRootProjectName() {
    return rootProjectName;
  }

  /**
   * @return The value of the {@code subscriptionId} attribute
   */
  @Override
  public SubscriptionId getSubscriptionId() {
    return subscriptionId;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableJobDescriptor} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableJobDescriptor
        && sameAs((ImmutableJobDescriptor) another);
  }

  private boolean sameAs(ImmutableJobDescriptor another) {
    return rootProjectName.equals(another.rootProjectName)
        && subscriptionId.equals(another.subscriptionId);
  }

  /**
   * Computes a hash code from attributes: {@code rootProjectName}, {@code subscriptionId}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + rootProjectName.hashCode();
    h += (h << 5) + subscriptionId.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code JobDescriptor} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "JobDescriptor{"
        + "rootProjectName=" + rootProjectName
        + ", subscriptionId=" + subscriptionId
        + "}";
  }

  /**
   * @return lazily initialized value of the {@code toLabel} attribute
   */
  @Override
  public String toLabel() {
    if ((lazyInitBits & 0x1L) == 0) {
      synchronized (this) {
        if ((lazyInitBits & 0x1L) == 0) {
          label = Objects.requireNonNull(JobDescriptor.super.toLabel(), "toLabel");
          lazyInitBits |= 0x1L;
        }
      }
    }
    return label;
  }

  /**
   * Construct a new immutable {@code JobDescriptor} instance.
   * @param rootProjectName The value for the {@code rootProjectName} attribute
   * @param subscriptionId The value for the {@code subscriptionId} attribute
   * @return An immutable {@code JobDescriptor} instance
   */
  public static JobDescriptor of(String rootProjectName, SubscriptionId subscriptionId) {
    return new ImmutableJobDescriptor(rootProjectName, subscriptionId);
  }
}
