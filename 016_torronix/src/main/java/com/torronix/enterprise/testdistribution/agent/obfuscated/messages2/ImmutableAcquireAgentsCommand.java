package com.torronix.enterprise.testdistribution.agent.obfuscated.messages2;

import com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;
import com.torronix.enterprise.testdistribution.agent.obfuscated.descriptors.JobDescriptor;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.FileHash;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "AcquireAgentsCommand", generator = "Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
final class ImmutableAcquireAgentsCommand implements AcquireAgentsCommand {
  @TaggedFieldSerializer.Tag(1) private final JobDescriptor jobDescriptor;
  @TaggedFieldSerializer.Tag(2) private final int requestedAgents;
  @TaggedFieldSerializer.Tag(3) private final Set<String> requirements;
  @TaggedFieldSerializer.Tag(4) private final FileHash workerJarHash;

  private ImmutableAcquireAgentsCommand() {
    this.jobDescriptor = null;
    this.requestedAgents = 0;
    this.requirements = null;
    this.workerJarHash = null;
  }

  private ImmutableAcquireAgentsCommand(
      JobDescriptor jobDescriptor,
      int requestedAgents,
      Iterable<String> requirements,
      FileHash workerJarHash) {
    this.jobDescriptor = Objects.requireNonNull(jobDescriptor, "jobDescriptor");
    this.requestedAgents = requestedAgents;
    this.requirements = createUnmodifiableSet(createSafeList(requirements, true, false));
    this.workerJarHash = Objects.requireNonNull(workerJarHash, "workerJarHash");
  }

  /**
   * @return The value of the {@code jobDescriptor} attribute
   */
  @Override
  public JobDescriptor getJobDescriptor() {
    return jobDescriptor;
  }

  /**
   * @return The value of the {@code requestedAgents} attribute
   */
  @Override
  public int getRequestedAgents() {
    return requestedAgents;
  }

  /**
   * @return The value of the {@code requirements} attribute
   */
  @Override
  public Set<String> getRequirements() {
    return requirements;
  }

  /**
   * @return The value of the {@code workerJarHash} attribute
   */
  @Override
  public FileHash getWorkerJarHash() {
    return workerJarHash;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableAcquireAgentsCommand} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAcquireAgentsCommand
        && equalTo(0, (ImmutableAcquireAgentsCommand) another);
  }

  private boolean equalTo(int synthetic, ImmutableAcquireAgentsCommand another) {
    return jobDescriptor.equals(another.jobDescriptor)
        && requestedAgents == another.requestedAgents
        && requirements.equals(another.requirements)
        && workerJarHash.equals(another.workerJarHash);
  }

  /**
   * Computes a hash code from attributes: {@code jobDescriptor}, {@code requestedAgents}, {@code requirements}, {@code workerJarHash}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + jobDescriptor.hashCode();
    h += (h << 5) + requestedAgents;
    h += (h << 5) + requirements.hashCode();
    h += (h << 5) + workerJarHash.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code AcquireAgentsCommand} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "AcquireAgentsCommand{"
        + "jobDescriptor=" + jobDescriptor
        + ", requestedAgents=" + requestedAgents
        + ", requirements=" + requirements
        + ", workerJarHash=" + workerJarHash
        + "}";
  }

  /**
   * Construct a new immutable {@code AcquireAgentsCommand} instance.
   *
   * @param jobDescriptor The value for the {@code jobDescriptor} attribute
   * @param requestedAgents The value for the {@code requestedAgents} attribute
   * @param requirements The value for the {@code requirements} attribute
   * @param workerJarHash The value for the {@code workerJarHash} attribute
   * @return An immutable AcquireAgentsCommand instance
   */
  public static AcquireAgentsCommand of(JobDescriptor jobDescriptor, int requestedAgents, Set<String> requirements, FileHash workerJarHash) {
    return of(jobDescriptor, requestedAgents, (Iterable<String>) requirements, workerJarHash);
  }

  /**
   * Construct a new immutable {@code AcquireAgentsCommand} instance.
   *
   * @param jobDescriptor The value for the {@code jobDescriptor} attribute
   * @param requestedAgents The value for the {@code requestedAgents} attribute
   * @param requirements The value for the {@code requirements} attribute
   * @param workerJarHash The value for the {@code workerJarHash} attribute
   * @return An immutable AcquireAgentsCommand instance
   */
  public static AcquireAgentsCommand of(JobDescriptor jobDescriptor, int requestedAgents, Iterable<String> requirements, FileHash workerJarHash) {
    return new ImmutableAcquireAgentsCommand(jobDescriptor, requestedAgents, requirements, workerJarHash);
  }

  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<T>();
    } else {
      list = new ArrayList<T>();
    }
    for (T element : iterable) {
      if (skipNulls && element == null) continue;
      if (checkNulls) Objects.requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }

  private static <T> Set<T> createUnmodifiableSet(List<T> list) {
    switch (list.size()) {
    case 0: return Collections.emptySet();
    case 1: return Collections.singleton(list.get(0));
    default:
      Set<T> set = new LinkedHashSet<T>(list.size());
      set.addAll(list);
      return Collections.unmodifiableSet(set);
    }
  }
}
