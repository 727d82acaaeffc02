/*
 * A FileSystemAccess that keeps no file state. Lookups that return Optional report nothing, and
 * the plain read throws UnsupportedOperationException. invalidate, write, record and
 * moveAtomically return without effect.
 */
package com.torronix.maven.cache.extension.buildcache2;

import com.torronix.maven.common.inject.MavenExtensionComponent;

import java.io.IOException;
import java.util.Optional;

import org.gradle.internal.hash.HashCode;
import org.gradle.internal.io.IoRunnable;
import org.gradle.internal.snapshot.FileSystemLocationSnapshot;
import org.gradle.internal.snapshot.SnapshottingFilter;
import org.gradle.internal.vfs.FileSystemAccess;

@MavenExtensionComponent
class NoOpFileSystemAccess implements FileSystemAccess {

    @Override
    public Optional<HashCode> readRegularFileContentHash(String location) {
        return Optional.empty();
    }

    @Override
    public FileSystemLocationSnapshot read(String location) {
        // Throws because there is no snapshot to return and this signature has no empty result.
        throw new UnsupportedOperationException();
    }

    @Override
    public Optional<FileSystemLocationSnapshot> read(String location, SnapshottingFilter filter) {
        return Optional.empty();
    }

    @Override
    public void invalidate(Iterable<String> locations) {
    }

    /**
     * The action is not run, so nothing passed here is written.
     */
    @Override
    public void write(Iterable<String> locations, IoRunnable action) {
    }

    @Override
    public void record(FileSystemLocationSnapshot snapshot) {
    }

    /**
     * No file is moved and no IOException is thrown.
     */
    @Override
    public void moveAtomically(String sourceLocation, String targetLocation) throws IOException {
    }

}
