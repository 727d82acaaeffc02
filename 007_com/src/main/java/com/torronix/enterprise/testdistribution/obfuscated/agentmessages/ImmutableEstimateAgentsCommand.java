package com.torronix.enterprise.testdistribution.obfuscated.agentmessages;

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

@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Generated(from = "EstimateAgentsCommand", generator = "Immutables")
@Immutable
final class ImmutableEstimateAgentsCommand implements EstimateAgentsCommand {

  @TaggedFieldSerializer.Tag(value = 1, annexed = false) private final SubscriptionId subscriptionId;
  @TaggedFieldSerializer.Tag(value = 2, annexed = false) private final int maxAgents;
  @TaggedFieldSerializer.Tag(value = 3, annexed = false) private final Set<String> requirements;

  private ImmutableEstimateAgentsCommand() {
    this.subscriptionId = null;
    this.maxAgents = 0;
    this.requirements = null;
  }

  private ImmutableEstimateAgentsCommand(
      SubscriptionId subscriptionId,
      int maxAgents,
      Iterable<String> requirements) {
    this.subscriptionId = Objects.requireNonNull(subscriptionId, "subscriptionId");
    this.maxAgents = maxAgents;
    this.requirements = toUnmodifiableSet(toList(requirements, true, false));
  }

  /**
   * @return The value of the {@code subscriptionId} attribute
   */
  @Override
  public SubscriptionId getSubscriptionId() {
    return subscriptionId;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableEstimateAgentsCommand
        && sameAs((ImmutableEstimateAgentsCommand) another);
  }

  private boolean sameAs(ImmutableEstimateAgentsCommand another) {
    return subscriptionId.equals(another.subscriptionId)
        && maxAgents == another.maxAgents
        && requirements.equals(another.requirements);
  }

  /**
   * Computes a hash code from attributes: {@code subscriptionId}, {@code maxAgents}, {@code requirements}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + subscriptionId.hashCode();
    h += (h << 5) + maxAgents;
    h += (h << 5) + requirements.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code EstimateAgentsCommand} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "EstimateAgentsCommand{"
        + "subscriptionId=" + subscriptionId
        + ", maxAgents=" + maxAgents
        + ", requirements=" + requirements
        + "}";
  }

  /**
   * Construct a new immutable {@code EstimateAgentsCommand} instance.
   * @param subscriptionId The value for the {@code subscriptionId} attribute
   * @param maxAgents The value for the {@code maxAgents} attribute
   * @param requirements The value for the {@code requirements} attribute
   * @return An immutable EstimateAgentsCommand instance
   */
  public static EstimateAgentsCommand of(
      SubscriptionId subscriptionId,
      int maxAgents,
      Set<String> requirements) {
    return create(subscriptionId, maxAgents, requirements);
  }

  /**
   * Construct a new immutable {@code EstimateAgentsCommand} instance from any iterable of requirements.
   * @param subscriptionId The value for the {@code subscriptionId} attribute
   * @param maxAgents The value for the {@code maxAgents} attribute
   * @param requirements The elements for the {@code requirements} attribute
   * @return An immutable EstimateAgentsCommand instance
   */
  public static EstimateAgentsCommand create(
      SubscriptionId subscriptionId,
      int maxAgents,
      Iterable<String> requirements) {
    return new ImmutableEstimateAgentsCommand(
        subscriptionId,
        maxAgents,
        requirements);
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
