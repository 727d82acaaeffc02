/*
 * Resolves the access key registry from the environment map and the key file, throws on failure,
 * and caches the last successful load. Each call builds a CacheKey from the variable value and
 * from the file's existence, length and modification time. The synchronized load returns the
 * cached LoadResult when the key is equal and otherwise reloads through AccessKeyLoader. Failures
 * are never cached, so a broken file or variable is read again on every call until it loads.
 */
package com.torronix.enterprise.testdistribution.obfuscated.authfailure;

import com.torronix.nullability.Nullable;

import java.io.File;
import java.util.Map;
import java.util.Objects;

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

/**
 * Resolves an access key registry using an optional environment variable ({@code GRADLE_ENTERPRISE_ACCESS_KEY}) and/or
 * a file at a given location tracking cached values.
 */
@ThreadSafe
public final class AccessKeyResolver {
    /**
     * Identifies one snapshot of the inputs. A missing file is recorded as null with zero length
     * and time, so creating the file changes the key.
     */
    private static final class CacheKey {
        @Nullable
        final File file;
        final long length;
        final long lastModified;
        @Nullable
        final String envVarValue;

        CacheKey(@Nullable File file,
                 long length,
                 long lastModified,
                 @Nullable String envVarValue) {
            this.file = file;
            this.length = length;
            this.lastModified = lastModified;
            this.envVarValue = envVarValue;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            CacheKey cacheKey = (CacheKey) o;

            if (length != cacheKey.length) return false;
            if (lastModified != cacheKey.lastModified) return false;
            if (!Objects.equals(file, cacheKey.file)) return false;
            return Objects.equals(envVarValue, cacheKey.envVarValue);
        }

        @Override
        public int hashCode() {
            int result = file != null ? file.hashCode() : 0;
            // Folds each long into an int by XOR-ing its high and low 32 bits; a length of 5
            // contributes 5, and 2^32 contributes 1.
            result = 31 * result + (int) (length ^ (length >>> 32));
            result = 31 * result + (int) (lastModified ^ (lastModified >>> 32));
            result = 31 * result + (envVarValue != null ? envVarValue.hashCode() : 0);
            return result;
        }
    }

    @GuardedBy("this")
    @Nullable
    private CacheKey cachedKey;

    @GuardedBy("this")
    @Nullable
    private AccessKeyLoader.LoadResult cachedResult;

    /**
     * Resolves an access key registry.
     *
     * @throws RuntimeException when the {@code GRADLE_ENTERPRISE_ACCESS_KEY} environment variable is malformed
     * @throws RuntimeException when the file at {@code accessKeyPath} is malformed
     * @throws RuntimeException when an I/O error occurs while reading the file at {@code accessKeyPath}
     */
    public AccessKeyRegistry resolve(Map<String, String> environmentVariables, File accessKeyPath) {
        // A variable absent from the map gives null, which lets the loader fall back to the file.
        String envVarValue = environmentVariables.get("GRADLE_ENTERPRISE_ACCESS_KEY");
        // The key includes the file even when the variable is set, so editing the file forces a
        // reload even though the loader then reads only the variable.
        CacheKey newKey = keyOf(envVarValue, accessKeyPath);

        AccessKeyLoader.LoadResult loadResult = load(envVarValue, accessKeyPath, newKey);
        if (loadResult.failed()) {
            AccessKeyLoader.LoadResult.LoadFailure loadFailure = loadResult.failure();
            throw loadFailure.toException("GRADLE_ENTERPRISE_ACCESS_KEY", accessKeyPath);
        }

        return loadResult.registry();
    }

    private synchronized AccessKeyLoader.LoadResult load(String envVarValue,
                                                         File accessKeyPath,
                                                         CacheKey newKey) {
        // Both fields are read and written only while holding this instance's lock, so concurrent
        // callers always see a matching key and result.
        if (cachedKey != null && cachedKey.equals(newKey)) {
            return Objects.requireNonNull(cachedResult);
        }

        AccessKeyLoader.LoadResult result = AccessKeyLoader.load(envVarValue, accessKeyPath);
        if (result.failed()) {
            // Clearing the cache means a failure also discards an older good result, and the next
            // call loads again.
            cachedKey = null;
            cachedResult = null;
        } else {
            cachedKey = newKey;
            cachedResult = result;
        }

        return result;
    }

    private static CacheKey keyOf(String envVarValue, File accessKeyPath) {
        // A file whose size or timestamp changes is reloaded; an edit that keeps both the same is
        // served from the cache.
        if (accessKeyPath.exists()) {
            return new CacheKey(accessKeyPath, accessKeyPath.length(), accessKeyPath.lastModified(), envVarValue);
        } else {
            return new CacheKey(null, 0, 0, envVarValue);
        }
    }
}
