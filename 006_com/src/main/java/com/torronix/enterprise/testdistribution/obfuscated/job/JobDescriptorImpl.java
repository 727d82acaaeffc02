package com.torronix.enterprise.testdistribution.obfuscated.job;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "JobDescriptor", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class JobDescriptorImpl implements JobDescriptor {
  @TaggedFieldSerializer.Tag(1)
  @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value = 1, annexed = false)
  private final String rootProjectName;
  @TaggedFieldSerializer.Tag(2)
  @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value = 2, annexed = false)
  private final SubscriptionId subscriptionId;


  private JobDescriptorImpl() {
      this.rootProjectName = null;
      this.subscriptionId = null;
  }

  private JobDescriptorImpl(
      String rootProjectName,
      SubscriptionId subscriptionId) {
    this.rootProjectName = Objects.requireNonNull(rootProjectName, "rootProjectName");
    this.subscriptionId = Objects.requireNonNull(subscriptionId, "subscriptionId");
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof JobDescriptorImpl
        && fieldsEqual(0, (JobDescriptorImpl) another);
  }

  private boolean fieldsEqual(int unused, JobDescriptorImpl another) {
    return rootProjectName.equals(another.rootProjectName)
        && subscriptionId.equals(another.subscriptionId);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + rootProjectName.hashCode();
    h += (h << 5) + subscriptionId.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "JobDescriptor{"
        + "rootProjectName=" + rootProjectName
        + ", subscriptionId=" + subscriptionId
        + "}";
  }

    public static JobDescriptor createJobDescriptor2(String rootProjectName, SubscriptionId subscriptionId) {
        return new JobDescriptorImpl(rootProjectName, subscriptionId);
    }

}
