package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.obfuscated.agentmessages.SubscriptionId;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.gradle.internal.logging.progress.ProgressLogger;
import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link FileUploadProgressLoggerRegistry.Entry}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableEntry.of()}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Generated(from = "FileUploadProgressLoggerRegistry.Entry", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class ImmutableEntry
    implements
        FileUploadProgressLoggerRegistry.Entry
{
    private final SubscriptionId owner;
    private final ProgressLogger progressLogger;

    private ImmutableEntry() {
        this.owner = null;
        this.progressLogger = null;
    }

    private ImmutableEntry(
        final SubscriptionId owner,
        final ProgressLogger progressLogger) {
        this.owner = Objects.requireNonNull(owner, "owner");
        this.progressLogger = Objects.requireNonNull(progressLogger, "progressLogger");
    }

    /**
     * @return the value of the {@code owner} attribute
     */
    @Override
    public SubscriptionId getOwner() {
        return owner;
    }

    /**
     * @return the value of the {@code progressLogger} attribute
     */
    @Override
    public ProgressLogger getProgressLogger() {
        return progressLogger;
    }

    /**
     * This instance is equal to all instances of {@code ImmutableEntry} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable final Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof ImmutableEntry
            && equalTo(0, (ImmutableEntry) another);
    }

    private boolean equalTo(final int synthetic, final ImmutableEntry another) {
        return owner.equals(another.owner)
            && progressLogger.equals(another.progressLogger);
    }

    /**
     * Computes a hash code from attributes: {@code owner}, {@code progressLogger}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + owner.hashCode();
        h += (h << 5) + progressLogger.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code Entry} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "Entry{"
            + "owner=" + owner
            + ", progressLogger=" + progressLogger
            + "}";
    }

    /**
     * Construct a new immutable {@code Entry} instance.
     * @param owner The value for the {@code owner} attribute
     * @param progressLogger The value for the {@code progressLogger} attribute
     * @return An immutable Entry instance
     */
    public static FileUploadProgressLoggerRegistry.Entry of(final SubscriptionId owner, final ProgressLogger progressLogger) {
        return new ImmutableEntry(owner, progressLogger);
    }
}
