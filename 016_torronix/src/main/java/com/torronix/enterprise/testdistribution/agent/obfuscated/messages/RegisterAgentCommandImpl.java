package com.torronix.enterprise.testdistribution.agent.obfuscated.messages;

import com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;
import com.torronix.enterprise.testdistribution.broker.protocol.model.AgentCapability;
import com.torronix.enterprise.testdistribution.broker.protocol.model.PoolId;
import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(
    from = "RegisterAgentCommand", 
    generator = "Immutables"
)
@SuppressFBWarnings
@Immutable
final class RegisterAgentCommandImpl implements AgentInfo {
  @TaggedFieldSerializer.Tag(1)
  private final String name;
  @TaggedFieldSerializer.Tag(2)
  private final String hostname;
  @TaggedFieldSerializer.Tag(3)
  private final Set<AgentCapability> capabilities;
  @TaggedFieldSerializer.Tag(4)
  @Nullable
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
      @Nullable PoolId poolId) {
    this.name = Objects.requireNonNull(name, "name");
    this.hostname = Objects.requireNonNull(hostname, "hostname");
    this.capabilities = createUnmodifiableSet(createSafeList(capabilities, true, false));
    this.poolId = poolId;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String getHostname() {
    return hostname;
  }

  @Override
  public Set<AgentCapability> getCapabilities() {
    return capabilities;
  }

  @Override
  @Nullable
  public PoolId getPoolId() {
    return poolId;
  }

  /**
   * This instance is equal to all instances of {@code RegisterAgentCommandImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@javax.annotation.Nullable Object another) {
    if (this == another) return true;
    return another instanceof RegisterAgentCommandImpl
        && equalTo(0, (RegisterAgentCommandImpl) another);
  }

  private boolean equalTo(int synthetic, RegisterAgentCommandImpl another) {
    return name.equals(another.name)
        && hostname.equals(another.hostname)
        && capabilities.equals(another.capabilities)
        && Objects.equals(poolId, another.poolId);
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
    h += (h << 5) + Objects.hashCode(poolId);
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

  /**
   * Construct a new immutable {@code RegisterAgentCommand} instance.
   * @param name The value for the {@code name} attribute
   * @param hostname The value for the {@code hostname} attribute
   * @param capabilities The value for the {@code capabilities} attribute
   * @param poolId The value for the {@code poolId} attribute
   * @return An immutable RegisterAgentCommand instance
   */
  public static AgentInfo of(String name, String hostname, Set<AgentCapability> capabilities, @Nullable PoolId poolId) {
    return of(name, hostname, (Iterable<? extends AgentCapability>) capabilities, poolId);
  }

  /**
   * Construct a new immutable {@code RegisterAgentCommand} instance.
   * @param name The value for the {@code name} attribute
   * @param hostname The value for the {@code hostname} attribute
   * @param capabilities The value for the {@code capabilities} attribute
   * @param poolId The value for the {@code poolId} attribute
   * @return An immutable RegisterAgentCommand instance
   */
  public static AgentInfo of(String name, String hostname, Iterable<? extends AgentCapability> capabilities, @Nullable PoolId poolId) {
    return new RegisterAgentCommandImpl(name, hostname, capabilities, poolId);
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
    switch(list.size()) {
    case 0:
      return Collections.emptySet();
    case 1:
      return Collections.singleton(list.get(0));
    default:
      Set<T> set = new LinkedHashSet<T>(list.size());
      set.addAll(list);
      return Collections.unmodifiableSet(set);
    }
  }
}
