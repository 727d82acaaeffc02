package com.torronix.enterprise.gradleplugin.testacceleration.internal;

import com.torronix.enterprise.testdistribution.broker.protocol.messages.subscription.SubscriptionId;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.gradle.internal.logging.progress.ProgressLogger;
import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "FileUploadProgressLoggerRegistry.Entry", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class FileUploadProgressEntry implements ProgressOperationTracker.TrackedOperation {
  private final SubscriptionId owner;
  private final ProgressLogger progressLogger;

  private FileUploadProgressEntry() {
    this.owner = null;
    this.progressLogger = null;
  }

  private FileUploadProgressEntry(SubscriptionId owner, ProgressLogger progressLogger) {
    this.owner = Objects.requireNonNull(owner, "owner");
    this.progressLogger = Objects.requireNonNull(progressLogger, "progressLogger");
  }

  @Override
  public SubscriptionId owner() {
    return owner;
  }

  @Override
  public ProgressLogger logger() {
    return progressLogger;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof FileUploadProgressEntry
        && sameAs((FileUploadProgressEntry) another);
  }

  private boolean sameAs(FileUploadProgressEntry another) {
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

  /**
   * Creates an immutable instance of {@link ProgressOperationTracker.TrackedOperation}.
   * @param owner The value for {@code owner} attribute
   * @param progressLogger The value for {@code progressLogger} attribute
   * @return An immutable instance of Entry
   */
  public static ProgressOperationTracker.TrackedOperation of(SubscriptionId owner, ProgressLogger progressLogger) {
    return new FileUploadProgressEntry(owner, progressLogger);
  }
}
