package com.torronix.maven.scan.extension.internal.capture.goal;

import com.torronix.scan.plugin.internal.id.HistoricalExecutionTimeRecord;
import com.torronix.scan.plugin.internal.hashing.IdStore;

/**
 * Ties a parent-aware execution id to an id drawn from the shared reference store.
 */
public final class MojoExecutionIdRef extends HistoricalExecutionTimeRecord<ParentAwareMojoExecutionId> {

    private final ParentAwareMojoExecutionId parentAwareId;

    MojoExecutionIdRef(IdStore<ParentAwareMojoExecutionId> refStore, ParentAwareMojoExecutionId mojoExecutionId) {
        super(refStore, mojoExecutionId);
        this.parentAwareId = mojoExecutionId;
    }

    public ParentAwareMojoExecutionId parentAwareId() {
        return parentAwareId;
    }

}
