package com.torronix.enterprise.testdistribution.obfuscated.trace;

import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestExecutorDescriptor;
import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "JsonTraceEventFileWritingListener.FileTransferStats.FileTransferKey", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@ParametersAreNonnullByDefault
final class FileTransferKey implements JsonTraceEventFileWritingListener.FileTransferStats.FileTransferKeyType {
  private final Path path;
  private final @Nullable TestExecutorDescriptor descriptor;
  private FileTransferKey() {
    this.path = null;
    this.descriptor = null;
  }
  private FileTransferKey(
      Path path,
      @Nullable TestExecutorDescriptor descriptor) {
    this.path = Objects.requireNonNull(path, "path");
    this.descriptor = descriptor;
  }
  @Override
  public boolean equals(@javax.annotation.Nullable Object another) {
    if (this == another) return true;
    return another instanceof FileTransferKey
        && fieldsEqual(0, (FileTransferKey) another);
  }
  private boolean fieldsEqual(int synthetic, FileTransferKey another) {
    return this.path.equals(another.path)
        && Objects.equals(this.descriptor, another.descriptor);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + this.path.hashCode();
    h += (h << 5) + Objects.hashCode(this.descriptor);
    return h;
  }

  @Override
  public String toString() {
    return "FileTransferKey{"
        + "path=" + path
        + ", descriptor=" + descriptor
        + "}";
  }
  public static JsonTraceEventFileWritingListener.FileTransferStats.FileTransferKeyType of(Path path, @Nullable TestExecutorDescriptor descriptor) {
    return new FileTransferKey(path, descriptor);
  }
}
