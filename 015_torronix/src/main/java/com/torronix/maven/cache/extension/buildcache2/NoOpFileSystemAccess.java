package com.torronix.maven.cache.extension.buildcache2;

import com.torronix.maven.common.inject.MavenExtensionComponent;

import java.io.IOException;
import java.util.Optional;

import org.gradle.internal.hash.HashCode;
import org.gradle.internal.io.IoRunnable;
import org.gradle.internal.snapshot.FileSystemLocationSnapshot;
import org.gradle.internal.snapshot.SnapshottingFilter;
import org.gradle.internal.vfs.FileSystemAccess;

/**
 * File system access that keeps no state: lookups find nothing, and invalidation or update calls
 * are ignored.
 */
@MavenExtensionComponent
class NoOpFileSystemAccess implements FileSystemAccess {

    @Override
    public Optional<HashCode> a(String location) {
        return Optional.empty();
    }

    @Override
    public FileSystemLocationSnapshot b(String location) {
        // Unlike the other lookups, this one cannot answer empty, so it throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public Optional<FileSystemLocationSnapshot> a(String location, SnapshottingFilter filter) {
        return Optional.empty();
    }

    @Override
    public void a(Iterable<String> locations) {
    }

    @Override
    public void a(Iterable<String> locations, IoRunnable action) {
    }

    @Override
    public void a(FileSystemLocationSnapshot snapshot) {
    }

    @Override
    public void a(String sourceLocation, String targetLocation) throws IOException {
    }

}
