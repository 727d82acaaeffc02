/*
 * Key for the buildSrc id store. buildPathExtractor hashes only the build path, while equals and
 * hashCode compare only the owning operation. Two operations for the same build path therefore
 * hash alike but remain distinct keys.
 */
package com.torronix.scan.plugin.internal.buildsrc;

import com.torronix.scan.plugin.internal.idstore.ObjectHasher;

final class BuildSrcOperationKey {

    static final ObjectHasher<BuildSrcOperationKey> buildPathExtractor = (key, spec) -> spec.put(key.buildPath);
    private final String buildPath;
    private final Object operationId;

    BuildSrcOperationKey(String buildPath, Object operationId) {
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
        BuildSrcOperationKey that = (BuildSrcOperationKey) o;
        return operationId.equals(that.operationId);
    }

    @Override
    public int hashCode() {
        return operationId.hashCode();
    }
}
