/*
 * Key for one buildSrc build operation, pairing its build path with its operation id.
 */
package com.torronix.scan.plugin.internal.buildsrc;

import com.torronix.scan.plugin.internal.ids.HashFunction;

import java.io.Serializable;

final class BuildSrcKey {

    /**
     * Hashes only the build path, while equals and hashCode use only the operation id, so two
     * operations with the same path give the same hash input yet remain unequal keys.
     */
    static final HashFunction<BuildSrcKey> keyExtractor = (HashFunction<BuildSrcKey> & Serializable) (key, hasher) -> hasher.putString(key.buildPath);

    private final String buildPath;
    private final Object operationId;

    BuildSrcKey(String buildPath, Object operationId) {
        this.buildPath = buildPath;
        this.operationId = operationId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BuildSrcKey buildSrcKey = (BuildSrcKey) o;
        return operationId.equals(buildSrcKey.operationId);
    }

    @Override
    public int hashCode() {
        return operationId.hashCode();
    }
}
