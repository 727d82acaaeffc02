package com.torronix.scan.plugin.internal.capture.evaluation;

import com.torronix.scan.plugin.internal.ids.IdRef;
import com.torronix.scan.plugin.internal.ids.IdStore;

/**
 * Id handle for a per-project key, attached to an operation context between start and finish.
 */
final class ProjectKeyId extends IdRef<ProjectKey> {
    ProjectKeyId(IdStore<ProjectKey> store, ProjectKey key) {
        super(store, key);
    }
}
