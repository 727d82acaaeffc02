package com.torronix.enterprise.testacceleration.client.trace2;

import com.torronix.enterprise.testacceleration.client.descriptors.TestExecutorDescriptor;
import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "JsonTraceEventFileWritingListener.FileTransferStats.FileTransferKey", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class ImmutableFileTransferKey implements JsonTraceEventFileWritingListener.FileTransferStats.FileTransferKey {
  private final Path path;
  private final @Nullable TestExecutorDescriptor descriptor;

  private ImmutableFileTransferKey() {
    this.path = null;
    this.descriptor = null;
  }

  private ImmutableFileTransferKey(
      Path path, @Nullable TestExecutorDescriptor descriptor) {
    this.path = Objects.requireNonNull(path, "path");
    this.descriptor = descriptor;
  }

  @Override
  public boolean equals(@javax.annotation.Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableFileTransferKey
        && isEqual(0, (ImmutableFileTransferKey) another);
  }

  private boolean isEqual(int ignored, ImmutableFileTransferKey another) {
    return path.equals(another.path)
        && Objects.equals(descriptor, another.descriptor);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + path.hashCode();
    h += (h << 5) + Objects.hashCode(descriptor);
    return h;
  }

  @Override
  public String toString() {
    return "FileTransferKey{"
        + "path=" + path
        + ", descriptor=" + descriptor
        + "}";
  }

  public static JsonTraceEventFileWritingListener.FileTransferStats.FileTransferKey of(
      Path path, @Nullable TestExecutorDescriptor descriptor) {
    return new ImmutableFileTransferKey(path, descriptor);
  }
}
