package com.torronix.enterprise.testdistribution.obfuscated.agent;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;
import com.torronix.enterprise.testdistribution.obfuscated.hashing.ContentHash;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Set;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "RequiredFilesStatusMessage", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class ImmutableRequiredFilesStatusMessage implements RequiredFilesStatusMessage {
  @TaggedFieldSerializer.Tag(value = 1, annexed = false)
  private final Set<ContentHash> missingFiles;
  @TaggedFieldSerializer.Tag(value = 2, annexed = false)
  private final Set<ContentHash> presentFiles;

  private ImmutableRequiredFilesStatusMessage() {
    this.missingFiles = null;
    this.presentFiles = null;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableRequiredFilesStatusMessage
        && isEqualTo((ImmutableRequiredFilesStatusMessage) another);
  }

  private boolean isEqualTo(ImmutableRequiredFilesStatusMessage another) {
    return missingFiles.equals(another.missingFiles)
        && presentFiles.equals(another.presentFiles);
  }

  @Override
  public int hashCode() {
    int hash = 5381;
    hash += (hash << 5) + missingFiles.hashCode();
    hash += (hash << 5) + presentFiles.hashCode();
    return hash;
  }

  @Override
  public String toString() {
    return "RequiredFilesStatusMessage{"
        + "missingFiles=" + missingFiles
        + ", presentFiles=" + presentFiles
        + "}";
  }
}
