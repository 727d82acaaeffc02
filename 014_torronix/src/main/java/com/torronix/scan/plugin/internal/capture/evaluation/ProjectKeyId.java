/*
 * Binds a ProjectKey to an IdStore so per-project configuration operations can be tagged with a
 * numeric id.
 */
package com.torronix.scan.plugin.internal.capture.evaluation;

import com.torronix.scan.plugin.internal.hashing.StoredValue;
import com.torronix.scan.plugin.internal.hashing.IdStore;

final class ProjectKeyId extends StoredValue<ProjectKey> {
    ProjectKeyId(IdStore<ProjectKey> store, ProjectKey key) {
        super(store, key);
    }
}
