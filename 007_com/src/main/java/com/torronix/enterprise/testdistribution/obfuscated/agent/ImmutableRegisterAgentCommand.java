package com.torronix.enterprise.testdistribution.obfuscated.agent;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Set;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "RegisterAgentCommand", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class ImmutableRegisterAgentCommand implements RegisterAgentCommand {
  @TaggedFieldSerializer.Tag(value = 1, annexed = false)
  private final String name;
  @TaggedFieldSerializer.Tag(value = 2, annexed = false)
  private final String hostname;
  @TaggedFieldSerializer.Tag(value = 3, annexed = false)
  private final Set<AgentCapability> capabilities;

  private ImmutableRegisterAgentCommand() {
    this.name = null;
    this.hostname = null;
    this.capabilities = null;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableRegisterAgentCommand
        && isEqualTo((ImmutableRegisterAgentCommand) another);
  }

  private boolean isEqualTo(ImmutableRegisterAgentCommand another) {
    return name.equals(another.name)
        && hostname.equals(another.hostname)
        && capabilities.equals(another.capabilities);
  }

  @Override
  public int hashCode() {
    int hash = 5381;
    hash += (hash << 5) + name.hashCode();
    hash += (hash << 5) + hostname.hashCode();
    hash += (hash << 5) + capabilities.hashCode();
    return hash;
  }

  @Override
  public String toString() {
    return "RegisterAgentCommand{"
        + "name=" + name
        + ", hostname=" + hostname
        + ", capabilities=" + capabilities
        + "}";
  }
}
