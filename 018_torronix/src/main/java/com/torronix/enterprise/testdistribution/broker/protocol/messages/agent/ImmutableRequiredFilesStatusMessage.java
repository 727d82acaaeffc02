package com.torronix.enterprise.testdistribution.broker.protocol.messages.agent;

import com.torronix.maven.extension.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import com.torronix.enterprise.testdistribution.common.messaging.ContentHash;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Set;

import org.immutables.value.Generated;

@Generated(from = "RequiredFilesStatusMessage", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableRequiredFilesStatusMessage
implements RequiredFilesStatusMessage {
  @TaggedFieldSerializer.Tag(value = 1, annexed = false)
  private final Set<ContentHash> missingFiles = null;
  @TaggedFieldSerializer.Tag(value = 2, annexed = false)
  private final Set<ContentHash> presentFiles = null;

  private ImmutableRequiredFilesStatusMessage() {}

  /**
   * This instance is equal to all instances of {@code ImmutableRequiredFilesStatusMessage} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableRequiredFilesStatusMessage
        && isEqualTo((ImmutableRequiredFilesStatusMessage) another);
  }

  private boolean isEqualTo(ImmutableRequiredFilesStatusMessage another) {
    return missingFiles.equals(another.missingFiles)
        && presentFiles.equals(another.presentFiles);
  }

  /**
   * Computes a hash code from attributes: {@code missingFiles}, {@code presentFiles}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + missingFiles.hashCode();
    h += (h << 5) + presentFiles.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code RequiredFilesStatusMessage} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "RequiredFilesStatusMessage{"
        + "missingFiles=" + missingFiles
        + ", presentFiles=" + presentFiles
        + "}";
  }
}
