package com.torronix.enterprise.testdistribution.job.message;

import com.torronix.enterprise.testdistribution.common.protocol.Hash;
import com.torronix.maven.extension.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link AcquireAgentsCommand}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code AcquireAgentsCommandImpl.of()}.
 */
@Generated(from = "AcquireAgentsCommand", generator = "Immutables")
@SuppressFBWarnings
final class AcquireAgentsCommandImpl implements AcquireAgentsCommand {
  @TaggedFieldSerializer.Tag(value = 1, annexed = false)
  private final JobDescriptor jobDescriptor;
  @TaggedFieldSerializer.Tag(value = 2, annexed = false)
  private final int requestedAgents;
  @TaggedFieldSerializer.Tag(value = 3, annexed = false)
  private final Set<String> requirements;
  @TaggedFieldSerializer.Tag(value = 4, annexed = false)
  private final Hash workerJarHash;

  private AcquireAgentsCommandImpl() {
    this.jobDescriptor = null;
    this.requestedAgents = 0;
    this.requirements = null;
    this.workerJarHash = null;
  }

  private AcquireAgentsCommandImpl(
      JobDescriptor jobDescriptor,
      int requestedAgents,
      Iterable<String> requirements,
      Hash workerJarHash) {
    this.jobDescriptor = Objects.requireNonNull(jobDescriptor, "jobDescriptor");
    this.requestedAgents = requestedAgents;
    this.requirements = toUnmodifiableSet(copyList(requirements, true, false));
    this.workerJarHash = Objects.requireNonNull(workerJarHash, "workerJarHash");
  }

  /**
   * This instance is equal to all instances of {@code AcquireAgentsCommandImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof AcquireAgentsCommandImpl
        && sameAs((AcquireAgentsCommandImpl) another);
  }

  private boolean sameAs(AcquireAgentsCommandImpl another) {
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
   * @param jobDescriptor The value for the {@code jobDescriptor} attribute
   * @param requestedAgents The value for the {@code requestedAgents} attribute
   * @param requirements The value for the {@code requirements} attribute
   * @param workerJarHash The value for the {@code workerJarHash} attribute
   * @return An immutable AcquireAgentsCommand instance
   */
  public static AcquireAgentsCommand of(JobDescriptor jobDescriptor, int requestedAgents, Set<String> requirements, Hash workerJarHash) {
    return AcquireAgentsCommandImpl.newInstance(jobDescriptor, requestedAgents, requirements, workerJarHash);
  }

  /**
   * Construct a new immutable {@code AcquireAgentsCommand} instance.
   * @param jobDescriptor The value for the {@code jobDescriptor} attribute
   * @param requestedAgents The value for the {@code requestedAgents} attribute
   * @param requirements The value for the {@code requirements} attribute
   * @param workerJarHash The value for the {@code workerJarHash} attribute
   * @return An immutable AcquireAgentsCommand instance
   */
  public static AcquireAgentsCommand newInstance(JobDescriptor jobDescriptor, int requestedAgents, Iterable<String> requirements, Hash workerJarHash) {
    return new AcquireAgentsCommandImpl(jobDescriptor, requestedAgents, requirements, workerJarHash);
  }

  private static <T> List<T> copyList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<T>();
    }
    else {
      list = new ArrayList<T>();
    }
    for (T element : iterable) {
      if (skipNulls && element == null) continue;
      if (checkNulls) Objects.requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }

  private static <T> Set<T> toUnmodifiableSet(List<T> list) {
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
