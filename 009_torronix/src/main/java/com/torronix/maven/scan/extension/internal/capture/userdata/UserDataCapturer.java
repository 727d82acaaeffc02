package com.torronix.maven.scan.extension.internal.capture.userdata;

import com.torronix.maven.common.configuration.ProjectConfigurationResolver;
import com.torronix.maven.common.configuration.model.BaseBuildScanConfiguration;
import com.torronix.maven.common.configuration.model.CustomLink;
import com.torronix.maven.common.configuration.model.CustomValue;
import com.torronix.maven.common.configuration.model.GradleEnterpriseConfiguration;
import com.torronix.maven.common.configuration.model.GradleEnterpriseProjectConfiguration;
import com.torronix.maven.scan.extension.internal.capture.listener.EventHandlerRegistry;
import com.torronix.scan.plugin.ConfigurationFailed;
import com.torronix.scan.plugin.internal.buildscan.userdata.BuildScanItems;
import com.torronix.scan.plugin.internal.buildscan.userdata.UserDataSystemProperties;
import com.torronix.scan.plugin.internal.events.time.EventTimestamp;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.maven.execution.ExecutionEvent;

/**
 * Sends custom tags, links and values from configuration and system properties into the build scan
 * user data capturer.
 */
public final class UserDataCapturer {

    public static void register(com.torronix.scan.plugin.internal.buildscan.userdata.UserDataCapturer userDataCapturer, EventHandlerRegistry registry) {
        AtomicBoolean isUserDataFromConfigurationAlreadyCaptured = new AtomicBoolean();
        // Build-level configuration and system property user data are captured only once
        registry.register(
            ExecutionEvent.class,
            (event, timestamp, context) -> {
                // The first ExecutionEvent of any type triggers the build-level capture. The flag
                // makes sure later events skip it.
                if (isUserDataFromConfigurationAlreadyCaptured.compareAndSet(false, true)) {
                    GradleEnterpriseConfiguration extensionConfiguration = context.require(GradleEnterpriseConfiguration.class);
                    captureBuildScanConfiguration(extensionConfiguration.buildScan, userDataCapturer, timestamp);
                    UserDataSystemProperties.parse(
                        event.getSession().getSystemProperties(),
                        new UserDataSystemProperties.Listener() {
                            @Override
                            public void onTag(String tag) {
                                userDataCapturer.capture(timestamp, BuildScanItems.tag(tag));
                            }

                            @Override
                            public void onValue(String name, String value) {
                                userDataCapturer.capture(timestamp, BuildScanItems.value(name, value));
                            }

                            @Override
                            public void onLink(String name, String url) {
                                userDataCapturer.capture(timestamp, BuildScanItems.link(name, url));
                            }
                        });
                }
            }
        )
            // Project-level configuration is captured when a project finishes
            .registerMapped(
                ExecutionEvent.class,
                ConfigurationOutcome::parse,
                (event, timestamp, context) -> {
                    // A project whose configuration failed to resolve aborts with
                    // ConfigurationFailed, carrying the resolver's message.
                    if (event.failureMessage != null) {
                        throw new ConfigurationFailed(event.failureMessage);
                    }
                    captureBuildScanConfiguration(event.buildScanConfiguration, userDataCapturer, timestamp);
                }
            );
    }

    private static void captureBuildScanConfiguration(BaseBuildScanConfiguration buildScanConfiguration,
                                                      com.torronix.scan.plugin.internal.buildscan.userdata.UserDataCapturer userDataCapturer,
                                                      EventTimestamp timestamp) {
        for (String tag : buildScanConfiguration.tags) {
            userDataCapturer.capture(timestamp, BuildScanItems.tag(tag));
        }
        for (CustomLink customLink : buildScanConfiguration.links) {
            // A link with no URL is passed on with a null URL instead of failing.
            userDataCapturer.capture(timestamp, BuildScanItems.link(customLink.name, customLink.url != null ? customLink.url.toASCIIString() : null));
        }
        for (CustomValue customValue : buildScanConfiguration.values) {
            userDataCapturer.capture(timestamp, BuildScanItems.value(customValue.name, customValue.value));
        }
    }

    private static final class ConfigurationOutcome {

        private final BaseBuildScanConfiguration buildScanConfiguration;
        private final String failureMessage;

        private ConfigurationOutcome(BaseBuildScanConfiguration buildScanConfiguration, String failureMessage) {
            this.buildScanConfiguration = buildScanConfiguration;
            this.failureMessage = failureMessage;
        }

        /**
         * Only project finished events, successful or failed, yield an outcome. Every other event
         * type is skipped. A resolver IllegalArgumentException is kept as a failure message, with
         * no configuration.
         */
        private static Optional<ConfigurationOutcome> parse(ExecutionEvent executionEvent) {
            switch (executionEvent.getType()) {
                case ProjectSucceeded:
                case ProjectFailed:
                    try {
                        GradleEnterpriseProjectConfiguration buildScanConfiguration = ProjectConfigurationResolver.resolve(
                            executionEvent.getProject(),
                            executionEvent.getSession()
                        );
                        return Optional.of(new ConfigurationOutcome(buildScanConfiguration.buildScan, null));
                    } catch (IllegalArgumentException e) {
                        return Optional.of(new ConfigurationOutcome(null, e.getMessage()));
                    }
                default:
                    return Optional.empty();
            }
        }
    }

    private UserDataCapturer() {
    }
}
