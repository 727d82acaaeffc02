/*
 * Holds the extension's system property keys and the rule for deprecated ones. A key made with
 * of() has no replacement and counts as current; AliasedKey.alternate() makes the key under the
 * older name with the current name as its replacement, so isDeprecated() is true only for keys
 * made that way. AliasedKey.rule() gives both keys in order, and since ConfigurationProperty.bind
 * keeps the first key that is set, the current name wins when both are given.
 */
package com.torronix.maven.common.configuration;

import com.torronix.annotation.Nullable;

import java.util.Optional;

/**
 * A system property key of the extension configuration; a deprecated key names the key that
 * replaces it. The keys known under a current and an older name are {@link AliasedKey}s.
 */
public final class ConfigurationUtils {

    /**
     * Location of the global configuration file, in place of the one under the Maven installation.
     */
    public static final AliasedKey GLOBAL_CONFIG_FILE_PROPERTY = AliasedKey.of("develocity.global.config", "gradle.global.config");

    /**
     * Location of the user configuration file, in place of the one under the user's .m2 folder.
     */
    public static final AliasedKey USER_CONFIG_FILE_PROPERTY = AliasedKey.of("develocity.user.config", "gradle.user.config");

    /**
     * Each constant pairs the current name first with the older name second, and AliasedKey.rule()
     * keeps that order.
     */
    public static final AliasedKey ID = AliasedKey.of("develocity.serverId", "gradle.enterprise.serverId");
    public static final AliasedKey URL = AliasedKey.of("develocity.url", "gradle.enterprise.url");
    public static final AliasedKey ALLOW_UNTRUSTED = AliasedKey.of("develocity.allowUntrustedServer", "gradle.enterprise.allowUntrustedServer");
    public static final AliasedKey ENABLED = AliasedKey.of("develocity.enabled", "gradle.enterprise.enabled");
    public static final AliasedKey PROJECT_ID = AliasedKey.of("develocity.projectId", "gradle.enterprise.projectId");
    public static final AliasedKey STORAGE_DIRECTORY = AliasedKey.of("develocity.storage.directory", "gradle.enterprise.storage.directory");
    public static final AliasedKey REQUIRE_CLEAN = AliasedKey.of("develocity.cache.requireClean", "gradle.cache.requireClean");
    public static final AliasedKey LOCAL_ENABLED = AliasedKey.of("develocity.cache.local.enabled", "gradle.cache.local.enabled");
    public static final AliasedKey LOCAL_STORE_ENABLED = AliasedKey.of("develocity.cache.local.storeEnabled", "gradle.cache.local.storeEnabled");
    public static final AliasedKey LOCAL_DIRECTORY = AliasedKey.of("develocity.cache.local.directory", "gradle.cache.local.directory");
    public static final AliasedKey CLEANUP_ENABLED = AliasedKey.of("develocity.cache.local.cleanup.enabled", "gradle.cache.local.cleanup.enabled");
    public static final AliasedKey CLEANUP_INTERVAL = AliasedKey.of("develocity.cache.local.cleanup.interval", "gradle.cache.local.cleanup.interval");
    public static final AliasedKey RETENTION_PERIOD = AliasedKey.of("develocity.cache.local.cleanup.retention", "gradle.cache.local.cleanup.retention");
    public static final AliasedKey REMOTE_ENABLED = AliasedKey.of("develocity.cache.remote.enabled", "gradle.cache.remote.enabled");
    public static final AliasedKey REMOTE_STORE_ENABLED = AliasedKey.of("develocity.cache.remote.storeEnabled", "gradle.cache.remote.storeEnabled");
    public static final AliasedKey ALLOW_INSECURE_PROTOCOL = AliasedKey.of("develocity.cache.remote.allowInsecureProtocol", "gradle.cache.remote.allowInsecureProtocol");
    public static final AliasedKey USE_EXPECT_CONTINUE = AliasedKey.of("develocity.cache.remote.useExpectContinue", "gradle.cache.remote.useExpectContinue");
    public static final AliasedKey REMOTE_ID = AliasedKey.of("develocity.cache.remote.serverId", "gradle.cache.remote.serverId");
    public static final AliasedKey REMOTE_ALLOW_UNTRUSTED = AliasedKey.of("develocity.cache.remote.allowUntrustedServer", "gradle.cache.remote.allowUntrustedServer");
    public static final AliasedKey REMOTE_URL = AliasedKey.of("develocity.cache.remote.url", "gradle.cache.remote.url");
    public static final AliasedKey USERNAME = AliasedKey.of("develocity.cache.remote.username", "gradle.cache.remote.username");
    public static final AliasedKey PASSWORD = AliasedKey.of("develocity.cache.remote.password", "gradle.cache.remote.password");
    public static final AliasedKey BACKGROUND_UPLOAD = AliasedKey.of("develocity.scan.uploadInBackground", "gradle.scan.uploadInBackground");
    public static final AliasedKey PUBLISH_IF_AUTHENTICATED = AliasedKey.of("develocity.buildScan.publishing.onlyIf", "gradle.scan.publishIfAuthenticated");
    public static final AliasedKey WARN_IF_MISSING_AUTHENTICATION = AliasedKey.of("develocity.buildScan.publishing.onlyIf", "gradle.scan.warnIfMissingAuthenticationRequired");
    public static final AliasedKey TERMS_URL = AliasedKey.of("develocity.scan.termsOfUse.url", "gradle.scan.termsOfService.url");
    public static final AliasedKey TERMS_ACCEPT = AliasedKey.of("develocity.scan.termsOfUse.accept", "gradle.scan.termsOfService.accept");
    /**
     * The two names differ in wording, not only in prefix, so searching for one will not find the
     * other.
     */
    public static final AliasedKey FILE_FINGERPRINTS = AliasedKey.of("develocity.scan.captureFileFingerprints", "gradle.scan.captureGoalInputFiles");
    public static final AliasedKey BUILD_LOGGING = AliasedKey.of("develocity.scan.captureBuildLogging", "gradle.scan.captureBuildLogging");
    public static final AliasedKey TEST_LOGGING = AliasedKey.of("develocity.scan.captureTestLogging", "gradle.scan.captureTestLogging");

    /**
     * The exact key string handed to a PropertyEvaluator.
     */
    private final String name;
    /**
     * Null for a current key; otherwise the key to use in place of this one.
     */
    @Nullable
    private final String replacement;

    /**
     * Private, so keys come only from of(), which never sets a replacement, and from
     * AliasedKey.alternate(), which always does.
     */
    private ConfigurationUtils(String name, @Nullable String replacement) {
        this.name = name;
        this.replacement = replacement;
    }

    public static ConfigurationUtils of(String name) {
        return new ConfigurationUtils(name, null);
    }

    public String getName() {
        return name;
    }

    /**
     * Derived from replacement alone, so a key is deprecated exactly when it was made by
     * alternate().
     */
    public boolean isDeprecated() {
        return replacement != null;
    }

    /**
     * Empty for a current key, the current name for a key made by alternate().
     */
    public Optional<String> getReplacement() {
        return Optional.ofNullable(replacement);
    }

    /**
     * A key known under its current Develocity name and its older Gradle Enterprise name.
     */
    public static final class AliasedKey {
        /**
         * Stored as given; neither name is checked for null or for being equal to the other.
         */
        private final String develocityName;
        private final String gradleEnterpriseName;

        private AliasedKey(String develocityName, String gradleEnterpriseName) {
            this.develocityName = develocityName;
            this.gradleEnterpriseName = gradleEnterpriseName;
        }

        public static AliasedKey of(String develocityName, String gradleEnterpriseName) {
            return new AliasedKey(develocityName, gradleEnterpriseName);
        }

        public String develocityName() {
            return develocityName;
        }

        public String gradleEnterpriseName() {
            return gradleEnterpriseName;
        }

        /**
         * The current key first, then the older one, which is reported as deprecated when used.
         */
        public ConfigurationUtils[] rule() {
            // New keys are made on each call, and the order matters: with -Ddevelocity.url=a and
            // -Dgradle.enterprise.url=b both set, the current key is tried first, so a is kept and
            // b is ignored.
            return new ConfigurationUtils[]{ConfigurationUtils.of(develocityName), alternate()};
        }

        /**
         * The older name becomes the key and the current name its replacement, so isDeprecated()
         * returns true and getReplacement() names the key to use instead.
         */
        public ConfigurationUtils alternate() {
            return new ConfigurationUtils(gradleEnterpriseName, develocityName);
        }
    }
}
