/*
 * Project loading ref that ties a build path to its IdStore through StoredValue; its distinct
 * class lets the finish listener find it.
 */
package com.torronix.scan.plugin.internal.buildload;

import com.torronix.scan.plugin.internal.build.BuildPath;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.hashing.StoredValue;

final class LoadProjectsRef extends StoredValue<BuildPath> {

    final IdStore idStore;

    LoadProjectsRef(final BuildPath object, final IdStore idStore) {
        super(idStore, object);
        this.idStore = idStore;
    }

}
