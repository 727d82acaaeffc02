/*
 * Sends build scan tags, custom values and links to the user data sink as Maven execution events
 * arrive. The first execution event of any type sends the build-level configuration and the user
 * data parsed from session system properties, just once. Each project that succeeds or fails then
 * has its own configuration resolved and its user data sent, or raises BuildScanException if
 * resolving fails.
 */
package com.torronix.maven.scan.extension.internal.capture.userdata;

import com.torronix.develocity.agent.deprecation.DeprecationHandler;
import com.torronix.maven.common.configuration.ProjectConfigResolver;
import com.torronix.maven.common.configuration.model.BuildScanUserData;
import com.torronix.maven.common.configuration.model.CustomLink;
import com.torronix.maven.common.configuration.model.CustomValue;
import com.torronix.maven.common.configuration.model.DevelocityProjectXmlConfiguration;
import com.torronix.maven.common.configuration.model.DevelocityXmlConfiguration;
import com.torronix.maven.scan.extension.internal.capture.listener.EventHandlerRegistry;
import com.torronix.scan.plugin.BuildScanException;
import com.torronix.scan.plugin.internal.publishing.userdata.UserDataEventSink;
import com.torronix.scan.plugin.internal.publishing.userdata.UserDataLink;
import com.torronix.scan.plugin.internal.publishing.userdata.UserDataPropertiesParser;
import com.torronix.scan.plugin.internal.publishing.userdata.UserDataTag;
import com.torronix.scan.plugin.internal.publishing.userdata.UserDataValue;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.maven.execution.ExecutionEvent;

public final class UserDataCapturer {

    public static void register(UserDataEventSink userDataCapturer, EventHandlerRegistry registry) {
        // Shared by every call to the first handler; compareAndSet lets only the first event
        // through, even with concurrent calls.
        AtomicBoolean isUserDataFromConfigurationAlreadyCaptured = new AtomicBoolean();
        // Build-level configuration and system property user data are captured only once
        registry.register(
            ExecutionEvent.class,
            (event, timestamp, context) -> {
                if (isUserDataFromConfigurationAlreadyCaptured.compareAndSet(false, true)) {
                    // The context must already hold the build-level configuration when the first
                    // execution event arrives.
                    DevelocityXmlConfiguration extensionConfiguration = context.require(DevelocityXmlConfiguration.class);
                    captureBuildScanConfiguration(extensionConfiguration.buildScan, userDataCapturer, timestamp);
                    // Each tag, value or link found in the system properties is sent with the
                    // timestamp of the event that started the capture.
                    UserDataPropertiesParser.parse(
                        event.getSession().getSystemProperties(),
                        new UserDataPropertiesParser.UserDataListener() {
                            @Override
                            public void onTag(String tag) {
                                userDataCapturer.addTag(timestamp, new UserDataTag(tag));
                            }

                            @Override
                            public void onValue(String name, String value) {
                                userDataCapturer.addValue(timestamp, new UserDataValue(name, value));
                            }

                            @Override
                            public void onLink(String name, String url) {
                                userDataCapturer.addLink(timestamp, new UserDataLink(name, url));
                            }
                        });
                }
            }
        )
            // Project-level configuration is captured when a project finishes
            .register(
                ExecutionEvent.class,
                ConfigurationOutcome::parse,
                (event, timestamp, context) -> {
                    // A project whose configuration failed to resolve aborts with
                    // BuildScanException, carrying the resolver's message.
                    if (event.failureMessage != null) {
                        throw new BuildScanException(event.failureMessage);
                    }
                    captureBuildScanConfiguration(event.buildScanConfiguration, userDataCapturer, timestamp);
                }
            );
    }

    /**
     * Sends tags, then links, then values, in list order. All three lists are read without null
     * checks.
     */
    private static void captureBuildScanConfiguration(BuildScanUserData buildScanConfiguration,
                                                      UserDataEventSink userDataCapturer,
                                                      Timestamp timestamp) {
        for (String tag : buildScanConfiguration.tags) {
            userDataCapturer.addTag(timestamp, new UserDataTag(tag));
        }
        for (CustomLink customLink : buildScanConfiguration.links) {
            // A link with no URL is sent with a null URL; otherwise java.net.URI's ASCII form
            // percent-encodes any non-ASCII characters.
            userDataCapturer.addLink(timestamp, new UserDataLink(customLink.name, customLink.url != null ? customLink.url.toASCIIString() : null));
        }
        for (CustomValue customValue : buildScanConfiguration.values) {
            userDataCapturer.addValue(timestamp, new UserDataValue(customValue.name, customValue.value));
        }
    }

    /**
     * Holds the result of resolving one project's configuration: either its user data with a null
     * message, or a null user data with the failure message.
     */
    private static final class ConfigurationOutcome {

        private final BuildScanUserData buildScanConfiguration;
        private final String failureMessage;

        private ConfigurationOutcome(BuildScanUserData buildScanConfiguration, String failureMessage) {
            this.buildScanConfiguration = buildScanConfiguration;
            this.failureMessage = failureMessage;
        }

        private static Optional<ConfigurationOutcome> parse(ExecutionEvent executionEvent) {
            // Only a project's final success or failure yields an outcome; every other event type
            // gives empty.
            switch (executionEvent.getType()) {
                case ProjectSucceeded:
                case ProjectFailed:
                    try {
                        // Deprecation warnings are dropped here through the no-op handler.
                        DevelocityProjectXmlConfiguration buildScanConfiguration = new ProjectConfigResolver(DeprecationHandler.NOOP).resolve(
                            executionEvent.getProject(),
                            executionEvent.getSession()
                        );
                        return Optional.of(new ConfigurationOutcome(buildScanConfiguration.buildScan, null));
                    } catch (IllegalArgumentException e) {
                        // Only IllegalArgumentException becomes a failure outcome; any other
                        // exception from the resolver propagates out of parse.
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
