/*
 * Stored value describing one script plugin application, whose id is taken from the given id
 * store. Its data uses two notions of sameness. equals and hashCode look only at the operation id.
 * hashInto feeds the target type, target path, build path, file and uri, and leaves out both the
 * operation id and the parent ref.
 */
package com.torronix.scan.plugin.internal.scripts.events;

import com.torronix.scan.eventmodel.gradle.configuration.ConfigurationParentRef_1_0;
import com.torronix.scan.plugin.internal.hashing.Hashable;
import com.torronix.scan.plugin.internal.hashing.StoredValue;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.hashing.HashSink;

import java.util.Objects;

public final class ScriptPluginOperation extends StoredValue<ScriptPluginOperation.ScriptPluginOperationData> {
    ScriptPluginOperation(IdStore<ScriptPluginOperationData> idStore, ScriptPluginOperationData object) {
        super(idStore, object);
    }
    
    static final class ScriptPluginOperationData implements Hashable {
    
        private final String targetType;
        private final String targetPath;
        private final String buildPath;
        private final String file;
        private final String uri;
        private final Object operationId;
        /**
         * Package-visible so the finish callback can put it into the started event.
         */
        final ConfigurationParentRef_1_0 parentRef;
    
        ScriptPluginOperationData(String targetType, String targetPath, String buildPath, String file, String uri, Object operationId, ConfigurationParentRef_1_0 parentRef) {
            this.targetType = targetType;
            this.targetPath = targetPath;
            this.buildPath = buildPath;
            this.file = file;
            this.uri = uri;
            this.operationId = operationId;
            this.parentRef = parentRef;
        }
    
        @Override
        public int hashCode() {
            // Matches equals, which compares only operationId.
            return operationId.hashCode();
        }
    
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
        
            ScriptPluginOperationData that = (ScriptPluginOperationData) o;
        
            return Objects.equals(this.operationId, that.operationId);
        }
    
        @Override
        public void hashInto(HashSink spec) {
            // Field order is part of the hash. Two applications with the same five strings hash
            // alike even when their operation ids differ.
            spec.hashString(targetType);
            spec.hashString(targetPath);
            spec.hashString(buildPath);
            spec.hashString(file);
            spec.hashString(uri);
        }
    }
}
