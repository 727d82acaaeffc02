/*
 * Keys one buildSrc build operation. SPEC feeds only the build path into a hash, while equals and
 * hashCode use only the operation id, so keys for two operations with the same path hash alike
 * through SPEC but are unequal.
 */
package com.torronix.scan.plugin.internal.events.buildsrc;

import com.torronix.scan.plugin.internal.hashing.Hasher;

final class BuildPathKey {

    static final Hasher<BuildPathKey> SPEC = (self, spec) -> spec.hashString(self.buildPath);

    private final String buildPath;
    private final Object operationId;

    BuildPathKey(String buildPath, Object operationId) {
        this.buildPath = buildPath;
        this.operationId = operationId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BuildPathKey that = (BuildPathKey) o;
        // operationId must be non-null, or equals and hashCode throw NullPointerException.
        return operationId.equals(that.operationId);
    }

    @Override
    public int hashCode() {
        return operationId.hashCode();
    }

}
