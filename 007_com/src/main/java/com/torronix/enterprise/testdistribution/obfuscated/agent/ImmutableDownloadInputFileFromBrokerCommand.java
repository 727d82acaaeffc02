package com.torronix.enterprise.testdistribution.obfuscated.agent;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;
import com.torronix.enterprise.testdistribution.obfuscated.hashing.ContentHash;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "DownloadInputFileFromBrokerCommand", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class ImmutableDownloadInputFileFromBrokerCommand implements DownloadInputFileFromBrokerCommand {
  @TaggedFieldSerializer.Tag(value = 1, annexed = false)
  private final ContentHash hash;

  private ImmutableDownloadInputFileFromBrokerCommand() {
    this.hash = null;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableDownloadInputFileFromBrokerCommand
        && isEqualTo((ImmutableDownloadInputFileFromBrokerCommand) another);
  }

  private boolean isEqualTo(ImmutableDownloadInputFileFromBrokerCommand another) {
    return hash.equals(another.hash);
  }

  @Override
  public int hashCode() {
    int hashCode = 5381;
    hashCode += (hashCode << 5) + hash.hashCode();
    return hashCode;
  }

  @Override
  public String toString() {
    return "DownloadInputFileFromBrokerCommand{"
        + "hash=" + hash
        + "}";
  }
}
