/*
 * Names JVM system properties and reads them from System properties on each call, with no caching.
 * A PropertyKey is either simple, with no replacement, or replaced, pointing to a newer key whose
 * boolean value can be read. PropertyKeyPair joins a current key with a deprecated alias: lookups
 * try the current name first, fall back to the deprecated one and report that use to a
 * DeprecationTracker. The interface constants declare the pairs and single keys used by the agent.
 */
package com.torronix.maven.common.configuration;

import com.torronix.annotation.Nullable;
import com.torronix.develocity.agent.deprecation.DeprecationCategory;
import com.torronix.develocity.agent.deprecation.DeprecationTracker;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

public interface PropertyKey {
    String getKey();

    Optional<String> getReplacementKey();

    boolean isReplaced();

    boolean isSystemPropertyTrue();

    Optional<Boolean> getReplacementValue();

    /**
     * Uses toString(), which returns the key in both implementations; for example
     * "develocity.enabled" with value true gives "-Ddevelocity.enabled=true".
     */
    default String toJvmArgument(Object value) {
        return "-D" + this + "=" + value;
    }

    /**
     * Builds the property without a value, for example "-Ddevelocity.enabled".
     */
    default String toJvmFlag() {
        return "-D" + this;
    }

    static PropertyKey of(String key) {
        return new SimplePropertyKey(key);
    }

    /**
     * The first argument is the old name and the second the name that replaces it.
     */
    static PropertyKey withReplacement(String key, String replacementKey) { return new ReplacedPropertyKey(key, replacementKey); }

    class SimplePropertyKey implements PropertyKey {
        private final String key;

        SimplePropertyKey(String key) {
            this.key = key;
        }

        @Override
        public String getKey() {
            return key;
        }

        @Override
        public Optional<String> getReplacementKey() {
            return Optional.empty();
        }

        @Override
        public boolean isReplaced() {
            return false;
        }

        @Override
        public boolean isSystemPropertyTrue() {
            // Boolean.getBoolean is true only when the property exists and equals "true" ignoring
            // case; a missing property reads as false.
            return Boolean.getBoolean(key);
        }

        @Override
        public Optional<Boolean> getReplacementValue() {
            return Optional.empty();
        }

        @Override
        public String toString() {
            return key;
        }
    }

    class ReplacedPropertyKey implements PropertyKey {
        private final String key;
        private final String replacementKey;

        ReplacedPropertyKey(String key, String replacementKey) {
            this.key = key;
            this.replacementKey = replacementKey;
        }

        @Override
        public String getKey() {
            return key;
        }

        @Override
        public Optional<String> getReplacementKey() {
            return Optional.of(replacementKey);
        }

        @Override
        public boolean isReplaced() {
            return true;
        }

        @Override
        public boolean isSystemPropertyTrue() {
            return Boolean.getBoolean(key);
        }

        @Override
        public Optional<Boolean> getReplacementValue() {
            // The Optional is always present: a missing replacement property gives
            // Optional.of(false), so missing and false look the same.
            return Optional.of(Boolean.getBoolean(replacementKey));
        }

        @Override
        public String toString() {
            return key;
        }
    }

    class PropertyKeyPair {
        private final PropertyKey defaultKey;
        private final PropertyKey deprecatedKey;

        /**
         * The deprecated key is built with the current key as its replacement, so
         * deprecatedKey.getReplacementKey() names the current key.
         */
        private PropertyKeyPair(String defaultKey, String deprecatedKey) {
            this.defaultKey = PropertyKey.of(defaultKey);
            this.deprecatedKey = PropertyKey.withReplacement(deprecatedKey, defaultKey);
        }

        public static PropertyKeyPair of(String defaultKey, String deprecatedKey) {
            return new PropertyKeyPair(defaultKey, deprecatedKey);
        }

        public List<PropertyKey> getKeys() {
            // Current key first, deprecated key second; Arrays.asList returns a fixed-size list.
            return Arrays.asList(defaultKey, deprecatedKey);
        }

        public boolean getBooleanValue(DeprecationTracker deprecationCollector) {
            // Passing a null default makes the result false when neither property is set.
            return getBooleanValue(null, deprecationCollector);
        }

        public boolean getBooleanValue(@Nullable String defaultValue, DeprecationTracker deprecationCollector) {
            String value = getStringValue(deprecationCollector);
            // The default applies only when both properties are missing; a value such as "yes" is
            // present, so it parses to false rather than to the default. Example: current unset
            // and deprecated "TRUE" gives true and records a deprecation.
            return Boolean.parseBoolean(value == null ? defaultValue : value);
        }

        // Falls back to the deprecated key and reports its use.
        public boolean isPresent(DeprecationTracker deprecationCollector) {
            // containsKey counts a property as present whatever its value, even an empty one.
            boolean keyPresent = System.getProperties().containsKey(getKeyName());
            if (keyPresent) {
                // When the current key is present the deprecated key is never checked, so nothing
                // is recorded even if both are set.
                return keyPresent;
            }
            boolean deprecatedKeyPresent = System.getProperties().containsKey(getDeprecatedKeyName());
            if (deprecatedKeyPresent) {
                deprecationCollector.record(DeprecationCategory.SYSTEM_PROPERTY, getDeprecatedKeyName(), getKeyName());
            }
            return deprecatedKeyPresent;
        }

        // Falls back to the deprecated key and reports its use.
        @Nullable
        public String getStringValue(DeprecationTracker deprecationCollector) {
            String property = System.getProperty(getKeyName());
            // The current key wins whenever it is set, even if the deprecated key is also set.
            if (property != null) {
                return property;
            }
            String deprecatedProperty = System.getProperty(getDeprecatedKeyName());
            if (deprecatedProperty != null) {
                deprecationCollector.record(DeprecationCategory.SYSTEM_PROPERTY, getDeprecatedKeyName(), getKeyName());
            }
            // Null when both properties are missing; nothing is recorded in that case.
            return deprecatedProperty;
        }

        public String getKeyName() {
            return defaultKey.getKey();
        }

        public PropertyKey getPrimaryKey() {
            return defaultKey;
        }

        public String getDeprecatedKeyName() {
            return deprecatedKey.getKey();
        }

        public PropertyKey getDeprecatedKey() {
            return deprecatedKey;
        }

        @Override
        public String toString() {
            // For example "develocity.enabled / gradle.enterprise.enabled".
            return String.join(" / ", defaultKey.toString(), deprecatedKey.toString());
        }
    }

    /**
     * Interface fields are implicitly public static final and are built once, when the interface
     * is initialized.
     */
    PropertyKeyPair globalConfig = PropertyKeyPair.of("develocity.global.config", "gradle.global.config");
    PropertyKeyPair userConfig = PropertyKeyPair.of("develocity.user.config", "gradle.user.config");

    PropertyKeyPair ignoreFingerprintingFailures = PropertyKeyPair.of("develocity.internal.cache.ignoreFingerprintingFailures", "gradle.internal.cache.ignoreFingerprintingFailures");
    PropertyKeyPair useStaticCaches = PropertyKeyPair.of("develocity.internal.useStaticCaches", "gradle.internal.useStaticCaches");

    PropertyKeyPair serverId = PropertyKeyPair.of("develocity.serverId", "gradle.enterprise.serverId");
    PropertyKeyPair url = PropertyKeyPair.of("develocity.url", "gradle.enterprise.url");
    PropertyKeyPair allowUntrustedServer = PropertyKeyPair.of("develocity.allowUntrustedServer", "gradle.enterprise.allowUntrustedServer");
    PropertyKeyPair enabled = PropertyKeyPair.of("develocity.enabled", "gradle.enterprise.enabled");
    PropertyKeyPair projectId = PropertyKeyPair.of("develocity.projectId", "gradle.enterprise.projectId");
    PropertyKeyPair storageDirectory = PropertyKeyPair.of("develocity.storage.directory", "gradle.enterprise.storage.directory");

    PropertyKeyPair requireClean = PropertyKeyPair.of("develocity.cache.requireClean", "gradle.cache.requireClean");

    PropertyKeyPair localCacheEnabled = PropertyKeyPair.of("develocity.cache.local.enabled", "gradle.cache.local.enabled");
    PropertyKeyPair localStoreEnabled = PropertyKeyPair.of("develocity.cache.local.storeEnabled", "gradle.cache.local.storeEnabled");
    PropertyKeyPair localDirectory = PropertyKeyPair.of("develocity.cache.local.directory", "gradle.cache.local.directory");
    PropertyKeyPair localCleanupEnabled = PropertyKeyPair.of("develocity.cache.local.cleanup.enabled", "gradle.cache.local.cleanup.enabled");
    PropertyKeyPair localCleanupInterval = PropertyKeyPair.of("develocity.cache.local.cleanup.interval", "gradle.cache.local.cleanup.interval");
    PropertyKeyPair localCleanupRetention = PropertyKeyPair.of("develocity.cache.local.cleanup.retention", "gradle.cache.local.cleanup.retention");

    PropertyKeyPair remoteCacheEnabled = PropertyKeyPair.of("develocity.cache.remote.enabled", "gradle.cache.remote.enabled");
    PropertyKeyPair remoteStoreEnabled = PropertyKeyPair.of("develocity.cache.remote.storeEnabled", "gradle.cache.remote.storeEnabled");
    PropertyKeyPair remoteAllowInsecureProtocol = PropertyKeyPair.of("develocity.cache.remote.allowInsecureProtocol", "gradle.cache.remote.allowInsecureProtocol");
    PropertyKeyPair remoteUseExpectContinue = PropertyKeyPair.of("develocity.cache.remote.useExpectContinue", "gradle.cache.remote.useExpectContinue");
    PropertyKeyPair remoteServerId = PropertyKeyPair.of("develocity.cache.remote.serverId", "gradle.cache.remote.serverId");
    PropertyKeyPair remoteAllowUntrustedServer = PropertyKeyPair.of("develocity.cache.remote.allowUntrustedServer", "gradle.cache.remote.allowUntrustedServer");
    PropertyKeyPair remoteUrl = PropertyKeyPair.of("develocity.cache.remote.url", "gradle.cache.remote.url");
    PropertyKeyPair remoteUsername = PropertyKeyPair.of("develocity.cache.remote.username", "gradle.cache.remote.username");
    PropertyKeyPair remotePassword = PropertyKeyPair.of("develocity.cache.remote.password", "gradle.cache.remote.password");

    /**
     * The deprecated name here has a different suffix from the current one, not just a different
     * prefix.
     */
    PropertyKeyPair scanCaptureFileFingerprints = PropertyKeyPair.of("develocity.scan.captureFileFingerprints", "gradle.scan.captureGoalInputFiles");
    PropertyKeyPair scanCaptureBuildLogging = PropertyKeyPair.of("develocity.scan.captureBuildLogging", "gradle.scan.captureBuildLogging");
    PropertyKeyPair scanCaptureTestLogging = PropertyKeyPair.of("develocity.scan.captureTestLogging", "gradle.scan.captureTestLogging");
    /**
     * A single key with no deprecated alias, so no fallback or deprecation record applies to it.
     */
    PropertyKey scanCaptureResourceUsage = PropertyKey.of("develocity.scan.captureResourceUsage");

    PropertyKeyPair scanUploadInBackground = PropertyKeyPair.of("develocity.scan.uploadInBackground", "gradle.scan.uploadInBackground");
    /**
     * This pair and the next share the same current key, so setting it satisfies both lookups;
     * only their deprecated names differ.
     */
    PropertyKeyPair publishIfAuthenticated = PropertyKeyPair.of("develocity.buildScan.publishing.onlyIf", "gradle.scan.publishIfAuthenticated");
    PropertyKeyPair warnIfMissingAuthentication = PropertyKeyPair.of("develocity.buildScan.publishing.onlyIf", "gradle.scan.warnIfMissingAuthenticationRequired");
    PropertyKeyPair termsOfUseUrl = PropertyKeyPair.of("develocity.scan.termsOfUse.url", "gradle.scan.termsOfService.url");
    PropertyKeyPair termsOfUseAccept = PropertyKeyPair.of("develocity.scan.termsOfUse.accept", "gradle.scan.termsOfService.accept");

    PropertyKeyPair tokenRefresh = PropertyKeyPair.of("develocity.token.refresh", "gradle.enterprise.token.refresh");

    PropertyKeyPair testingDaemonFixes = PropertyKeyPair.of("develocity.testing.daemon.fixes", "gradle.testing.daemon.fixes");

    PropertyKeyPair scanDisabled = PropertyKeyPair.of("develocity.scan.disabled", "gradle.scan.disabled");

    /**
     * These pairs differ in their namespace prefix rather than in a gradle-to-develocity rename.
     */
    PropertyKeyPair dependenciesDebug = PropertyKeyPair.of("com.develocity.dependencies.debug", "com.torronix.dependencies.debug");
    PropertyKeyPair dependenciesNoVerbose = PropertyKeyPair.of("com.develocity.dependencies.noVerbose", "com.torronix.dependencies.noVerbose");

    PropertyKeyPair scanTestNoForkId = PropertyKeyPair.of("com.develocity.scan.test.noForkId", "com.torronix.scan.test.noForkId");

    PropertyKeyPair scanCaptureGoalExecutionFingerprints = PropertyKeyPair.of("develocity.scan.captureGoalExecutionFingerprints", "gradle.scan.captureGoalExecutionFingerprints");

    /**
     * Declared as the concrete SimplePropertyKey type; it has no deprecated alias.
     */
    SimplePropertyKey failOnUnhandledParameters = new SimplePropertyKey("develocity.cache.failOnUnhandledParameters");

    PropertyKeyPair serverPublicOverride = PropertyKeyPair.of("develocity.server.publicOverride", "com.torronix.enterprise.server.publicOverride");
}
