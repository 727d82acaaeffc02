package com.torronix.enterprise.testdistribution.obfuscated.events;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link FileTransferFinished}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableFileTransferFinished.create()}.
 */
@ParametersAreNonnullByDefault
@Generated(from = "FileTransferFinished", generator = "Immutables")
@Immutable
@SuppressFBWarnings
final class ImmutableFileTransferFinished
        implements FileTransferFinished {
    private final java.time.Instant instant;
    private final java.nio.file.Path path;
    private final boolean directory;
    private final long sizeInBytes;

    private ImmutableFileTransferFinished() {
        this.instant = null;
        this.path = null;
        this.directory = false;
        this.sizeInBytes = 0L;
    }

    private ImmutableFileTransferFinished(
            java.time.Instant instant,
            java.nio.file.Path path,
            boolean isDirectory,
            long sizeInBytes) {
        this.instant = java.util.Objects.requireNonNull(instant, "instant");
        this.path = java.util.Objects.requireNonNull(path, "path");
        this.directory = isDirectory;
        this.sizeInBytes = sizeInBytes;
    }

    /**
     * @return The value of the {@code instant} attribute
     */
    @Override
    public java.time.Instant instant() {
        return instant;
    }

    /**
     * @return The value of the {@code path} attribute
     */
    @Override
    public java.nio.file.Path path() {
        return path;
    }

    /**
     * @return The value of the {@code directory} attribute
     */
    @Override
    public boolean isDirectory() {
        return directory;
    }

    /**
     * @return The value of the {@code sizeInBytes} attribute
     */
    @Override
    public long sizeInBytes() {
        return sizeInBytes;
    }

    /**
     * This instance is equal to all instances of {@code ImmutableFileTransferFinished} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableFileTransferFinished
                && equalTo((ImmutableFileTransferFinished) another);
    }

    private boolean equalTo(ImmutableFileTransferFinished another) {
        return instant.equals(another.instant)
                && path.equals(another.path)
                && directory == another.directory
                && sizeInBytes == another.sizeInBytes;
    }

    /**
     * Computes a hash code from attributes: {@code instant}, {@code path}, {@code directory}, {@code sizeInBytes}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + instant.hashCode();
        h += (h << 5) + path.hashCode();
        h += (h << 5) + Boolean.hashCode(directory);
        h += (h << 5) + Long.hashCode(sizeInBytes);
        return h;
    }

    /**
     * Prints the immutable value {@code FileTransferFinished} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "FileTransferFinished{"
                + "instant=" + instant
                + ", path=" + path
                + ", isDirectory=" + directory
                + ", sizeInBytes=" + sizeInBytes
                + "}";
    }

    /**
     * Construct a new immutable {@code FileTransferFinished} instance.
     *
     * @param instant     The value for the {@code instant} attribute
     * @param path        The value for the {@code path} attribute
     * @param isDirectory The value for the {@code directory} attribute
     * @param sizeInBytes The value for the {@code sizeInBytes} attribute
     * @return An immutable FileTransferFinished instance
     */
    public static FileTransferFinished create(java.time.Instant instant, java.nio.file.Path path, boolean isDirectory, long sizeInBytes) {
        return new ImmutableFileTransferFinished(instant, path, isDirectory, sizeInBytes);
    }
}
