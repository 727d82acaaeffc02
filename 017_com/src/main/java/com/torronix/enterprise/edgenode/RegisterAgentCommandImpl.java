package com.torronix.enterprise.edgenode;

import com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;
import com.torronix.enterprise.testdistribution.broker.protocol.model.AgentCapability;
import com.torronix.enterprise.testdistribution.broker.protocol.model.PoolId;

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

/**
 * Immutable implementation of {@link RegisterAgentCommand}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code RegisterAgentCommandImpl.of()}.
 */
@Generated(from = "RegisterAgentCommand", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class RegisterAgentCommandImpl implements RegisterAgentCommand {
  @TaggedFieldSerializer.Tag(1)
  private final String name;
  @TaggedFieldSerializer.Tag(2)
  private final String hostname;
  @TaggedFieldSerializer.Tag(3)
  private final Set<AgentCapability> capabilities;
  @TaggedFieldSerializer.Tag(4)
  private final PoolId poolId;

  private RegisterAgentCommandImpl() {
    this.name = null;
    this.hostname = null;
    this.capabilities = null;
    this.poolId = null;
  }

  private RegisterAgentCommandImpl(
      String name,
      String hostname,
      Iterable<? extends AgentCapability> capabilities,
      PoolId poolId) {
    this.name = Objects.requireNonNull(name, "name");
    this.hostname = Objects.requireNonNull(hostname, "hostname");
    this.capabilities = toSet(toList(capabilities, true, false));
    this.poolId = Objects.requireNonNull(poolId, "poolId");
  }

  /**
   * Returns the value of the {@code name} attribute
   */
  @Override
  public String getName() {
    return name;
  }

  /**
   * Returns the value of the {@code hostname} attribute
   */
  @Override
  public String getHostname() {
    return hostname;
  }

  /**
   * Returns the value of the {@code capabilities} attribute
   */
  @Override
  public Set<AgentCapability> getCapabilities() {
    return capabilities;
  }

  /**
   * Returns the value of the {@code poolId} attribute
   */
  @Override
  public PoolId getPoolId() {
    return poolId;
  }

  /**
   * Accepts four attributes and creates new instance of {@code RegisterAgentCommandImpl} value.
   * @param name value of name attribute
   * @param hostname value of hostname attribute
   * @param capabilities value of capabilities attribute
   * @param poolId value of poolId attribute
   * @return immutable instance
   */
  public static RegisterAgentCommand of(
      String name,
      String hostname,
      Set<AgentCapability> capabilities,
      PoolId poolId) {
    return create(name, hostname, capabilities, poolId);
  }

  /**
   * Creates immutable instance.
   * @param name value of name attribute
   * @param hostname value of hostname attribute
   * @param capabilities value of capabilities attribute
   * @param poolId value of poolId attribute
   * @return immutable instance
   */
  public static RegisterAgentCommand create(
      String name,
      String hostname,
      Iterable<? extends AgentCapability> capabilities,
      PoolId poolId) {
    return new RegisterAgentCommandImpl(name, hostname, capabilities, poolId);
  }

  /**
   * This instance is equal to all instances of {@code RegisterAgentCommandImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof RegisterAgentCommandImpl
        && equalTo((RegisterAgentCommandImpl) another);
  }

  private boolean equalTo(RegisterAgentCommandImpl another) {
    return name.equals(another.name)
        && hostname.equals(another.hostname)
        && capabilities.equals(another.capabilities)
        && poolId.equals(another.poolId);
  }

  /**
   * Computes a hash code from attributes: {@code name}, {@code hostname}, {@code capabilities}, {@code poolId}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + name.hashCode();
    h += (h << 5) + hostname.hashCode();
    h += (h << 5) + capabilities.hashCode();
    h += (h << 5) + poolId.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code RegisterAgentCommand} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "RegisterAgentCommand{"
        + "name=" + name
        + ", hostname=" + hostname
        + ", capabilities=" + capabilities
        + ", poolId=" + poolId
        + "}";
  }

  private static <T> List<T> toList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    List<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<>(size);
    } else {
      list = new ArrayList<>();
    }
    for (var i : iterable) {
      if (skipNulls && i == null) continue;
      if (checkNulls) Objects.requireNonNull(i, "element");
      list.add(i);
    }
    return list;
  }

  private static <T> Set<T> toSet(List<? extends T> list) {
    switch (list.size()) {
      case 0: return Collections.emptySet();
      case 1: return Collections.singleton(list.get(0));
      default:
        Set<T> set = new LinkedHashSet<>(list.size() * 4 / 3 + 1);
        set.addAll(list);
        return Collections.unmodifiableSet(set);
    }
  }
}
