/*
 * Hashes files through Gradle's virtual file system, which is reached only by reflection. create
 * loads the VirtualFileSystem class, fetches its instance from the service registry and resolves
 * read and getHash once. hash passes read the absolute path and a function that calls getHash on
 * the snapshot, then wraps the returned text in a FileHash.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.snapshot;

import com.torronix.enterprise.testacceleration.client.executor.remote.FileHashProvider;
import com.torronix.enterprise.testdistribution.common.wire.FileHash;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.function.Function;

import org.gradle.api.GradleException;
import org.gradle.internal.service.ServiceRegistry;

/**
 * A file hasher that uses reflection to access {@code VirtualFileSystem}.
 */
public class VirtualFileSystemHasher implements FileHashProvider {

    private final Object virtualFileSystem;
    private final Method readMethod;
    private final Method hashMethod;

    /**
     * Creates a VirtualFileSystemHasher instance.
     *
     * @param services The Gradle service registry to retrieve the VirtualFileSystem service from
     */
    public static VirtualFileSystemHasher create(ServiceRegistry services) {
        try {
            // Classes are resolved through the loader that loaded this class, so the Gradle types
            // must be visible from it.
            ClassLoader gradleClassLoader = VirtualFileSystemHasher.class.getClassLoader();

            // Load VirtualFileSystem class and get the service instance
            Class<?> virtualFileSystemClass = gradleClassLoader.loadClass("org.gradle.internal.vfs.VirtualFileSystem");
            // Registry lookup failures are not ReflectiveOperationExceptions and escape the catch
            // below unchanged.
            Object virtualFileSystem = services.get(virtualFileSystemClass);

            // Get the read method: VirtualFileSystem.read(String, Function)
            Method readMethod = virtualFileSystemClass.getMethod(
                "read",
                String.class,
                java.util.function.Function.class
            );

            // Get the getHash method from CompleteFileSystemLocationSnapshot
            Class<?> snapshotClass = gradleClassLoader.loadClass("org.gradle.internal.snapshot.CompleteFileSystemLocationSnapshot");
            // Looked up by name with no parameters; a missing class or method ends in the
            // GradleException below.
            Method hashMethod = snapshotClass.getMethod("getHash");

            return new VirtualFileSystemHasher(virtualFileSystem, readMethod, hashMethod);
        } catch (ReflectiveOperationException e) {
            throw new GradleException("Failed to retrieve service org.gradle.internal.vfs.VirtualFileSystem", e);
        }
    }

    private VirtualFileSystemHasher(Object virtualFileSystem, Method readMethod, Method hashMethod) {
        this.virtualFileSystem = virtualFileSystem;
        this.readMethod = readMethod;
        this.hashMethod = hashMethod;
    }

    @Override
    public FileHash hash(Path file) {
        try {
            // Create a function that extracts the hash from a CompleteFileSystemLocationSnapshot
            java.util.function.Function<Object, String> hashExtractor = snapshot -> {
                try {
                    // Receives the object that read passes to the function and returns its hash as
                    // text.
                    Object hash = hashMethod.invoke(snapshot);
                    return hash.toString();
                } catch (ReflectiveOperationException e) {
                    // When this is thrown inside read, it reaches the caller wrapped in
                    // InvocationTargetException, and the outer catch wraps it again.
                    throw new GradleException("Unable to read hash value from snapshot", e);
                }
            };

            // Call VirtualFileSystem.read(absolutePath, hashExtractor)
            Object result = readMethod.invoke(virtualFileSystem, file.toAbsolutePath().toString(), hashExtractor);
            // The value returned by read is turned into text with toString before it is wrapped.
            String hashValue = result.toString();
            return FileHash.of(hashValue);
        } catch (ReflectiveOperationException e) {
            throw new GradleException("Unable to read hash value from virtual file system", e);
        }
    }
}
