/*
 * Hashes files through Gradle's file system snapshotter, which is reached only by reflection, so
 * this code needs no compile-time link to those internal types. create looks up the classes and
 * methods once and fetches the service instance from the registry. hash then calls snapshot on the
 * file and getHash on the result, and turns that hash into a FileHash through its text form.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.snapshot;

import com.torronix.enterprise.testacceleration.client.executor.remote.FileHashProvider;
import com.torronix.enterprise.testdistribution.common.wire.FileHash;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Path;

import org.gradle.api.GradleException;
import org.gradle.internal.service.ServiceRegistry;

/**
 * A file hasher that uses reflection to access the file system snapshotter
 * (org.gradle.internal.snapshot.FileSystemSnapshotter).
 */
public class ReflectiveSnapshotHasher implements FileHashProvider {
    private final Object fileSystemSnapshotter;
    private final Method snapshotMethod;
    private final Method getHashMethod;

    public static ReflectiveSnapshotHasher create(ServiceRegistry services) {
        try {
            // Load FileSystemSnapshotter and get the service instance
            Class<?> fileSystemSnapshotterClass = ReflectiveSnapshotHasher.class
                .getClassLoader()
                .loadClass("org.gradle.internal.snapshot.FileSystemSnapshotter");
            Method snapshotMethod = fileSystemSnapshotterClass.getMethod("snapshot", File.class);
            // Failures raised by the registry lookup itself are not caught below and propagate
            // unchanged.
            Object fileSystemSnapshotter = services.get(fileSystemSnapshotterClass);

            // Load the hash getter from the snapshot interface
            Class<?> snapshotInterface = ReflectiveSnapshotHasher.class
                .getClassLoader()
                .loadClass("org.gradle.internal.snapshot.FileSystemLocationSnapshot");
            // Resolved on the interface, so it can be invoked on whatever snapshot object the
            // snapshot call returns.
            Method getHashMethod = snapshotInterface.getMethod("getHash");

            return new ReflectiveSnapshotHasher(fileSystemSnapshotter, snapshotMethod, getHashMethod);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            // A missing class or method ends creation with a GradleException that keeps the
            // original cause.
            throw new GradleException("Failed to retrieve file system snapshotter service", e);
        }
    }

    private ReflectiveSnapshotHasher(Object fileSystemSnapshotter, Method snapshotMethod, Method getHashMethod) {
        this.fileSystemSnapshotter = fileSystemSnapshotter;
        this.snapshotMethod = snapshotMethod;
        this.getHashMethod = getHashMethod;
    }

    @Override
    public FileHash hash(Path file) {
        // Use reflection to call: snapshot(file.toFile())
        try {
            // Exceptions thrown by the snapshotter arrive wrapped in InvocationTargetException and
            // are rethrown as a GradleException with the cause kept.
            Object snapshot = snapshotMethod.invoke(fileSystemSnapshotter, file.toFile());
            // Use reflection to call: snapshot.getHash()
            return FileHash.of(getHashMethod.invoke(snapshot).toString());
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new GradleException("Unable to calculate file snapshot", e);
        }
    }
}
