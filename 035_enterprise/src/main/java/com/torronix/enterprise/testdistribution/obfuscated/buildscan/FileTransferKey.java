package com.torronix.enterprise.testdistribution.obfuscated.buildscan;

import com.torronix.enterprise.testdistribution.obfuscated.model.TransferModel;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "InsightsCollectingListener.FileTransferStats.FileTransferKey", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class FileTransferKey implements InsightsCollectingListener.FileTransferStats.TransferKey {
  private final TransferModel.TransferDescriptor descriptor;

  private final Path path;

  private FileTransferKey() {
    this.descriptor = null;
    this.path = null;
  }

  private FileTransferKey(TransferModel.TransferDescriptor descriptor, Path path) {
    this.descriptor = Objects.requireNonNull(descriptor, "descriptor");
    this.path = Objects.requireNonNull(path, "path");
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof FileTransferKey
        && equalTo((FileTransferKey) another);
  }

  private boolean equalTo(FileTransferKey another) {
    return descriptor.equals(another.descriptor)
        && path.equals(another.path);
  }

  /**
   * @return A computed hash code
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + descriptor.hashCode();
    h += (h << 5) + path.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "FileTransferKey{descriptor=" + descriptor + ", path=" + path + "}";
  }

  /**
   * Construct a new immutable {@code FileTransferKey} instance.
   * @param descriptor The value for the {@code descriptor} attribute
   * @param path The value for the {@code path} attribute
   * @return An immutable FileTransferKey instance
   */
  public static InsightsCollectingListener.FileTransferStats.TransferKey of(TransferModel.TransferDescriptor descriptor, Path path) {
    return new FileTransferKey(descriptor, path);
  }
}
