/*
 * Pairs an apply-plugin build operation with an id from an IdStore. The entry wraps an
 * ApplyOperationKey, whose four descriptive strings are hashed into a HashSink while its equality
 * rests on the owning operation object alone.
 */
package com.torronix.scan.plugin.internal.pluginapply;

import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.hashing.HashSink;
import com.torronix.scan.plugin.internal.hashing.Hashable;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.hashing.StoredValue;

/**
 * Id store entry for one apply-plugin operation; its id is assigned when the entry is made.
 */
final class ApplyPluginOperation extends StoredValue<ApplyPluginOperation.ApplyOperationKey> {

    ApplyPluginOperation(IdStore<ApplyOperationKey> idStore, ApplyOperationKey value) {
        super(idStore, value);
    }

    /**
     * Two keys are equal exactly when their operationId objects are equal, so two applications of
     * the same plugin to the same target stay distinct entries. The target type, target path and
     * build path may be null.
     */
    static final class ApplyOperationKey implements Hashable {

        @Nullable
        private final String targetType;
        @Nullable
        private final String targetPath;
        @Nullable
        private final String buildPath;
        private final String pluginClassName;
        private final Object operationId;

        ApplyOperationKey(@Nullable String targetType, @Nullable String targetPath, @Nullable String buildPath, String pluginClassName, Object operationId) {
            this.targetType = targetType;
            this.targetPath = targetPath;
            this.buildPath = buildPath;
            this.pluginClassName = pluginClassName;
            this.operationId = operationId;
        }

        /**
         * operationId is left out here, so the hash covers only the target type, target path,
         * build path and plugin class name, in that fixed order.
         */
        @Override
        public void hashInto(HashSink spec) {
            spec.hashString(targetType);
            spec.hashString(targetPath);
            spec.hashString(buildPath);
            spec.hashString(pluginClassName);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            ApplyOperationKey that = (ApplyOperationKey) o;
            return operationId.equals(that.operationId);
        }

        @Override
        public int hashCode() {
            return operationId.hashCode();
        }

    }

}
