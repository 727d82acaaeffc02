/*
 * Bundles the fork map and the id ref store shared by every MojoExecutionIdRegistry built from it.
 */
package com.torronix.maven.scan.extension.internal.capture.goal;

import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.hashing.IdStore;

public final class MojoExecutionIdStore {

    final ForkedExecutionMap forks = new ForkedExecutionMap();
    final IdStore<ParentAwareMojoExecutionId> refStore = HashBasedIdStore.createDefault();

}
