/*
 * Identity of one script application, kept in an IdStore through StoredValue and keyed by
 * ScriptApplicationSpec. The spec feeds the script's target type, target path, build path, file
 * and URI into the hash. Its equals and hashCode use only the operation id, so two specs from the
 * same operation compare equal whatever their strings.
 */
package com.torronix.scan.plugin.internal.events.script;

import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.hashing.HashSink;
import com.torronix.scan.plugin.internal.hashing.Hashable;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.hashing.StoredValue;

public final class ScriptApplicationIdentity extends StoredValue<ScriptApplicationIdentity.ScriptApplicationSpec> {
    ScriptApplicationIdentity(IdStore<ScriptApplicationSpec> idStore, ScriptApplicationSpec spec) {
        super(idStore, spec);
    }

    static final class ScriptApplicationSpec implements Hashable {

        @Nullable
        private final String targetType;
        @Nullable
        private final String targetPath;
        @Nullable
        private final String buildPath;
        @Nullable
        private final String file;
        @Nullable
        private final String uri;
        /**
         * Set from ctx.getOwner() by ScriptApplicationListeners. It is the only field that equals
         * and hashCode read, and it is never hashed into the sink.
         */
        private final Object operationId;

        ScriptApplicationSpec(@Nullable String targetType, @Nullable String targetPath, @Nullable String buildPath, @Nullable String file, @Nullable String uri, Object operationId) {
            this.targetType = targetType;
            this.targetPath = targetPath;
            this.buildPath = buildPath;
            this.file = file;
            this.uri = uri;
            this.operationId = operationId;
        }

        @Override
        public void hashInto(HashSink spec) {
            // The five strings are hashed in a fixed order, so reordering these calls changes the
            // resulting hash. Any of them may be null.
            spec.hashString(targetType);
            spec.hashString(targetPath);
            spec.hashString(buildPath);
            spec.hashString(file);
            spec.hashString(uri);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ScriptApplicationSpec that = (ScriptApplicationSpec) o;
            // Two specs are equal exactly when their operation ids are equal; the path and URI
            // fields are not compared.
            return operationId.equals(that.operationId);
        }

        @Override
        public int hashCode() {
            return operationId.hashCode();
        }

    }
}
