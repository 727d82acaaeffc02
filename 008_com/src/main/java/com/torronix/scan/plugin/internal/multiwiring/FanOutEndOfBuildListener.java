/*
 * Delivers the end-of-build callback to the primary listener and then, if one was supplied to the
 * constructor, to the secondary; the secondary cannot be set later.
 */
package com.torronix.scan.plugin.internal.multiwiring;

import com.torronix.nullability.Nullable;

import org.gradle.internal.enterprise.GradleEnterprisePluginEndOfBuildListener;

final class FanOutEndOfBuildListener implements GradleEnterprisePluginEndOfBuildListener {

    private final GradleEnterprisePluginEndOfBuildListener primary;
    private @Nullable GradleEnterprisePluginEndOfBuildListener secondary;

    FanOutEndOfBuildListener(GradleEnterprisePluginEndOfBuildListener primary) {
        this.primary = primary;
        this.secondary = null;
    }


    FanOutEndOfBuildListener(GradleEnterprisePluginEndOfBuildListener primary, GradleEnterprisePluginEndOfBuildListener secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public void buildFinished(BuildResult buildResult) {
        // The primary runs first; if it throws, the secondary is not called.
        primary.buildFinished(buildResult);
        if (secondary != null) {
            secondary.buildFinished(buildResult);
        }
    }

}
