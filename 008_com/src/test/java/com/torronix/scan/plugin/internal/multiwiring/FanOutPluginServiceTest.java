/*
 * Checks that FanOutPluginService, built with only a primary service, hands back the primary's own
 * end-of-build listener once its notification listener has been asked for. The listener must be
 * the same instance, not a wrapper.
 */
package com.torronix.scan.plugin.internal.multiwiring;

import com.torronix.scan.plugin.internal.service.DisabledPluginService;
import org.gradle.internal.enterprise.GradleEnterprisePluginEndOfBuildListener;
import org.gradle.internal.enterprise.GradleEnterprisePluginService;
import org.gradle.internal.operations.notify.BuildOperationNotificationListener;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertSame;

class FanOutPluginServiceTest {

    @Test
    void withoutASecondaryTheEndOfBuildListenerIsThePrimarysOwn() {
        GradleEnterprisePluginEndOfBuildListener primaryListener = buildResult -> {
        };
        GradleEnterprisePluginService primary = new GradleEnterprisePluginService() {
            @Override
            public BuildOperationNotificationListener getBuildOperationNotificationListener() {
                // The primary borrows a disabled service's notification listener; the test only
                // needs one to exist.
                return new DisabledPluginService().getBuildOperationNotificationListener();
            }

            @Override
            public GradleEnterprisePluginEndOfBuildListener getEndOfBuildListener() {
                return primaryListener;
            }
        };
        FanOutPluginService service = new FanOutPluginService(primary);
        // Called before the end-of-build listener is read, so the assertion covers the state after
        // this call; its result is not used.
        service.getBuildOperationNotificationListener();

        assertSame(primaryListener, service.getEndOfBuildListener());
    }
}
