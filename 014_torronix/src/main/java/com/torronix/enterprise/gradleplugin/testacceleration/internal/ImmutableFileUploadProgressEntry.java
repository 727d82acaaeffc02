package com.torronix.enterprise.gradleplugin.testacceleration.internal;

import com.torronix.enterprise.testdistribution.broker.protocol.transfer.upload.UploadOwner;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.gradle.internal.logging.progress.ProgressLogger;
import org.immutables.value.Generated;

@Generated(from = "FileUploadProgressLoggerRegistry.Entry", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class ImmutableFileUploadProgressEntry implements FileUploadProgressLoggerRegistry.FileUploadProgressEntry {
  private final UploadOwner owner;
  private final ProgressLogger progressLogger;

  private ImmutableFileUploadProgressEntry() {
    owner = null;
    progressLogger = null;
  }

  private ImmutableFileUploadProgressEntry(UploadOwner owner, ProgressLogger progressLogger) {
    this.owner = Objects.requireNonNull(owner, "owner");
    this.progressLogger = Objects.requireNonNull(progressLogger, "progressLogger");
  }

  @Override
  public UploadOwner owner() {
    return owner;
  }

  @Override
  public ProgressLogger progressLogger() {
    return progressLogger;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableFileUploadProgressEntry
        && equalTo((ImmutableFileUploadProgressEntry) another);
  }

  private boolean equalTo(ImmutableFileUploadProgressEntry another) {
    return owner.equals(another.owner)
        && progressLogger.equals(another.progressLogger);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + owner.hashCode();
    h += (h << 5) + progressLogger.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "Entry{"
        + "owner=" + owner
        + ", progressLogger=" + progressLogger
        + "}";
  }

  public static FileUploadProgressLoggerRegistry.FileUploadProgressEntry of(UploadOwner owner, ProgressLogger progressLogger) {
    return new ImmutableFileUploadProgressEntry(owner, progressLogger);
  }
}
