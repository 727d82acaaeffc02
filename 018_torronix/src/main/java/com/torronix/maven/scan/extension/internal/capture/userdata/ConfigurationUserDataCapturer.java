/*
 * Turns build scan tags, links and custom values from configuration into user data. register
 * attaches two handlers to the event registry. The first runs on the first ExecutionEvent only: it
 * captures the global configuration held in the context, then items found in the session's system
 * properties. The second maps project finished events to that project's own configuration and
 * captures it. Every item captured for one event shares that event's timestamp.
 */
package com.torronix.maven.scan.extension.internal.capture.userdata;

import com.torronix.maven.common.configuration.ProjectConfigurationLoader;
import com.torronix.maven.common.configuration.model.BaseBuildScanConfiguration;
import com.torronix.maven.common.configuration.model.CustomLink;
import com.torronix.maven.common.configuration.model.CustomValue;
import com.torronix.maven.common.configuration.model.GradleEnterpriseConfiguration;
import com.torronix.maven.common.configuration.model.GradleEnterpriseProjectConfiguration;
import com.torronix.maven.scan.extension.internal.capture.registry.EventRegistry;
import com.torronix.scan.plugin.BuildScanException;
import com.torronix.scan.plugin.internal.userdata.CustomDataFactory;
import com.torronix.scan.plugin.internal.userdata.CustomDataProperties;
import com.torronix.scan.plugin.internal.capture.userdata.UserDataCapturer;
import com.torronix.scan.plugin.internal.events.clock.Timestamp;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.maven.execution.ExecutionEvent;

public final class ConfigurationUserDataCapturer {

    public static void register(
            final UserDataCapturer userDataCapturer,
            EventRegistry eventRegistry) {


        // Shared by every call of the first handler. compareAndSet flips it once, so the capture
        // runs for a single event only, even if events arrive on several threads.
        final AtomicBoolean isUserDataFromConfigurationAlreadyCaptured = new AtomicBoolean();
        eventRegistry.on(ExecutionEvent.class, (executionEvent, timestamp, context) -> {

            if (isUserDataFromConfigurationAlreadyCaptured.compareAndSet(false, true)) {
                final BaseBuildScanConfiguration buildScanConfiguration = context.get(GradleEnterpriseConfiguration.class).buildScan;
                captureTagsLinksValues(buildScanConfiguration, userDataCapturer, timestamp);

                // Each callback below turns one tag, value or link reported from the system
                // properties into user data at this event's timestamp.
                CustomDataProperties.dispatchProperties(executionEvent.getSession().getSystemProperties(), new CustomDataProperties.CustomDataListener() {
                    @Override
                    public void onTag(String tag) {
                        userDataCapturer.capture(timestamp, CustomDataFactory.tag(tag));
                    }

                    @Override
                    public void onValue(String name, String value) {
                        userDataCapturer.capture(timestamp, CustomDataFactory.value(name, value));
                    }

                    @Override
                    public void onLink(String label, String url) {
                        userDataCapturer.capture(timestamp, CustomDataFactory.link(label, url));
                    }
                });
            }
        })
            .onMapped(ExecutionEvent.class, ConfigurationHolder::of, (executionEvent, timestamp, context) -> {
                // A failed load leaves configuration null. Throwing here keeps
                // captureTagsLinksValues from reading a null configuration, and surfaces the
                // loader's message as a BuildScanException.
                if (executionEvent.failureMessage != null) {
                    throw new BuildScanException(executionEvent.failureMessage);
                }

                captureTagsLinksValues(executionEvent.configuration, userDataCapturer, timestamp);
            });
    }

    /**
     * Captures tags, then links, then values, each in list order and all at one timestamp. Each
     * list is iterated directly, so none may be null.
     */
    private static void captureTagsLinksValues(BaseBuildScanConfiguration buildScanConfiguration, UserDataCapturer userDataCapturer, Timestamp timestamp) {
        for (String tag : buildScanConfiguration.tags) {
            userDataCapturer.capture(timestamp, CustomDataFactory.tag(tag));
        }

        for (CustomLink customLink : buildScanConfiguration.links) {
            // A link without a URL is passed on with a null URL rather than skipped.
            userDataCapturer.capture(timestamp, CustomDataFactory.link(customLink.name, customLink.url != null ? customLink.url.toASCIIString() : null));
        }

        for (CustomValue customValue : buildScanConfiguration.values) {
            userDataCapturer.capture(timestamp, CustomDataFactory.value(customValue.name, customValue.value));
        }
    }

    /**
     * Result of loading one project's configuration: either a configuration with a null message,
     * or a null configuration with the failure message.
     */
    private static final class ConfigurationHolder {

        private final BaseBuildScanConfiguration configuration;
        private final String failureMessage;

        private ConfigurationHolder(BaseBuildScanConfiguration buildScanConfiguration, String message) {
            this.configuration = buildScanConfiguration;
            this.failureMessage = message;
        }

        /**
         * Only ProjectSucceeded and ProjectFailed events load the project's configuration; every
         * other type yields empty. An IllegalArgumentException from the loader becomes a holder
         * carrying its message instead of escaping the mapper.
         */
        private static Optional<ConfigurationHolder> of(ExecutionEvent executionEvent) {
            switch (executionEvent.getType()) {
                case ProjectSucceeded:
                case ProjectFailed:
                    try {
                        GradleEnterpriseProjectConfiguration configuration = ProjectConfigurationLoader.load(executionEvent.getProject(), executionEvent.getSession());
                        return Optional.of(new ConfigurationHolder(configuration.buildScan, null));
                    } catch (IllegalArgumentException e) {
                        return Optional.of(new ConfigurationHolder(null, e.getMessage()));
                    }
                default:
                    return Optional.empty();
            }
        }
    }

    private ConfigurationUserDataCapturer() {
    }
}
