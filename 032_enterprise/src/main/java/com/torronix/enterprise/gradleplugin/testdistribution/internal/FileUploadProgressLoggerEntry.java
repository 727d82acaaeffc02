package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.obfuscated.identity.IdentityPaths;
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
final class FileUploadProgressLoggerEntry implements ProgressLoggerRegistry.ProgressEntry {

    private final IdentityPaths owner;
    private final ProgressLogger progressLogger;

    private FileUploadProgressLoggerEntry() {
        owner = null;
        progressLogger = null;
    }

    private FileUploadProgressLoggerEntry(IdentityPaths owner, ProgressLogger progressLogger) {
        this.owner = Objects.requireNonNull(owner, "owner");
        this.progressLogger = Objects.requireNonNull(progressLogger, "progressLogger");
    }

    @Override
    public IdentityPaths owner() {
        return owner;
    }

    @Override
    public ProgressLogger logger() {
        return progressLogger;
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof FileUploadProgressLoggerEntry && equalTo((FileUploadProgressLoggerEntry) another);
    }

    private boolean equalTo(FileUploadProgressLoggerEntry another) {
        return owner.equals(another.owner) && progressLogger.equals(another.progressLogger);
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
        return "Entry{owner=" + owner + ", progressLogger=" + progressLogger + "}";
    }

    public static ProgressLoggerRegistry.ProgressEntry of(IdentityPaths owner, ProgressLogger progressLogger) {
        return new FileUploadProgressLoggerEntry(owner, progressLogger);
    }

}
