/*
 * Hashes files through Gradle's virtual file system: it reads the file's snapshot and returns the
 * snapshot's hash as a string.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import java.nio.file.Path;

import org.gradle.internal.vfs.VirtualFileSystem;

import com.torronix.enterprise.testdistribution.client.executor.remote.FileHasher;

class VirtualFileSystemHasher implements FileHasher {
    private final VirtualFileSystem fileSystem;

    VirtualFileSystemHasher(VirtualFileSystem fileSystem) {
        this.fileSystem = fileSystem;
    }

    @Override
    public String hashFile(Path file) {
        // The path is made absolute before it is passed as a string to the file system read.
        return fileSystem.read(file.toAbsolutePath().toString(), it -> it.getHash().toString());
    }
}
