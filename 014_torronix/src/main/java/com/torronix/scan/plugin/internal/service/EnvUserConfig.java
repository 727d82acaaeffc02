/*
 * Reads build scan options from JVM system properties once, during construction, and keeps them
 * for later use. Each on/off property becomes an empty Optional when the property is absent, and
 * an ENABLED_BY_ENV or DISABLED_BY_ENV setting when it is present. Resource usage capture can also
 * be forced off for some Gradle versions when the configuration cache is on. Tags, custom values
 * and links found in the same properties are collected into lists during construction and replayed
 * to a listener through forwardTo.
 */
package com.torronix.scan.plugin.internal.service;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion3;
import com.torronix.enterprise.version.releases.BuildFeature;
import com.torronix.scan.plugin.internal.userdata.UserDataPropertiesReader;
import com.torronix.scan.plugin.internal.feedback.LoggingController;
import com.torronix.scan.plugin.internal.resourceusage.capture.ResourceUsageCaptureSetting;
import com.torronix.scan.plugin.internal.service.publishing.ArtifactTransformCaptureSetting;
import com.torronix.scan.plugin.internal.service.publishing.BackgroundUploadSetting;
import com.torronix.scan.plugin.internal.service.publishing.FileFingerprintCaptureSetting;
import com.torronix.scan.plugin.internal.service.publishing.LoggingCaptureSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Properties;

import org.gradle.StartParameter;
import org.gradle.api.internal.StartParameterInternal;

public class EnvUserConfig {

    /**
     * Only the replay listener in the constructor fills these three lists, and forwardTo reads
     * them afterwards.
     */
    private final List<String> tags = new ArrayList<>();
    private final List<NamedValue> valueEntries = new ArrayList<>();
    private final List<NamedValue> urlEntries = new ArrayList<>();

    public final Optional<FileFingerprintCaptureSetting> captureFileFingerprints;
    public final Optional<LoggingCaptureSetting> captureBuildLogging;
    public final Optional<LoggingCaptureSetting> captureTestLogging;
    public final Optional<ArtifactTransformCaptureSetting> captureArtifactTransforms;
    public final Optional<BackgroundUploadSetting> uploadInBackground;
    public final Optional<ResourceUsageCaptureSetting> captureResourceUsage;
    public final Optional<Integer> daysToCapture;

    EnvUserConfig(BuildAgentVersion3 gradleVersion, StartParameter startParameter, LoggingController logger) {

        Properties sysProperties = System.getProperties();

        this.captureFileFingerprints = readOptionalFlag("scan.capture-file-fingerprints", sysProperties)
            .map(it -> it
                ? FileFingerprintCaptureSetting.ENABLED_BY_ENV
                : FileFingerprintCaptureSetting.DISABLED_BY_ENV);

        this.captureBuildLogging = readOptionalFlag("scan.capture-build-logging", sysProperties)
            .map(it -> it
                ? LoggingCaptureSetting.ENABLED_BY_ENV
                : LoggingCaptureSetting.DISABLED_BY_ENV);

        this.captureTestLogging = readOptionalFlag("scan.capture-test-logging", sysProperties)
            .map(it -> it
                ? LoggingCaptureSetting.ENABLED_BY_ENV
                : LoggingCaptureSetting.DISABLED_BY_ENV);

        this.captureArtifactTransforms = readOptionalFlag("scan.capture-artifact-transforms", sysProperties).map(it -> it
                ? ArtifactTransformCaptureSetting.ENABLED_BY_ENV
                : ArtifactTransformCaptureSetting.DISABLED_BY_ENV);

        // This property name is camelCase, unlike the hyphenated names of the other flags.
        this.uploadInBackground = readOptionalFlag("scan.uploadInBackground", sysProperties)
            .map(it -> it
                ? BackgroundUploadSetting.ENABLED_BY_ENV
                : BackgroundUploadSetting.DISABLED_BY_ENV);

        // An explicit property always wins. Only when the property is absent can the version and
        // configuration cache check turn the setting into DISABLED_BY_ENV.
        this.captureResourceUsage = disableResourceUsageIfUnsupported(readOptionalFlag("scan.capture-resource-usage", sysProperties), gradleVersion, startParameter, logger).map(it -> it
                        ? ResourceUsageCaptureSetting.ENABLED_BY_ENV
                        : ResourceUsageCaptureSetting.DISABLED_BY_ENV);

        // The value is parsed as a number, so a value of 30 gives Optional.of(30). A non-numeric
        // value makes Integer.valueOf throw NumberFormatException out of the constructor.
        this.daysToCapture = Optional.ofNullable(sysProperties.getProperty("develocity.userCount.daysToCapture")).map(Integer::valueOf);

        // Each tag, value and link the reader reports goes into its own list. Each kind keeps its
        // own order, but the order between kinds is not kept.
        UserDataPropertiesReader.replayProperties(sysProperties, new UserDataPropertiesReader.ExclusionListener() {
            @Override
            public void onTag(String value) {
                tags.add(value);
            }

            @Override
            public void onValue(String name, String value) {
                valueEntries.add(new NamedValue(name, value));
            }

            @Override
            public void onLink(String name, String url) {
                urlEntries.add(new NamedValue(name, url));
            }
        });
    }

    /**
     * Replays all tags first, then all values, then all links. Calling it again repeats the same
     * entries.
     */
    public void forwardTo(UserDataPropertiesReader.ExclusionListener listener) {
        tags.forEach(listener::onTag);
        valueEntries.forEach(it -> listener.onValue(it.name, it.value));
        urlEntries.forEach(it -> listener.onLink(it.name, it.value));
    }

    private static class NamedValue {
        final String name;
        final String value;

        NamedValue(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    private static Optional<Boolean> readOptionalFlag(String name, Properties sysPropes) {
        switch (readPropertyState(name, sysPropes)) {
            case NOT_SET:
                return Optional.empty();
            case SET_BUT_NOT_FALSE:
                return Optional.of(true);
            case FALSE:
                return Optional.of(false);
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Only the exact lowercase string "false" counts as off. A value such as "False", "0" or "no"
     * counts as on, and a missing key counts as not set.
     */
    private static PropertyState readPropertyState(String name, Properties sysProperties) {
        if (sysProperties.containsKey(name)) {
            return "false".equals(sysProperties.getProperty(name)) ? PropertyState.FALSE : PropertyState.SET_BUT_NOT_FALSE;
        }
        return PropertyState.NOT_SET;
    }

    private static Optional<Boolean> disableResourceUsageIfUnsupported(Optional<Boolean> sysProp, BuildAgentVersion3 buildAgentToolVersion, StartParameter startParameter, LoggingController loggingController) {
        if (sysProp.isPresent()) {
            return sysProp;
        } else if (buildAgentToolVersion.isAtLeast(BuildFeature.CONFIGURATION_CACHE_AVAILABLE) && buildAgentToolVersion.isOlderThan(BuildFeature.RESOURCE_USAGE_WITH_CONFIGURATION_CACHE) && ((StartParameterInternal) startParameter).isConfigurationCache()) {
            loggingController.warn("Resource usage capturing is automatically disabled because the configuration cache is enabled, and Gradle is below version 7.6.");
            loggingController.warn("Please upgrade to Gradle 7.6 or later to enable resource usage capturing, when using the configuration cache.");
            return Optional.of(false);
        } else {
            // The flag was neither set nor forced off, so the caller's map leaves
            // captureResourceUsage empty.
            return Optional.empty();
        }
    }

    private enum PropertyState {
        NOT_SET,
        SET_BUT_NOT_FALSE,
        FALSE,
    }
}
