/*
 * Hashes files through Gradle's internal VirtualFileSystem service, which is reached entirely by
 * reflection, so the plugin needs no compile-time reference to those internal types. create
 * resolves the service class, the service instance, its read(String, Function) method and the
 * snapshot's getHash method once, and hashOf reuses them on each call. hashOf passes the file's
 * absolute path and a function that turns the snapshot's hash into a string, then wraps the result
 * as a ContentHash. Reflective failures at either stage are rethrown as GradleException.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.client.executor.remote.FileHasher;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.function.Function;

import org.gradle.api.GradleException;
import org.gradle.internal.service.ServiceRegistry;

class VirtualFileSystemHasher implements FileHasher {
    private final Object virtualFileSystem;
    private final Method readMethod;
    private final Method hashMethod;

    static VirtualFileSystemHasher create(ServiceRegistry services) {
        try {
            // This class's own loader must be able to see Gradle's internal classes for these
            // lookups to succeed.
            ClassLoader classLoader = VirtualFileSystemHasher.class.getClassLoader();
            Class<?> virtualFileSystemType = classLoader.loadClass("org.gradle.internal.vfs.VirtualFileSystem");
            Object virtualFileSystem = services.get(virtualFileSystemType);
            Method readMethod = virtualFileSystemType.getMethod("read", String.class, Function.class);
            Class<?> snapshotClass = classLoader.loadClass("org.gradle.internal.snapshot.CompleteFileSystemLocationSnapshot");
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
    public com.torronix.enterprise.testdistribution.obfuscated.hash.ContentHash hashOf(Path file) {
        try {
            // read applies this function to the file's snapshot; checked reflective exceptions are
            // wrapped because a Function cannot throw them.
            Function<Object, String> toHashValue = snapshot -> {
                try {
                    return hashMethod.invoke(snapshot).toString();
                } catch (ReflectiveOperationException e) {
                    throw new GradleException("Unable to read hash value from snapshot", e);
                }
            };
            // The path is made absolute before lookup, and whatever read returns, which is the
            // string from the function above, is converted with toString before being wrapped.
            String hashValue = readMethod.invoke(virtualFileSystem, file.toAbsolutePath().toString(), toHashValue).toString();
            return com.torronix.enterprise.testdistribution.obfuscated.hash.ContentHash.of(hashValue);
        } catch (ReflectiveOperationException e) {
            throw new GradleException("Unable to read hash value from virtual file system", e);
        }
    }
}
