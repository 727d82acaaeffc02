package com.torronix.enterprise.testdistribution.obfuscated.agents;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "ReleaseAllAgentsCommand", generator = "Immutables")
@SuppressFBWarnings()
@Immutable
final class ImmutableReleaseAllAgentsCommand implements ReleaseExecutorCommand {
  @TaggedFieldSerializer.Tag(value = 1, annexed = false)
  private final String requestId;

  private ImmutableReleaseAllAgentsCommand() {
    this.requestId = null;
  }

  private ImmutableReleaseAllAgentsCommand(String requestId) {
    this.requestId = Objects.requireNonNull(requestId, "requestId");
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableReleaseAllAgentsCommand
        && equalTo((ImmutableReleaseAllAgentsCommand) another);
  }

  private boolean equalTo(ImmutableReleaseAllAgentsCommand another) {
    return requestId.equals(another.requestId);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + requestId.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "ReleaseAllAgentsCommand{"
        + "requestId=" + requestId
        + "}";
  }

  public static ReleaseExecutorCommand create(String requestId) {
    return new ImmutableReleaseAllAgentsCommand(requestId);
  }
}
