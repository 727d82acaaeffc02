/*
 * Passes the end-of-build result to the primary listener and then, if present, to the secondary.
 * The secondary is assigned only at construction.
 */
package com.torronix.scan.plugin.internal.dual;

import com.torronix.nullability.Nullable;

import org.gradle.internal.enterprise.GradleEnterprisePluginEndOfBuildListener;

/**
 * A {@link GradleEnterprisePluginEndOfBuildListener} delegator that can use two listeners.
 */
final class DualEndOfBuildListener implements GradleEnterprisePluginEndOfBuildListener {
    private final GradleEnterprisePluginEndOfBuildListener primary;
    @Nullable
    private GradleEnterprisePluginEndOfBuildListener secondary;

    DualEndOfBuildListener(GradleEnterprisePluginEndOfBuildListener primary, GradleEnterprisePluginEndOfBuildListener secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public void buildFinished(BuildResult result) {
        primary.buildFinished(result);
        // A null secondary means only the primary is told.
        if (secondary != null) {
            secondary.buildFinished(result);
        }
    }
}
