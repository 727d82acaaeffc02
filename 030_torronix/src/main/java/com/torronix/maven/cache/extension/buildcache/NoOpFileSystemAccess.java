/*
 * Implements Gradle's file system access with no state of its own. Hash lookups and filtered reads
 * return empty, the unfiltered read throws, and invalidation, writes, recording and moves change
 * nothing.
 */
package com.torronix.maven.cache.extension.buildcache;

import com.torronix.maven.common.inject.Component;

import java.io.IOException;
import java.util.Optional;

import org.gradle.internal.hash.HashCode;
import org.gradle.internal.io.IoRunnable;
import org.gradle.internal.snapshot.FileSystemLocationSnapshot;
import org.gradle.internal.snapshot.SnapshottingFilter;
import org.gradle.internal.vfs.FileSystemAccess;

/**
 * File system access that doesn't really access anything.
 */
@Component
class NoOpFileSystemAccess implements FileSystemAccess {

    /**
     * Empty means that no content hash is known for any location.
     */
    @Override
    public Optional<HashCode> readRegularFileContentHash(String location) {
        return Optional.empty();
    }

    /**
     * The filtered read returns empty, but this unfiltered read has no empty result and throws
     * UnsupportedOperationException.
     */
    @Override
    public FileSystemLocationSnapshot read(String location) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Optional<FileSystemLocationSnapshot> read(String path, SnapshottingFilter filter) {
        return Optional.empty();
    }

    @Override
    public void invalidate(Iterable<String> iterable) {
        // nothing to do
    }

    /**
     * Neither invalidates the locations nor runs the given action.
     */
    @Override
    public void write(Iterable<String> iterable, IoRunnable action) {
        // nothing to do
    }

    @Override
    public void record(FileSystemLocationSnapshot snapshot) {
        // nothing to do
    }

    /**
     * Nothing is moved and nothing on disk changes.
     */
    @Override
    public void moveAtomically(String location, String target) throws IOException {
        // nothing to do
    }
}
