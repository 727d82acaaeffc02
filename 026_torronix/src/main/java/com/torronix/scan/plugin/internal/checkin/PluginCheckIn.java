/*
 * Checks the plugin in through Gradle's check-in service and turns the reply into a result that
 * holds either an unsupported message or a provider of plugin services. The provider returns
 * whatever services the bootstrap currently holds. Only when it holds none does it unwrap the
 * service reference that Gradle returned.
 */
package com.torronix.scan.plugin.internal.checkin;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.scan.plugin.internal.GradleServices;
import com.torronix.scan.plugin.internal.session.PluginServiceFactory;
import com.torronix.scan.plugin.internal.service.PluginBootstrap;
import com.torronix.scan.plugin.internal.session.PluginServiceImpl;
import com.torronix.scan.plugin.internal.service.PluginServiceProvider;
import com.torronix.scan.plugin.internal.session.PluginServices;

import org.gradle.internal.enterprise.GradleEnterprisePluginCheckInResult;
import org.gradle.internal.enterprise.GradleEnterprisePluginCheckInService;
import org.gradle.internal.enterprise.GradleEnterprisePluginServiceRef;

final class PluginCheckIn {
    static PluginCheckInResult checkIn(GradleServices gradleServices, BuildToolVersion gradleVersion, BuildAgentVersion pluginVersion, PluginBootstrap pluginServiceFactory) {
        // The plugin version goes in as a supplier, and the bootstrap is wrapped in a
        // PluginServiceFactory together with the Gradle version. Gradle decides whether the plugin
        // is supported.
        final GradleEnterprisePluginCheckInResult result =
            gradleServices.get(GradleEnterprisePluginCheckInService.class)
                .checkIn(pluginVersion::asString, new PluginServiceFactory(gradleVersion, pluginServiceFactory));
        String unsupportedMessage = result.getUnsupportedMessage();
        // A null unsupported message means Gradle accepted the check-in, so its service reference
        // is wrapped together with the bootstrap.
        if (unsupportedMessage == null) {
            return PluginCheckInResult.withServiceRef(new CheckInServiceRef(pluginServiceFactory, result.getPluginServiceRef()));
        } else {
            return PluginCheckInResult.unsupported(unsupportedMessage);
        }
    }

    /**
     * Resolves plugin services lazily on each get call instead of once at check-in time.
     */
    static final class CheckInServiceRef implements PluginServiceProvider {
        private final PluginBootstrap pluginServiceFactory;
        private final GradleEnterprisePluginServiceRef pluginServiceRef;

        CheckInServiceRef(PluginBootstrap pluginServiceFactory, GradleEnterprisePluginServiceRef pluginServiceRef) {
            this.pluginServiceFactory = pluginServiceFactory;
            this.pluginServiceRef = pluginServiceRef;
        }

        @Override
        public PluginServices get() {
            // Services the bootstrap already holds take priority, so Gradle's reference is
            // consulted only when current returns null.
            PluginServices pluginServices = pluginServiceFactory.current();
            if (pluginServices != null) {
                return pluginServices;
            } else {
                // The cast requires the reference to yield a PluginServiceImpl; any other type
                // throws ClassCastException here.
                PluginServiceImpl impl = (PluginServiceImpl) pluginServiceRef.get();
                return impl.pluginService;
            }
        }
    }
}
