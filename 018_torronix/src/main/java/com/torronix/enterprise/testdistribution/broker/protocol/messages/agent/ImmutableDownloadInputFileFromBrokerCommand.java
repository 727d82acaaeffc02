package com.torronix.enterprise.testdistribution.broker.protocol.messages.agent;

import com.torronix.maven.extension.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import com.torronix.enterprise.testdistribution.common.messaging.ContentHash;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import org.immutables.value.Generated;

@Generated(from = "DownloadInputFileFromBrokerCommand", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableDownloadInputFileFromBrokerCommand
implements DownloadInputFileFromBrokerCommand {
  @TaggedFieldSerializer.Tag(value = 1, annexed = false)
  private final ContentHash hash = null;

  private ImmutableDownloadInputFileFromBrokerCommand() {}

  /**
   * This instance is equal to all instances of {@code ImmutableDownloadInputFileFromBrokerCommand} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableDownloadInputFileFromBrokerCommand
        && isEqualTo((ImmutableDownloadInputFileFromBrokerCommand) another);
  }

  private boolean isEqualTo(ImmutableDownloadInputFileFromBrokerCommand another) {
    return hash.equals(another.hash);
  }

  /**
   * Computes a hash code from attributes: {@code hash}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + hash.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code DownloadInputFileFromBrokerCommand} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "DownloadInputFileFromBrokerCommand{"
        + "hash=" + hash
        + "}";
  }
}
