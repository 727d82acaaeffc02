/*
 * Caches access key resolution for a caller that asks repeatedly. Each call snapshots the key
 * file's path, size and modification time together with the environment variable value. The last
 * successful result is reused only while that snapshot is unchanged; otherwise the call goes
 * through AccessKeyResolver.resolve. The outcome of that call decides whether the snapshot and the
 * result are both kept or both dropped, so a non-null cachedKey always comes with the result it
 * produced.
 */
package com.torronix.enterprise.testdistribution.obfuscated.authentication;

import java.io.File;
import java.util.Objects;

/**
 * Caches the {@link AccessKeyRegistry} resolved from an environment variable value and a key file.
 *
 * <p>The previous successful result is reused while the environment variable value and the key file's
 * existence, length and modification time are unchanged. Failed resolutions are not cached.</p>
 */
public final class AccessKeyFileCache{

    /**
     * File equality compares paths, so a content change that leaves both size and modification
     * time equal still counts as unchanged.
     */
    private static final class CacheKey {

        final File fileInode;
        final long fileSize;
        final long fileModTime;
        final String envVarValue;

        public CacheKey(File fileInode, long fileSize, long fileModTime, String envVarValue) {
            this.fileInode = fileInode;
            this.fileSize = fileSize;
            this.fileModTime = fileModTime;
            this.envVarValue = envVarValue;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            CacheKey that = (CacheKey) o;

            if (fileSize != that.fileSize) return false;
            if (fileModTime != that.fileModTime) return false;
            if (!Objects.equals(fileInode, that.fileInode)) return false;
            return Objects.equals(envVarValue, that.envVarValue);
        }

        @Override
        public int hashCode() {
            int result = fileInode != null ? fileInode.hashCode() : 0;
            // Folds the long into an int by XOR of its high and low halves, e.g. size 2^32+5 gives
            // (2^32+5) ^ 1 = 2^32+4, which truncates to 4.
            result = 31 * result + (int) (fileSize ^ (fileSize >>> 32));
            result = 31 * result + (int) (fileModTime ^ (fileModTime >>> 32));
            result = 31 * result + (envVarValue != null ? envVarValue.hashCode() : 0);
            return result;
        }
    }

    private CacheKey cachedKey;
    private AccessKeyResolver.ResolutionResult cachedResult;

    public AccessKeyResolver.ResolutionResult resolveAccessKey(String envVarValue, File file) {
        CacheKey newKey;
        if (file.exists()) {
            // The key holds the file's state even when an env value is present, so editing the
            // file forces a new resolution although resolve then reads only the env value.
            newKey = new CacheKey(file, file.length(), file.lastModified(), envVarValue);
        } else {
            // A missing file maps to a null file with size and time 0, so every "file absent"
            // check for the same env value compares equal and reuses the cached result.
            newKey = new CacheKey(null, 0, 0, envVarValue);
        }

        if (cachedKey != null && cachedKey.equals(newKey)) {
            return cachedResult;
        } else {
            AccessKeyResolver.ResolutionResult result = AccessKeyResolver.resolve(envVarValue, file);

            if (result.isFailure()) {
                // Clearing both fields makes the next call resolve again instead of returning an
                // older success.
                cachedKey = null;
                cachedResult = null;
            } else {
                cachedKey = newKey;
                cachedResult = result;
            }

            return result;
        }
    }

}
