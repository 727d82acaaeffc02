package com.torronix.enterprise.testdistribution.broker.protocol.messages.subscription;

import com.torronix.maven.extension.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "JobDescriptor", generator = "Immutables")
@SuppressFBWarnings
final class JobDescriptorImpl implements JobDescriptor {
  @TaggedFieldSerializer.Tag(value=1, annexed=false)
  private final String rootProjectName;
  @TaggedFieldSerializer.Tag(value=2, annexed=false)
  private final SubscriptionId subscriptionId;

  private JobDescriptorImpl() {
    this.rootProjectName = null;
    this.subscriptionId = null;
  }

  private JobDescriptorImpl(String rootProjectName, SubscriptionId subscriptionId) {
    this.rootProjectName = Objects.requireNonNull(rootProjectName, "rootProjectName");
    this.subscriptionId = Objects.requireNonNull(subscriptionId, "subscriptionId");
  }

  /**
   * This instance is equal to all instances of {@code JobDescriptorImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof JobDescriptorImpl
        && equalTo((JobDescriptorImpl) another);
  }

  private boolean equalTo(JobDescriptorImpl another) {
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
   * Construct a new immutable {@code JobDescriptor} instance.
   * @param rootProjectName The value for the {@code rootProjectName} attribute
   * @param subscriptionId The value for the {@code subscriptionId} attribute
   * @return An immutable JobDescriptor instance
   */
  public static JobDescriptor of(String rootProjectName, SubscriptionId subscriptionId) {
    return new JobDescriptorImpl(rootProjectName, subscriptionId);
  }
}
