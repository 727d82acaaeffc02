package com.torronix.enterprise.testdistribution.obfuscated.agentmessages;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;
import com.torronix.enterprise.testdistribution.obfuscated.common.ContentHash;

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

@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Generated(from = "AcquireAgentsCommand", generator = "Immutables")
@Immutable
final class ImmutableAcquireAgentsCommand implements AcquireAgentsCommand {

  @TaggedFieldSerializer.Tag(value = 1, annexed = false) private final ExecutorEventListener jobDescriptor;
  @TaggedFieldSerializer.Tag(value = 2, annexed = false) private final int maxAgents;
  @TaggedFieldSerializer.Tag(value = 3, annexed = false) private final Set<String> requirements;
  @TaggedFieldSerializer.Tag(value = 4, annexed = false) private final ContentHash workerJarHash;

  private ImmutableAcquireAgentsCommand() {
    this.jobDescriptor = null;
    this.maxAgents = 0;
    this.requirements = null;
    this.workerJarHash = null;
  }

  private ImmutableAcquireAgentsCommand(
      ExecutorEventListener jobDescriptor,
      int maxAgents,
      Iterable<String> requirements,
      ContentHash workerJarHash) {
    this.jobDescriptor = Objects.requireNonNull(jobDescriptor, "jobDescriptor");
    this.maxAgents = maxAgents;
    this.requirements = toUnmodifiableSet(toList(requirements, true, false));
    this.workerJarHash = Objects.requireNonNull(workerJarHash, "workerJarHash");
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAcquireAgentsCommand
        && sameAs((ImmutableAcquireAgentsCommand) another);
  }

  private boolean sameAs(ImmutableAcquireAgentsCommand another) {
    return jobDescriptor.equals(another.jobDescriptor)
        && maxAgents == another.maxAgents
        && requirements.equals(another.requirements)
        && workerJarHash.equals(another.workerJarHash);
  }

  /**
   * Computes a hash code from attributes: {@code jobDescriptor}, {@code maxAgents}, {@code requirements}, {@code workerJarHash}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + jobDescriptor.hashCode();
    h += (h << 5) + maxAgents;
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
        + ", maxAgents=" + maxAgents
        + ", requirements=" + requirements
        + ", workerJarHash=" + workerJarHash
        + "}";
  }

  /**
   * Construct a new immutable {@code AcquireAgentsCommand} instance.
   * @param jobDescriptor The value for the {@code jobDescriptor} attribute
   * @param maxAgents The value for the {@code maxAgents} attribute
   * @param requirements The value for the {@code requirements} attribute
   * @param workerJarHash The value for the {@code workerJarHash} attribute
   * @return An immutable AcquireAgentsCommand instance
   */
  public static AcquireAgentsCommand of(
      ExecutorEventListener jobDescriptor,
      int maxAgents,
      Set<String> requirements,
      ContentHash workerJarHash) {
    return newInstance(jobDescriptor, maxAgents, requirements, workerJarHash);
  }

  /**
   * Construct a new immutable {@code AcquireAgentsCommand} instance from any iterable of requirements.
   * @param jobDescriptor The value for the {@code jobDescriptor} attribute
   * @param maxAgents The value for the {@code maxAgents} attribute
   * @param requirements The elements for the {@code requirements} attribute
   * @param workerJarHash The value for the {@code workerJarHash} attribute
   * @return An immutable AcquireAgentsCommand instance
   */
  public static AcquireAgentsCommand newInstance(
      ExecutorEventListener jobDescriptor,
      int maxAgents,
      Iterable<String> requirements,
      ContentHash workerJarHash) {
    return new ImmutableAcquireAgentsCommand(
        jobDescriptor,
        maxAgents,
        requirements,
        workerJarHash);
  }

  private static <T> List<T> toList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    List<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<T>();
    } else {
      list = new ArrayList<T>();
    }
    for (T element : iterable) {
      if (!skipNulls || element != null) {
        if (checkNulls) Objects.requireNonNull(element, "element");
        list.add(element);
      }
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
