/*
 * Identity entry for one script application, stored in an id store under its spec. The spec writes
 * its target, build path, file and uri into the BuildSpec. Equality and hash code depend only on
 * the owning operation id.
 */
package com.torronix.scan.plugin.internal.script.events;

import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.ids.BuildSpec;
import com.torronix.scan.plugin.internal.ids.Fingerprinted;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.ids.IdStoreEntry;

public final class ScriptApplicationOperation extends IdStoreEntry<ScriptApplicationOperation.ScriptApplicationSpec> {
    ScriptApplicationOperation(IdStore<ScriptApplicationSpec> idStore, ScriptApplicationSpec spec) {
        super(idStore, spec);
    }

    static final class ScriptApplicationSpec implements Fingerprinted {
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
         * This field must be non-null, because equals and hashCode call methods on it.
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

        // The operation id is left out: it only distinguishes equal specs
        @Override
        public void describe(BuildSpec buildSpec) {
            buildSpec.putString(targetType);
            buildSpec.putString(targetPath);
            buildSpec.putString(buildPath);
            buildSpec.putString(file);
            buildSpec.putString(uri);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if ((o == null) || (getClass() != o.getClass())) {
                return false;
            }
            ScriptApplicationOperation.ScriptApplicationSpec that = (ScriptApplicationSpec) o;
            // Specs with identical strings but different owning operations compare unequal.
            return operationId.equals(that.operationId);
        }

        @Override
        public int hashCode() {
            return this.operationId.hashCode();
        }
    }
}
