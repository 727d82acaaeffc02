/*
 * Wraps a primary plugin service and an optional secondary one, and hands out listeners that feed
 * both. Without a secondary, the notification listener it returns buffers events and is remembered
 * in attached. attachSecondary then sets the secondary service and makes that listener replay its
 * buffer to the secondary's listener. getBuildOperationNotificationListener must have been called
 * before attachSecondary, or requireNonNull fails.
 */
package com.torronix.scan.plugin.internal.multiwiring;

import com.torronix.nullability.Nullable;

import java.util.Objects;

import org.gradle.internal.enterprise.GradleEnterprisePluginEndOfBuildListener;
import org.gradle.internal.enterprise.GradleEnterprisePluginService;
import org.gradle.internal.operations.notify.BuildOperationNotificationListener;

final class FanOutPluginService implements GradleEnterprisePluginService {

    final GradleEnterprisePluginService primary;
    @Nullable GradleEnterprisePluginService secondary;
    /**
     * The buffering listener from the latest call made in single-service mode; reset to null once
     * a secondary is attached.
     */
    @Nullable private BufferingNotificationListener attached;

    FanOutPluginService(GradleEnterprisePluginService primary) {
        this.primary = primary;
    }

    FanOutPluginService(GradleEnterprisePluginService primary, GradleEnterprisePluginService secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public BuildOperationNotificationListener getBuildOperationNotificationListener() {
        if (secondary == null) {
            // Remembered so that attachSecondary can later connect the buffer to the secondary's
            // listener.
            return attached = new BufferingNotificationListener(primary.getBuildOperationNotificationListener());
        } else {
            return new BufferingNotificationListener(primary.getBuildOperationNotificationListener(), secondary.getBuildOperationNotificationListener());
        }
    }

    @Override
    public GradleEnterprisePluginEndOfBuildListener getEndOfBuildListener() {
        // Uses the primary alone when no secondary was attached by the time the end-of-build
        // listener is asked for.
        if (secondary == null) {
            return primary.getEndOfBuildListener();
        }
        return new FanOutEndOfBuildListener(primary.getEndOfBuildListener(), secondary.getEndOfBuildListener());
    }

    void attachSecondary(GradleEnterprisePluginService secondary) {
        if(this.secondary != null) {
            // Only one secondary may be attached.
            throw new IllegalStateException();
        }
        this.secondary = secondary;
        // Throws NullPointerException if no notification listener was requested before the attach.
        Objects.requireNonNull(attached).attachSecondary(secondary.getBuildOperationNotificationListener());
        // No longer needed, because the listener now forwards directly to the secondary.
        this.attached = null;
    }

}
