package com.torronix.enterprise.testdistribution.obfuscated.agents;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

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

@ParametersAreNonnullByDefault
@Generated(from = "AcquireAgentsCommand", generator = "Immutables")
@SuppressFBWarnings()
@Immutable
final class ImmutableAcquireAgentsCommand implements AcquireAgentsCommand {
  @TaggedFieldSerializer.Tag(value = 1, annexed = false)
  private final String rootProjectName;
  @TaggedFieldSerializer.Tag(value = 2, annexed = false)
  private final String requestId;
  @TaggedFieldSerializer.Tag(value = 3, annexed = false)
  private final int maxAgents;
  @TaggedFieldSerializer.Tag(value = 4, annexed = false)
  private final Set<String> requirements;
  @TaggedFieldSerializer.Tag(value = 5, annexed = false)
  private final String workerJarHash;

  private ImmutableAcquireAgentsCommand() {
    this.rootProjectName = null;
    this.requestId = null;
    this.maxAgents = 0;
    this.requirements = null;
    this.workerJarHash = null;
  }

  private ImmutableAcquireAgentsCommand(
      String rootProjectName,
      String requestId,
      int maxAgents,
      Iterable<String> requirements,
      String workerJarHash) {
    this.rootProjectName = Objects.requireNonNull(rootProjectName, "rootProjectName");
    this.requestId = Objects.requireNonNull(requestId, "requestId");
    this.maxAgents = maxAgents;
    this.requirements = toUnmodifiableSet(nullSafeList(requirements, true, false));
    this.workerJarHash = Objects.requireNonNull(workerJarHash, "workerJarHash");
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAcquireAgentsCommand
        && equalTo((ImmutableAcquireAgentsCommand) another);
  }

  private boolean equalTo(ImmutableAcquireAgentsCommand another) {
    return rootProjectName.equals(another.rootProjectName)
        && requestId.equals(another.requestId)
        && maxAgents == another.maxAgents
        && requirements.equals(another.requirements)
        && workerJarHash.equals(another.workerJarHash);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + rootProjectName.hashCode();
    h += (h << 5) + requestId.hashCode();
    h += (h << 5) + maxAgents;
    h += (h << 5) + requirements.hashCode();
    h += (h << 5) + workerJarHash.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "AcquireAgentsCommand{"
        + "rootProjectName=" + rootProjectName
        + ", requestId=" + requestId
        + ", maxAgents=" + maxAgents
        + ", requirements=" + requirements
        + ", workerJarHash=" + workerJarHash
        + "}";
  }

  public static AcquireAgentsCommand createFromSet(String rootProjectName, String requestId, int maxAgents, Set<String> requirements, String workerJarHash) {
    return create(rootProjectName, requestId, maxAgents, requirements, workerJarHash);
  }

  public static AcquireAgentsCommand create(
      String rootProjectName,
      String requestId,
      int maxAgents,
      Iterable<String> requirements,
      String workerJarHash) {
    return new ImmutableAcquireAgentsCommand(rootProjectName, requestId, maxAgents, requirements, workerJarHash);
  }

  private static <T> List<T> nullSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<>();
    } else {
      list = new ArrayList<>();
    }
    for (T element : iterable) {
      if (skipNulls && element == null) continue;
      if (checkNulls) Objects.requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }

  private static <T> Set<T> toUnmodifiableSet(List<T> list) {
    switch(list.size()) {
    case 0:  return Collections.emptySet();
    case 1:  return Collections.singleton(list.get(0));
    default:
      Set<T> set = new LinkedHashSet<>(list.size());
      set.addAll(list);
      return Collections.unmodifiableSet(set);
    }
  }
}
