/*
 * Computes file hashes for the test distribution client by calling Gradle snapshotter types that
 * are only referred to through reflection. create resolves both classes and both methods once and
 * fetches the service from the registry. hashFile then snapshots a file and turns the snapshot's
 * hash into a FileHash through its string form.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.client.executor.remote.FileHasher;
import com.torronix.enterprise.testdistribution.obfuscated.protocol2.FileHash;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Path;

import org.gradle.api.GradleException;
import org.gradle.internal.service.ServiceRegistry;

// Hashes files through Gradle's FileSystemSnapshotter service, looked up reflectively
class FileSystemSnapshotterHasher implements FileHasher {

    private final Object fileSystemSnapshotter;
    private final Method snapshotMethod;
    private final Method getHashMethod;

    /**
     * Lookup failures surface immediately as a GradleException when the hasher is created, not at
     * the first hash.
     */
    static FileSystemSnapshotterHasher create(ServiceRegistry services) {
        try {
            // Loaded through this class's own class loader, so the Gradle class must be visible
            // from it.
            Class<?> fileSystemSnapshotterClass = FileSystemSnapshotterHasher.class.getClassLoader().loadClass("org.gradle.internal.snapshot.FileSystemSnapshotter");
            Method snapshotMethod = fileSystemSnapshotterClass.getMethod("snapshot", File.class);
            // The registry is queried with the reflectively loaded class as the service type.
            Object fileSystemSnapshotterService = services.get(fileSystemSnapshotterClass);
            Class<?> fileSnapshotClass = FileSystemSnapshotterHasher.class.getClassLoader().loadClass("org.gradle.internal.snapshot.FileSystemLocationSnapshot");
            Method getHashMethod = fileSnapshotClass.getMethod("getHash");
            return new FileSystemSnapshotterHasher(fileSystemSnapshotterService, snapshotMethod, getHashMethod);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            throw new GradleException("Failed to retrieve file system snapshotter service", e);
        }
    }

    private FileSystemSnapshotterHasher(Object fileSystemSnapshotter, Method snapshotMethod, Method getHashMethod) {
        this.fileSystemSnapshotter = fileSystemSnapshotter;
        this.snapshotMethod = snapshotMethod;
        this.getHashMethod = getHashMethod;
    }

    @Override
    public FileHash hashFile(Path file) {
        try {
            // Failures inside snapshot or getHash arrive as InvocationTargetException and are
            // rethrown as a GradleException, with the original kept as the cause.
            Object snapshot = snapshotMethod.invoke(fileSystemSnapshotter, file.toFile());
            // The hash object's toString output is the exact value handed to FileHash.of.
            String hashValue = getHashMethod.invoke(snapshot).toString();
            return FileHash.of(hashValue);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new GradleException("Unable to calculate file snapshot", e);
        }
    }

}
