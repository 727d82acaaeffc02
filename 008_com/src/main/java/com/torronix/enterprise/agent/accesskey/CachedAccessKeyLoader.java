/*
 * Wraps AccessKeyLoader with a one-entry cache and converts load failures into exceptions. load
 * reads the variable from the supplied map, builds a CacheKey from the environment value plus the
 * file's identity, size and modification time outside the lock, then loadCached, under the
 * instance monitor, either returns the cached result or reloads. Only successful results are
 * cached, so a failing input is read again on every call until it changes.
 */
package com.torronix.enterprise.agent.accesskey;

import com.torronix.nullability.Nullable;

import java.io.File;
import java.util.Map;
import java.util.Objects;

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

/**
 * A thread-safe class which caches the result of loading keys.properties files
 * as long as the file hasn't been modified.
 */
@ThreadSafe
public final class CachedAccessKeyLoader {

    @GuardedBy("this")
    @Nullable
    private CacheKey cachedKey;

    @GuardedBy("this")
    @Nullable
    private AccessKeyLoader.LoadResult cachedResult;

    /**
     * A missing file is recorded as null with zero size and time, so every missing-file state
     * paired with the same environment value compares equal.
     */
    private static final class CacheKey {

        @Nullable
        final File file;
        final long length;
        final long lastModified;
        @Nullable
        final String envVarValue;

        CacheKey(@Nullable File file, long length, long lastModified, @Nullable String envVarValue) {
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
            result = 31 * result + (int) (length ^ (length >>> 32));
            result = 31 * result + (int) (lastModified ^ (lastModified >>> 32));
            result = 31 * result + (envVarValue != null ? envVarValue.hashCode() : 0);
            return result;
        }

    }

    public AccessKeyRegistry load(Map<String, String> env, File file) {
        return load(env, AccessKeyLoader.ENV_VAR_NAME, file);
    }

    /**
     * Example: with the variable absent from env and no file, the key is (null, 0, 0, null) and
     * the result is the empty registry; a failed load instead throws the RuntimeException built by
     * toException.
     */
    public AccessKeyRegistry load(Map<String, String> env, String envVarName, File file) {
        String envVarValue = env.get(envVarName);
        CacheKey newKey = createCacheKey(envVarValue, file);
        AccessKeyLoader.LoadResult result = loadCached(envVarValue, file, newKey);
        if (result.isFailure()) {
            throw result.getFailure().toException(envVarName, file);
        } else {
            return result.getRegistry();
        }
    }

    /**
     * Synchronized so that comparing and replacing cachedKey and cachedResult happens as one step;
     * the two fields always change together.
     */
    private synchronized AccessKeyLoader.LoadResult loadCached(
        String envVarValue, File file, CacheKey newKey
    ) {
        if (cachedKey != null && cachedKey.equals(newKey)) {
            return Objects.requireNonNull(cachedResult);
        } else {
            AccessKeyLoader.LoadResult newResult = AccessKeyLoader.load(envVarValue, file);
            // Clearing both fields on failure makes the next call load again instead of returning
            // an earlier success.
            if (newResult.isFailure()) {
                cachedKey = null;
                cachedResult = null;
            } else {
                cachedKey = newKey;
                cachedResult = newResult;
            }
            return newResult;
        }
    }

    /**
     * Change detection rests on length and lastModified: an edit that alters either one yields an
     * unequal key and forces a reload.
     */
    private static CacheKey createCacheKey(String envVarValue, File file) {
        if (file.exists()) {
            return new CacheKey(file, file.length(), file.lastModified(), envVarValue);
        } else {
            return new CacheKey(null, 0, 0, envVarValue);
        }
    }

}
