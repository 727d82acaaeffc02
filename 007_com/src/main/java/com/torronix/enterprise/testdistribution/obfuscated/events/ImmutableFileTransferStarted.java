package com.torronix.enterprise.testdistribution.obfuscated.events;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link FileTransferStarted}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableFileTransferStarted.create()}.
 */
@ParametersAreNonnullByDefault
@Generated(from = "FileTransferStarted", generator = "Immutables")
@Immutable
@SuppressFBWarnings
final class ImmutableFileTransferStarted
        implements FileTransferStarted {
    private final java.time.Instant instant;
    private final java.nio.file.Path path;
    private final boolean directory;

    private ImmutableFileTransferStarted() {
        this.instant = null;
        this.path = null;
        this.directory = false;
    }

    private ImmutableFileTransferStarted(
            java.time.Instant instant,
            java.nio.file.Path path,
            boolean isDirectory) {
        this.instant = java.util.Objects.requireNonNull(instant, "instant");
        this.path = java.util.Objects.requireNonNull(path, "path");
        this.directory = isDirectory;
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
     * This instance is equal to all instances of {@code ImmutableFileTransferStarted} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableFileTransferStarted
                && equalTo((ImmutableFileTransferStarted) another);
    }

    private boolean equalTo(ImmutableFileTransferStarted another) {
        return instant.equals(another.instant)
                && path.equals(another.path)
                && directory == another.directory;
    }

    /**
     * Computes a hash code from attributes: {@code instant}, {@code path}, {@code directory}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + instant.hashCode();
        h += (h << 5) + path.hashCode();
        h += (h << 5) + Boolean.hashCode(directory);
        return h;
    }

    /**
     * Prints the immutable value {@code FileTransferStarted} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "FileTransferStarted{"
                + "instant=" + instant
                + ", path=" + path
                + ", isDirectory=" + directory
                + "}";
    }

    /**
     * Construct a new immutable {@code FileTransferStarted} instance.
     *
     * @param instant     The value for the {@code instant} attribute
     * @param path        The value for the {@code path} attribute
     * @param isDirectory The value for the {@code directory} attribute
     * @return An immutable FileTransferStarted instance
     */
    public static FileTransferStarted create(java.time.Instant instant, java.nio.file.Path path, boolean isDirectory) {
        return new ImmutableFileTransferStarted(instant, path, isDirectory);
    }
}
