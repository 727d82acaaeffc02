package com.torronix.enterprise.testdistribution.broker.protocol.messages.agent;

import com.torronix.enterprise.testdistribution.broker.protocol.model.AgentCapability;
import com.torronix.enterprise.testdistribution.broker.protocol.model.PoolId;
import com.torronix.maven.extension.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;
import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.Set;

import org.immutables.value.Generated;

@Generated(from = "RegisterAgentCommand", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableRegisterAgentCommand
implements RegisterAgentCommand {
  @TaggedFieldSerializer.Tag(value = 1, annexed = false)
  private final String name = null;
  @TaggedFieldSerializer.Tag(value = 2, annexed = false)
  private final String hostname = null;
  @TaggedFieldSerializer.Tag(value = 3, annexed = false)
  private final Set<AgentCapability> capabilities = null;
  @TaggedFieldSerializer.Tag(value = 4, annexed = true)
  @Nullable
  private final PoolId poolId = null;

  private ImmutableRegisterAgentCommand() {}

  /**
   * This instance is equal to all instances of {@code ImmutableRegisterAgentCommand} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableRegisterAgentCommand
        && isEqualTo((ImmutableRegisterAgentCommand) another);
  }

  private boolean isEqualTo(ImmutableRegisterAgentCommand another) {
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
}
