/*
 * Hashes files by calling a Gradle file-system snapshotter service through reflection. create
 * loads the snapshotter class, its snapshot(File) method and the snapshot type's getHash method,
 * then fetches the service instance from the registry and stores all three. hashFile invokes
 * snapshot on the file and converts the returned hash to a string. Reflection failures in either
 * step surface as GradleException.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Path;

import org.gradle.api.GradleException;
import org.gradle.internal.service.ServiceRegistry;

import com.torronix.enterprise.testdistribution.client.executor.remote.FileHasher;

class SnapshotterFileHasher implements FileHasher {

    private final Object snapshotter;
    private final Method snapshotMethod;
    private final Method hashMethod;

    static SnapshotterFileHasher create(ServiceRegistry services) {
        try {
            // The classes are loaded through this class's own loader, so the Gradle types must be
            // visible from it. A missing class or method fails here, at creation, rather than at
            // hashing time.
            Class<?> fileSystemSnapshotterClass = SnapshotterFileHasher.class.getClassLoader().loadClass("org.gradle.internal.snapshot.FileSystemSnapshotter");
            Method snapshotMethod = fileSystemSnapshotterClass.getMethod("snapshot", File.class);
            Object fileSystemSnapshotterService = services.get(fileSystemSnapshotterClass);

            Class<?> fileSnapshotClass = SnapshotterFileHasher.class.getClassLoader().loadClass("org.gradle.internal.snapshot.FileSystemLocationSnapshot");
            Method getHashMethod = fileSnapshotClass.getMethod("getHash");

            return new SnapshotterFileHasher(fileSystemSnapshotterService, snapshotMethod, getHashMethod);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            throw new GradleException(
                "Unable to load file snapshotter service",
                e);
        }
    }

    private SnapshotterFileHasher(Object fileSystemSnapshotter, Method snapshotMethod, Method getHashMethod) {
        this.snapshotter = fileSystemSnapshotter;
        this.snapshotMethod = snapshotMethod;
        this.hashMethod = getHashMethod;
    }

    @Override
    public String hashFile(Path file) {
        try {
            Object snapshot = snapshotMethod.invoke(snapshotter, file.toFile());
            // InvocationTargetException wraps any failure thrown by the snapshotter itself, so
            // that failure becomes the cause of the GradleException.
            return hashMethod.invoke(snapshot).toString();
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new GradleException("Unable to calculate file snapshot", e);
        }
    }
}
