package com.torronix.enterprise.edgenode;

import com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;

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

@Generated(from = "EstimateAgentsCommand", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@SuppressFBWarnings
final class EstimateAgentsCommand implements JobLimits {
  @TaggedFieldSerializer.Tag(1) private final SubscriptionId subscriptionId;
  @TaggedFieldSerializer.Tag(2) private final int maxAgents;
  @TaggedFieldSerializer.Tag(3) private final Set<String> requirements;

  // Used by Kryo only
  private EstimateAgentsCommand() {
    this.subscriptionId = null;
    this.maxAgents = 0;
    this.requirements = null;
  }

  private EstimateAgentsCommand(
      SubscriptionId subscriptionId,
      int maxAgents,
      Iterable<String> requirements) {
    this.subscriptionId = Objects.requireNonNull(subscriptionId, "subscriptionId");
    this.maxAgents = maxAgents;
    this.requirements = toUnmodifiableSet(copyNonNull(requirements, true, false));
  }

  @Override
  public SubscriptionId getSubscriptionId() {
    return subscriptionId;
  }

  @Override
  public int getMaxAgents() {
    return maxAgents;
  }

  /**
   * @return the value of {@code requirements} attribute
   */
  @Override
  public Set<String> getRequirements() {
    return requirements;
  }

  /**
   * This instance is equal to all instances of {@code EstimateAgentsCommand} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof EstimateAgentsCommand
        && equalTo((EstimateAgentsCommand) another);
  }

  private boolean equalTo(EstimateAgentsCommand another) {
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
  public static JobLimits of(SubscriptionId subscriptionId, int maxAgents, Set<String> requirements) {
    return create(subscriptionId, maxAgents, requirements);
  }

  /**
   * Construct a new immutable {@code EstimateAgentsCommand} instance.
   * @param subscriptionId The value for the {@code subscriptionId} attribute
   * @param maxAgents The value for the {@code maxAgents} attribute
   * @param requirements The value for the {@code requirements} attribute
   * @return An immutable EstimateAgentsCommand instance
   */
  public static JobLimits create(SubscriptionId subscriptionId, int maxAgents, Iterable<String> requirements) {
    return new EstimateAgentsCommand(subscriptionId, maxAgents, requirements);
  }

  private static <T> List<T> copyNonNull(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    List<T> list;

    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();

      if (size == 0) {
        return Collections.emptyList();
      }

      list = new ArrayList<T>(size);
    } else {
      list = new ArrayList<T>();
    }

    for (T e : iterable) {
      if (skipNulls && e == null) {
        continue;
      }
      if (checkNulls) {
        Objects.requireNonNull(e, "element");
      }
      list.add(e);
    }

    return list;
  }

  private static <T> Set<T> toUnmodifiableSet(List<? extends T> list) {
    switch (list.size()) {
    case 0:
      return Collections.emptySet();
    case 1:
      return Collections.singleton(list.get(0));
    default:
      Set<T> set = new LinkedHashSet<T>(list.size() * 4 / 3 + 1);
      set.addAll(list);
      return Collections.unmodifiableSet(set);
    }
  }
}
