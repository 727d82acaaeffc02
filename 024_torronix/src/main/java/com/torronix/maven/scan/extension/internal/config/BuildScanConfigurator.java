/*
 * Loads the build-scan configuration on the first ExecutionEvent of the session and ignores later
 * ones. The configuration read from the session is put into the event context, then applied to the
 * aggregate configuration together with the server configuration derived from it.
 */
package com.torronix.maven.scan.extension.internal.config;

import com.torronix.maven.common.configuration.ConfigurationReader;
import com.torronix.maven.common.configuration.model.GradleEnterpriseConfiguration;
import com.torronix.maven.common.configuration.model.GradleEnterpriseServerConfiguration;
import com.torronix.maven.scan.extension.internal.capture.event.EventRegistry;
import com.torronix.scan.plugin.internal.scan.obfuscation.Obfuscator;

import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.maven.execution.ExecutionEvent;
import org.apache.maven.execution.MavenSession;
import org.apache.maven.settings.crypto.SettingsDecrypter;

public final class BuildScanConfigurator {

    public static void registerConfiguration(EventRegistry eventRegistry,
                                             SettingsDecrypter settingsDecrypter,
                                             AggregateBuildScanConfiguration aggregateBuildScanConfiguration,
                                             Obfuscator obfuscator) {
        // Shared by every call of the handler; getAndSet lets exactly one event, the first, do the
        // load, even if events arrive concurrently.
        AtomicBoolean configurationAlreadyInitialized = new AtomicBoolean();
        eventRegistry.register(ExecutionEvent.class, (e, ts, ctx) -> {
            if (!configurationAlreadyInitialized.getAndSet(true)) {
                // Load configuration
                MavenSession session = e.getSession();
                GradleEnterpriseConfiguration gradleEnterpriseConfiguration = ConfigurationReader.read(session);

                // Later steps use the value ctx.put returns, not the one just read.
                gradleEnterpriseConfiguration = ctx.put(GradleEnterpriseConfiguration.class, gradleEnterpriseConfiguration);
                aggregateBuildScanConfiguration.configure(gradleEnterpriseConfiguration, obfuscator);
                // The server configuration is built from the server section, the session's
                // execution request and the settings decrypter.
                aggregateBuildScanConfiguration.configure(GradleEnterpriseServerConfiguration.from(gradleEnterpriseConfiguration.server, session.getRequest(), settingsDecrypter));
            }
        });
    }

    private BuildScanConfigurator() {
        // prevents instantiation
    }
}
