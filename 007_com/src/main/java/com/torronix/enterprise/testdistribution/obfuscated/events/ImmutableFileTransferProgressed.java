package com.torronix.enterprise.testdistribution.obfuscated.events;

import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link FileTransferProgressed}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableFileTransferProgressed.create()}.
 */
@ParametersAreNonnullByDefault
@Generated(from = "FileTransferProgressed", generator = "Immutables")
@Immutable
@SuppressFBWarnings
final class ImmutableFileTransferProgressed
        implements FileTransferProgressed {
    private final java.time.Instant instant;
    private final java.nio.file.Path path;
    private final boolean directory;
    private final long transferredBytes;
    private final @Nullable Long totalBytes;

    private ImmutableFileTransferProgressed() {
        this.instant = null;
        this.path = null;
        this.directory = false;
        this.transferredBytes = 0L;
        this.totalBytes = null;
    }

    private ImmutableFileTransferProgressed(
            java.time.Instant instant,
            java.nio.file.Path path,
            boolean isDirectory,
            long transferredBytes,
            @Nullable Long totalBytes) {
        this.instant = java.util.Objects.requireNonNull(instant, "instant");
        this.path = java.util.Objects.requireNonNull(path, "path");
        this.directory = isDirectory;
        this.transferredBytes = transferredBytes;
        this.totalBytes = totalBytes;
    }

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

    @Override
    public long transferredBytes() {
        return transferredBytes;
    }

    @Override
    public @Nullable Long totalBytes() {
        return totalBytes;
    }

    /**
     * This instance is equal to all instances of {@code ImmutableFileTransferProgressed} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@javax.annotation.Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableFileTransferProgressed
                && equalTo((ImmutableFileTransferProgressed) another);
    }

    private boolean equalTo(ImmutableFileTransferProgressed another) {
        return instant.equals(another.instant)
                && path.equals(another.path)
                && directory == another.directory
                && transferredBytes == another.transferredBytes
                && Objects.equals(totalBytes, another.totalBytes);
    }

    /**
     * Computes a hash code from attributes: {@code instant}, {@code path}, {@code directory}, {@code transferredBytes}, {@code totalBytes}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + instant.hashCode();
        h += (h << 5) + path.hashCode();
        h += (h << 5) + Boolean.hashCode(directory);
        h += (h << 5) + Long.hashCode(transferredBytes);
        h += (h << 5) + Objects.hashCode(totalBytes);
        return h;
    }

    /**
     * Prints the immutable value {@code FileTransferProgressed} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "FileTransferProgressed{"
                + "instant=" + instant
                + ", path=" + path
                + ", isDirectory=" + directory
                + ", transferredBytes=" + transferredBytes
                + ", totalBytes=" + totalBytes
                + "}";
    }

    /**
     * Construct a new immutable {@code FileTransferProgressed} instance.
     *
     * @param instant          The value for the {@code instant} attribute
     * @param path             The value for the {@code path} attribute
     * @param isDirectory      The value for the {@code directory} attribute
     * @param transferredBytes The value for the {@code transferredBytes} attribute
     * @param totalBytes       The value for the {@code totalBytes} attribute
     * @return An immutable FileTransferProgressed instance
     */
    public static FileTransferProgressed create(java.time.Instant instant, java.nio.file.Path path, boolean isDirectory, long transferredBytes, @Nullable Long totalBytes) {
        return new ImmutableFileTransferProgressed(instant, path, isDirectory, transferredBytes, totalBytes);
    }
}
