/*
 * Pairs an id reference held in the store with the parent-aware key it was created for, so callers
 * can read that key back.
 */
package com.torronix.maven.scan.extension.internal.capture.goal;

import com.torronix.scan.plugin.internal.id.IdRef;
import com.torronix.scan.plugin.internal.hashing.IdStore;

public final class MojoExecutionIdRef extends IdRef<ParentAwareMojoExecutionId> {

    private final ParentAwareMojoExecutionId parentAwareId;

    MojoExecutionIdRef(IdStore<ParentAwareMojoExecutionId> refStore, ParentAwareMojoExecutionId mojoExecutionId) {
        super(refStore, mojoExecutionId);
        this.parentAwareId = mojoExecutionId;
    }

    public ParentAwareMojoExecutionId parentAwareId() {
        return parentAwareId;
    }

}
