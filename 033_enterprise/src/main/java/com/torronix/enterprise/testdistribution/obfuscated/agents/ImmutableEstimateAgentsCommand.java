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
@Generated(from = "EstimateAgentsCommand", generator = "Immutables")
@SuppressFBWarnings()
@Immutable
final class ImmutableEstimateAgentsCommand implements EstimateAgentsCommand {
  @TaggedFieldSerializer.Tag(value = 1, annexed = false)
  private final String requestId;
  @TaggedFieldSerializer.Tag(value = 2, annexed = false)
  private final int maxAgents;
  @TaggedFieldSerializer.Tag(value = 3, annexed = false)
  private final Set<String> requirements;

  private ImmutableEstimateAgentsCommand() {
    this.requestId = null;
    this.maxAgents = 0;
    this.requirements = null;
  }

  private ImmutableEstimateAgentsCommand(
      String requestId,
      int maxAgents,
      Iterable<String> requirements) {
    this.requestId = Objects.requireNonNull(requestId, "requestId");
    this.maxAgents = maxAgents;
    this.requirements = toUnmodifiableSet(nullSafeList(requirements, true, false));
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableEstimateAgentsCommand
        && equalTo((ImmutableEstimateAgentsCommand) another);
  }

  private boolean equalTo(ImmutableEstimateAgentsCommand another) {
    return requestId.equals(another.requestId)
        && maxAgents == another.maxAgents
        && requirements.equals(another.requirements);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + requestId.hashCode();
    h += (h << 5) + maxAgents;
    h += (h << 5) + requirements.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "EstimateAgentsCommand{"
        + "requestId=" + requestId
        + ", maxAgents=" + maxAgents
        + ", requirements=" + requirements
        + "}";
  }

  public static EstimateAgentsCommand createFromSet(String requestId, int maxAgents, Set<String> requirements) {
    return create(requestId, maxAgents, requirements);
  }

  public static EstimateAgentsCommand create(
      String requestId,
      int maxAgents,
      Iterable<String> requirements) {
    return new ImmutableEstimateAgentsCommand(requestId, maxAgents, requirements);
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
