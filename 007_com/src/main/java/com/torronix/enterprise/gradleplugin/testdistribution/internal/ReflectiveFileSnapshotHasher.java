/*
 * Hashes files through Gradle's internal file system snapshotter, reached by reflection. create
 * loads the snapshotter and snapshot classes by name, looks up snapshot(File) and getHash(), and
 * fetches the snapshotter instance from the service registry. hash then invokes snapshot on the
 * file, calls getHash on the result and wraps its string form in a ContentHash. A missing class or
 * method fails at creation, and a failing reflective call fails at hash time, both as
 * GradleException.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.client.executor.remote.FileHasher;
import com.torronix.enterprise.testdistribution.obfuscated.hashing.ContentHash;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Path;

import org.gradle.api.GradleException;
import org.gradle.internal.service.ServiceRegistry;

class ReflectiveFileSnapshotHasher implements FileHasher {

    static ReflectiveFileSnapshotHasher create(ServiceRegistry services) {
        try {
            // Loaded through this class's own class loader, so the internal classes must be
            // visible from that loader.
            Class<?> fileSystemSnapshotterClass = ReflectiveFileSnapshotHasher.class.getClassLoader().loadClass("org.gradle.internal.snapshot.FileSystemSnapshotter");
            Method snapshotMethod = fileSystemSnapshotterClass.getMethod("snapshot", File.class);

            // The registry is queried with the reflectively loaded class as the service type.
            Object fileSystemSnapshotterService = services.get(fileSystemSnapshotterClass);

            Class<?> fileSnapshotClass = ReflectiveFileSnapshotHasher.class.getClassLoader().loadClass("org.gradle.internal.snapshot.FileSystemLocationSnapshot");
            Method getHashMethod = fileSnapshotClass.getMethod("getHash");

            return new ReflectiveFileSnapshotHasher(fileSystemSnapshotterService, snapshotMethod, getHashMethod);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            throw new GradleException("Failed to retrieve file system snapshotter service", e);
        }
    }

    private final Object snapshotter;
    private final Method snapshotMethod;
    private final Method hashMethod;

    private ReflectiveFileSnapshotHasher(Object fileSystemSnapshotter, Method snapshotMethod, Method getHashMethod) {
        this.snapshotter = fileSystemSnapshotter;
        this.snapshotMethod = snapshotMethod;
        this.hashMethod = getHashMethod;
    }

    @Override
    public ContentHash hash(Path file) {
        try {
            Object snapshot = snapshotMethod.invoke(snapshotter, file.toFile());
            // The hash travels as whatever toString of the returned hash object yields.
            String hashValue = hashMethod.invoke(snapshot).toString();
            return ContentHash.of(hashValue);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new GradleException("Unable to calculate file snapshot", e);
        }
    }
}
