package com.torronix.enterprise.testdistribution.obfuscated.agent;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;
import com.torronix.enterprise.testdistribution.obfuscated.hashing.ContentHash;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "StartWorkerCommand", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class ImmutableStartWorkerCommand implements StartWorkerCommand {
  @TaggedFieldSerializer.Tag(value = 1, annexed = false)
  private final ContentHash workerJarHash;

  private ImmutableStartWorkerCommand() {
    this.workerJarHash = null;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableStartWorkerCommand
        && isEqualTo((ImmutableStartWorkerCommand) another);
  }

  private boolean isEqualTo(ImmutableStartWorkerCommand another) {
    return workerJarHash.equals(another.workerJarHash);
  }

  @Override
  public int hashCode() {
    int hash = 5381;
    hash += (hash << 5) + workerJarHash.hashCode();
    return hash;
  }

  @Override
  public String toString() {
    return "StartWorkerCommand{"
        + "workerJarHash=" + workerJarHash
        + "}";
  }
}
