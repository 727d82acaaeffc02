/*
 * Computes file hashes by calling Gradle's internal snapshotter through reflection instead of
 * compiled references. create resolves, once, the snapshotter class, its snapshot(File) method,
 * the service instance from the ServiceRegistry and the snapshot's getHash method. hash then
 * reuses those handles for every file. The private constructor makes create the only way to build
 * an instance.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.client.executor.remote.FileHasher;
import com.torronix.enterprise.testdistribution.obfuscated.hashing.FileHash;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Path;

import org.gradle.api.GradleException;
import org.gradle.internal.service.ServiceRegistry;

// Hashes files via Gradle's FileSystemSnapshotter service, accessed reflectively
class ReflectiveSnapshotHasher implements FileHasher {

    /**
     * Classes are loaded by name through this class's own loader. A missing class or method
     * therefore fails with a GradleException when the hasher is created, before any file is
     * hashed.
     */
    static ReflectiveSnapshotHasher create(ServiceRegistry services) {
        try {
            Class<?> fileSystemSnapshotterClass = ReflectiveSnapshotHasher.class.getClassLoader()
                    .loadClass("org.gradle.internal.snapshot.FileSystemSnapshotter");
            Method snapshotMethod = fileSystemSnapshotterClass.getMethod("snapshot", File.class);
            Object fileSystemSnapshotterService = services.get(fileSystemSnapshotterClass);

            Class<?> fileSnapshotClass = ReflectiveSnapshotHasher.class.getClassLoader()
                    .loadClass("org.gradle.internal.snapshot.FileSystemLocationSnapshot");
            Method getHashMethod = fileSnapshotClass.getMethod("getHash");

            return new ReflectiveSnapshotHasher(fileSystemSnapshotterService, snapshotMethod, getHashMethod);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            throw new GradleException("Failed to retrieve file system snapshotter service", e);
        }
    }

    private final Object fileSystemSnapshotter;
    private final Method snapshotMethod;
    private final Method getHashMethod;

    private ReflectiveSnapshotHasher(Object fileSystemSnapshotter, Method snapshotMethod, Method getHashMethod) {
        this.fileSystemSnapshotter = fileSystemSnapshotter;
        this.snapshotMethod = snapshotMethod;
        this.getHashMethod = getHashMethod;
    }

    @Override
    public FileHash hash(Path file) {
        try {
            Object snapshot = snapshotMethod.invoke(fileSystemSnapshotter, file.toFile());
            // The object returned by getHash is turned into text with toString, and that text
            // becomes the FileHash. Reflection failures, including exceptions thrown inside
            // snapshot, are wrapped in a GradleException.
            String hashValue = getHashMethod.invoke(snapshot).toString();
            return FileHash.of(hashValue);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new GradleException("Unable to calculate file snapshot", e);
        }
    }
}
