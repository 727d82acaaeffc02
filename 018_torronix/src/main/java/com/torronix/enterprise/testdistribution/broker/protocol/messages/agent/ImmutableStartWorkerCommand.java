package com.torronix.enterprise.testdistribution.broker.protocol.messages.agent;

import com.torronix.maven.extension.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import com.torronix.enterprise.testdistribution.broker.protocol.messages.job.JobDescriptor;
import com.torronix.enterprise.testdistribution.common.messaging.ContentHash;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import org.immutables.value.Generated;

@Generated(from = "StartWorkerCommand", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableStartWorkerCommand
implements StartWorkerCommand {
  @TaggedFieldSerializer.Tag(value = 1, annexed = false)
  private final ContentHash workerJarHash = null;
  @TaggedFieldSerializer.Tag(value = 2, annexed = true)
  private final JobDescriptor jobDescriptor = null;

  private ImmutableStartWorkerCommand() {}

  /**
   * This instance is equal to all instances of {@code ImmutableStartWorkerCommand} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableStartWorkerCommand
        && isEqualTo((ImmutableStartWorkerCommand) another);
  }

  private boolean isEqualTo(ImmutableStartWorkerCommand another) {
    return workerJarHash.equals(another.workerJarHash)
        && jobDescriptor.equals(another.jobDescriptor);
  }

  /**
   * Computes a hash code from attributes: {@code workerJarHash}, {@code jobDescriptor}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + workerJarHash.hashCode();
    h += (h << 5) + jobDescriptor.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code StartWorkerCommand} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "StartWorkerCommand{"
        + "workerJarHash=" + workerJarHash
        + ", jobDescriptor=" + jobDescriptor
        + "}";
  }
}
