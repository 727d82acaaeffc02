/*
 * Records, for each forked mojo execution, the execution that forked it. Links are added when a
 * fork starts and removed when it ends.
 */
package com.torronix.maven.scan.extension.internal.capture.goal;

import com.torronix.scan.eventmodel.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ForkedExecutionMap {

    private final Map<MojoExecutionId, MojoExecutionId> parents = new HashMap<>();

    void addChildren(MojoExecutionId parentMojoExecutionId, List<MojoExecutionId> childMojoExecutionIds) {
        // A child that is already present is overwritten with the newer parent.
        childMojoExecutionIds.forEach(childMojoExecutionId -> parents.put(childMojoExecutionId, parentMojoExecutionId));
    }

    @Nullable
    MojoExecutionId getParent(MojoExecutionId childMojoExecutionId) {
        return parents.get(childMojoExecutionId);
    }

    void removeChildren(List<MojoExecutionId> childMojoExecutionIds) {
        childMojoExecutionIds.forEach(parents::remove);
    }

}
