package com.torronix.enterprise.testacceleration.client.trace;

import com.torronix.enterprise.testacceleration.client.model.TestExecutorDescriptor;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "JsonTraceEventFileWritingListener.FileTransferStats.FileTransferKey", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@SuppressFBWarnings
@CheckReturnValue
final class FileTransferKey implements JsonTraceEventFileWritingListener.FileTransferStats.FileTransferKey {
  private final Path path;
  private final TestExecutorDescriptor descriptor;

  private FileTransferKey() {
    this.path = null;
    this.descriptor = null;
  }

  private FileTransferKey(Path path, TestExecutorDescriptor descriptor) {
    this.path = Objects.requireNonNull(path, "path");
    this.descriptor = descriptor;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof FileTransferKey
        && sameAs((FileTransferKey) another);
  }

  private boolean sameAs(FileTransferKey another) {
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

  /**
   * Construct a new immutable {@code FileTransferKey} instance.
   * @param path The value for the {@code path} attribute
   * @param descriptor The value for the {@code descriptor} attribute
   * @return An immutable FileTransferKey instance
   */
  public static JsonTraceEventFileWritingListener.FileTransferStats.FileTransferKey of(Path path, TestExecutorDescriptor descriptor) {
    return new FileTransferKey(path, descriptor);
  }
}
