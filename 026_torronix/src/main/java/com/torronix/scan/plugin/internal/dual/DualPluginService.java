/*
 * Pairs a primary service with a secondary that is either given at construction or attached later.
 * While no secondary exists, the notification listener it hands out is a buffering one, and that
 * listener is remembered. attachSecondary can then plug the secondary's listener into it and
 * replay what the primary already saw. The end-of-build listener combines both services.
 */
package com.torronix.scan.plugin.internal.dual;

import com.torronix.nullability.Nullable;

import java.util.Objects;

import org.gradle.internal.enterprise.GradleEnterprisePluginEndOfBuildListener;
import org.gradle.internal.enterprise.GradleEnterprisePluginService;
import org.gradle.internal.operations.notify.BuildOperationNotificationListener;

/**
 * A {@link GradleEnterprisePluginService} implementation that can delegate to two physical
 * implementations.
 */
final class DualPluginService implements GradleEnterprisePluginService {
    final GradleEnterprisePluginService primary;
    @Nullable
    GradleEnterprisePluginService secondary;
    @Nullable
    private BufferingBuildOperationListener bufferingListener;

    DualPluginService(GradleEnterprisePluginService primary) {
        this.primary = primary;
    }

    DualPluginService(GradleEnterprisePluginService primary, GradleEnterprisePluginService secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public BuildOperationNotificationListener getBuildOperationNotificationListener() {
        if (secondary == null) {
            return bufferingListener = new BufferingBuildOperationListener(primary.getBuildOperationNotificationListener());
        } else {
            return new BufferingBuildOperationListener(primary.getBuildOperationNotificationListener(), secondary.getBuildOperationNotificationListener());
        }
    }

    @Override
    public GradleEnterprisePluginEndOfBuildListener getEndOfBuildListener() {
        // Needs a secondary by now; requireNonNull throws NullPointerException if none has been
        // attached.
        return new DualEndOfBuildListener(primary.getEndOfBuildListener(), Objects.requireNonNull(secondary).getEndOfBuildListener());
    }

    void attachSecondary(GradleEnterprisePluginService secondary) {
        // Only one secondary may be attached; a second attempt fails with IllegalStateException
        // before any field changes.
        if (this.secondary != null) {
            throw new IllegalStateException();
        }
        this.secondary = secondary;
        // Requires getBuildOperationNotificationListener to have been called earlier; the
        // reference is dropped once the backlog is replayed.
        Objects.requireNonNull(bufferingListener).setSecondary(secondary.getBuildOperationNotificationListener());
        bufferingListener = null;
    }
}
