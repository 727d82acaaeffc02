/*
 * Feeds tags, values and links into a UserDataCapturer from three sources on Maven execution
 * events. The build-level configuration and the session's system properties are captured together,
 * once, on the first execution event seen. Each project's own configuration is captured when that
 * project succeeds or fails. Every item is stamped with the timestamp the registry passes to the
 * handler, and an invalid project configuration becomes a BuildScanException instead of captured
 * data.
 */
package com.torronix.maven.scan.extension.internal.capture.userdata;

import com.torronix.maven.common.configuration.ConfigurationReader;
import com.torronix.maven.common.configuration.model.BaseBuildScanConfiguration;
import com.torronix.maven.common.configuration.model.CustomLink;
import com.torronix.maven.common.configuration.model.CustomValue;
import com.torronix.maven.common.configuration.model.GradleEnterpriseConfiguration;
import com.torronix.maven.common.configuration.model.GradleEnterpriseProjectConfiguration;
import com.torronix.maven.scan.extension.internal.capture.registry.CapturerRegistry;
import com.torronix.scan.plugin.BuildScanException;
import com.torronix.scan.plugin.internal.host.userdata.SystemPropertiesUserData;
import com.torronix.scan.plugin.internal.host.userdata.UserData;
import com.torronix.scan.plugin.internal.host.userdata.UserDataCapturer;
import com.torronix.scan.plugin.internal.time.clock.Timestamp;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.maven.execution.ExecutionEvent;

public final class UserDataCapture {

    public static void register(final UserDataCapturer userDataCapturer, CapturerRegistry capturerRegistry) {
        // Shared across all events reaching this registration. compareAndSet flips it from false
        // to true exactly once, so even concurrent first events run the build-level capture a
        // single time.
        final AtomicBoolean isUserDataFromConfigurationAlreadyCaptured = new AtomicBoolean();
        capturerRegistry
                .register(ExecutionEvent.class, (e, timestamp, ctx) -> {
                    if (isUserDataFromConfigurationAlreadyCaptured.compareAndSet(false, true)) {
                        // capture scan configuration data from the Gradle Enterprise configuration
                        captureConfiguration(ctx.get(GradleEnterpriseConfiguration.class).buildScan, userDataCapturer, timestamp);

                        // capture scan configuration data from system properties
                        SystemPropertiesUserData.read(e.getSession().getSystemProperties(), new SystemPropertiesUserData.Listener() {
                            @Override
                            public void onTag(String tag) {
                                userDataCapturer.capture(timestamp, UserData.tag(tag));
                            }

                            @Override
                            public void onValue(String name, String value) {
                                userDataCapturer.capture(timestamp, UserData.value(name, value));
                            }

                            @Override
                            public void onLink(String name, String url) {
                                userDataCapturer.capture(timestamp, UserData.link(name, url));
                            }

                        });

                    }
                })

                // capture project-level configuration
                .registerMapped(ExecutionEvent.class, ProjectOutcome::fromEvent, (projectOutcome, timestamp, ctx) -> {
                    // An outcome built from an invalid configuration has a null configuration and
                    // only a message, so it must throw here before captureConfiguration would
                    // dereference null.
                    if (projectOutcome.failureMessage != null) {
                        throw new BuildScanException(projectOutcome.failureMessage);
                    }
                    captureConfiguration(projectOutcome.buildScanConfiguration, userDataCapturer, timestamp);
                })
        ;
    }

    /**
     * Emits tags, then links, then values, each in list order and all with the same timestamp. The
     * three lists are iterated directly, so none may be null. A link with a null URL is passed on
     * with a null URL rather than skipped; otherwise the URI is rendered in ASCII form.
     */
    private static void captureConfiguration(BaseBuildScanConfiguration buildScanConfiguration, UserDataCapturer userDataCapturer, Timestamp timestamp) {
        for (String tag : buildScanConfiguration.tags) {
            userDataCapturer.capture(timestamp, UserData.tag(tag));
        }
        for (CustomLink customLink : buildScanConfiguration.links) {
            userDataCapturer.capture(timestamp, UserData.link(customLink.name, customLink.url != null ? customLink.url.toASCIIString() : null));
        }
        for (CustomValue customValue : buildScanConfiguration.values) {
            userDataCapturer.capture(timestamp, UserData.value(customValue.name, customValue.value));
        }
    }

    private UserDataCapture() {
    }

    /**
     * Result of reading one project's configuration: exactly one field is set, the configuration
     * when reading worked or the error message when it threw.
     */
    private static final class ProjectOutcome {

        private final BaseBuildScanConfiguration buildScanConfiguration;
        private final String failureMessage;

        private ProjectOutcome(BaseBuildScanConfiguration buildScanConfiguration, String failureMessage) {
            this.buildScanConfiguration = buildScanConfiguration;
            this.failureMessage = failureMessage;
        }

        /**
         * Only ProjectSucceeded and ProjectFailed produce an outcome, so a failed project's
         * configuration is still captured; every other event type maps to empty. An
         * IllegalArgumentException from the reader is treated as an invalid configuration and kept
         * as a message for the handler to rethrow, while any other exception propagates.
         */
        private static Optional<ProjectOutcome> fromEvent(ExecutionEvent e) {
            switch (e.getType()) {
                case ProjectSucceeded:
                case ProjectFailed:
                    try {
                        GradleEnterpriseProjectConfiguration configuration = ConfigurationReader.read(e.getProject(), e.getSession());
                        return Optional.of(new ProjectOutcome(configuration.buildScan, null));
                    } catch (IllegalArgumentException invalidConfiguration) {
                        return Optional.of(new ProjectOutcome(null, invalidConfiguration.getMessage()));
                    }
                default:
                    return Optional.empty();
            }
        }

    }

}
