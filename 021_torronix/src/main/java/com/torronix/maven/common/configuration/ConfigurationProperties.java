/*
 * Holds every extension setting as a ConfigurationValue created through one registry. Each value
 * can read from the parsed XML configuration, from a system property, and from a fixed default or
 * a default supplier. The values are grouped in nested inner classes, whose field initializers
 * register into the outer registry as each object is built. initialize applies the XML
 * configuration to all registered values, then the system properties, and then marks the instance
 * initialized. Some defaults are computed lazily from other values, such as the remote cache URL
 * from the server URL and the local cache directory from the storage directory.
 */
package com.torronix.maven.common.configuration;

import com.torronix.annotation.Nullable;
import com.torronix.maven.common.configuration.model.BuildScanUserData;
import com.torronix.maven.common.configuration.model.GradleEnterpriseXmlConfiguration;
import com.torronix.maven.common.configuration.model.InvocationTimePublishRequest;
import com.torronix.maven.common.configuration.model.PublishMode;
import com.torronix.maven.common.configuration.model.RemoteBuildCacheConfiguration;
import com.torronix.maven.extension.internal.dep.com.google.common.reflect.TypeToken;
import com.torronix.obfuscation.KeepNonTransientFieldNames;

import java.io.File;
import java.net.InetAddress;
import java.net.URI;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.inject.Singleton;

/**
 * One instance is shared; all the nested settings objects below are built against it and register
 * into its registry.
 */
@KeepNonTransientFieldNames
@Singleton
public class ConfigurationProperties {

    /**
     * Public names of system properties that the settings below read, so code elsewhere can use
     * the same keys.
     */
    public static final String CAPTURE_GOAL_INPUT_FILES = "gradle.scan.captureGoalInputFiles";
    public static final String CAPTURE_BUILD_LOGGING = "gradle.scan.captureBuildLogging";
    public static final String CAPTURE_TEST_LOGGING = "gradle.scan.captureTestLogging";
    public static final String UPLOAD_IN_BACKGROUND = "gradle.scan.uploadInBackground";
    public static final String PUBLISH_IF_AUTHENTICATED = "gradle.scan.publishIfAuthenticated";
    public static final String WARN_IF_MISSING_AUTHENTICATION = "gradle.scan.warnIfMissingAuthenticationRequired";
    public static final String TERMS_OF_SERVICE_URL_KEY = "gradle.scan.termsOfService.url";
    public static final String TERMS_OF_SERVICE_ACCEPT_KEY = "gradle.scan.termsOfService.accept";

    /**
     * Collects every value made through property or genericProperty, including those inside nested
     * objects, so initialize can reach them without walking the object tree.
     */
    private final ConfigurationValue.Registry<GradleEnterpriseXmlConfiguration> registry = ConfigurationValue.registry();
    /**
     * Stays false if reading the XML configuration throws, because initialize sets it only after
     * both passes.
     */
    private boolean initialized;

    @KeepNonTransientFieldNames
    class ServerSettings {
        /**
         * These base values get no sources here; ServerSettingsWithKey.configure and the remote
         * server constructor attach them.
         */
        final ConfigurationValue<GradleEnterpriseXmlConfiguration, String> id = registry.property(String.class);
        final ConfigurationValue<GradleEnterpriseXmlConfiguration, URI> url = registry.property(URI.class);
        final ConfigurationValue<GradleEnterpriseXmlConfiguration, Boolean> allowUntrusted = registry.property(Boolean.class).withDefault(false);

        /**
         * Links each value to the matching value of source through inheritFrom; callers add their
         * own XML paths and system properties afterwards.
         */
        void copyFrom(ServerSettings source) {
            id.inheritFrom(source.id);
            url.inheritFrom(source.url);
            allowUntrusted.inheritFrom(source.allowUntrusted);
        }
    }

    @KeepNonTransientFieldNames
    class ServerSettingsWithKey extends ServerSettings {
        final ConfigurationValue<GradleEnterpriseXmlConfiguration, String> accessKey = registry.property(String.class);

        /**
         * Returns this so a settings object can be built and given its sources inside a single
         * field initializer.
         */
        ServerSettingsWithKey configure(Consumer<ServerSettingsWithKey> config) {
            config.accept(this);
            return this;
        }

        /**
         * Covers the access key as well as the three base values.
         */
        ServerSettingsWithKey copyAllFrom(ServerSettingsWithKey source) {
            super.copyFrom(source);
            accessKey.inheritFrom(source.accessKey);
            return this;
        }
    }

    @KeepNonTransientFieldNames
    class BuildCacheSettings {

        @KeepNonTransientFieldNames
        class RemoteCacheSettings {

            final ConfigurationValue<GradleEnterpriseXmlConfiguration, Boolean> enabled = registry.property(Boolean.class)
                .fromXml(c -> c.buildCache.remote.enabled)
                .fromSystemProperty("gradle.cache.remote.enabled")
                .withDefault(true);
            final ConfigurationValue<GradleEnterpriseXmlConfiguration, Boolean> storeEnabled = registry.property(Boolean.class)
                .fromXml(c -> c.buildCache.remote.storeEnabled)
                .fromSystemProperty("gradle.cache.remote.storeEnabled")
                .withDefault(false);

            @KeepNonTransientFieldNames
            class RemoteServerSettings extends ServerSettings {

                final ConfigurationValue<GradleEnterpriseXmlConfiguration, Boolean> allowInsecureProtocol = registry.property(Boolean.class)
                    .fromXml(c -> c.buildCache.remote.server.allowInsecureProtocol)
                    .fromSystemProperty("gradle.cache.remote.allowInsecureProtocol")
                    .withDefault(false);
                /**
                 * Reads through resolveUseExpectContinue, so an XML value on the server element
                 * wins over one on the remote element.
                 */
                final ConfigurationValue<GradleEnterpriseXmlConfiguration, Boolean> useExpectContinue = registry.property(Boolean.class)
                    .fromXml(c -> resolveUseExpectContinue(c.buildCache.remote))
                    .fromSystemProperty("gradle.cache.remote.useExpectContinue")
                    .withDefault(false);

                // the server-level setting takes precedence over the remote-level one
                @Nullable
                private Boolean resolveUseExpectContinue(RemoteBuildCacheConfiguration remote) {
                    return Optional.ofNullable(remote.server.useExpectContinue)
                        .orElseGet(() -> remote.useExpectContinue);
                }

                final RemoteCredentials credentials = new RemoteCredentials();

                /**
                 * Runs copyFrom on the top-level server first, which needs that field to be built
                 * already; it is declared before buildCache, and moving it later would pass null
                 * here.
                 */
                RemoteServerSettings() {
                    copyFrom(ConfigurationProperties.this.server);
                    id.fromXml(c -> c.buildCache.remote.server.id).fromSystemProperty("gradle.cache.remote.serverId");
                    // The same allowUntrusted value that was linked to the top-level server now
                    // also reads the cache-specific XML element and system property.
                    allowUntrusted
                        .fromXml(c -> c.buildCache.remote.server.allowUntrusted)
                        .fromSystemProperty("gradle.cache.remote.allowUntrustedServer");
                    url.fromXml(c -> c.buildCache.remote.server.url)
                        .fromSystemProperty("gradle.cache.remote.url")
                        .withDefaultSupplier(() -> {
                            // Computed lazily from the top-level server URL's current value, with
                            // a slash appended before resolving cache/ so the last path segment is
                            // kept: a URL ending in /ge becomes one ending in /ge/cache/ rather
                            // than /cache/.
                            ResolvedValue serverUrl = ConfigurationProperties.this.server.url.current();
                            if (serverUrl.value != null) {
                                URI url = (URI) serverUrl.value;
                                if (!url.toString().endsWith("/")) {
                                    url = URI.create(url + "/");
                                }
                                return url.resolve("cache/");
                            }
                            // No top-level URL leaves the remote cache URL without a default.
                            return null;
                        });
                }

                @KeepNonTransientFieldNames
                class RemoteCredentials {
                    /**
                     * Read from XML or system properties only, with no default and nothing
                     * inherited from the top-level server.
                     */
                    final ConfigurationValue<GradleEnterpriseXmlConfiguration, String> username = registry.property(String.class)
                        .fromXml(c -> c.buildCache.remote.server.credentials.username)
                        .fromSystemProperty("gradle.cache.remote.username");
                    final ConfigurationValue<GradleEnterpriseXmlConfiguration, String> password = registry.property(String.class)
                        .fromXml(c -> c.buildCache.remote.server.credentials.password)
                        .fromSystemProperty("gradle.cache.remote.password");
                }
            }

            final RemoteServerSettings server = new RemoteServerSettings();
        }

        @KeepNonTransientFieldNames
        class LocalCacheSettings {

            @KeepNonTransientFieldNames
            class CleanupSettings {
                final ConfigurationValue<GradleEnterpriseXmlConfiguration, Boolean> enabled = registry.property(Boolean.class)
                    .fromXml(c -> c.buildCache.local.cleanup.enabled)
                    .fromSystemProperty("gradle.cache.local.cleanup.enabled")
                    .withDefault(true);
                final ConfigurationValue<GradleEnterpriseXmlConfiguration, Duration> cleanupInterval = registry.property(Duration.class)
                    .fromXml(c -> c.buildCache.local.cleanup.interval)
                    .fromSystemProperty("gradle.cache.local.cleanup.interval")
                    .withDefault(Duration.ofDays(1));
                final ConfigurationValue<GradleEnterpriseXmlConfiguration, Duration> retentionPeriod = registry.property(Duration.class)
                    .fromXml(c -> c.buildCache.local.cleanup.retention)
                    .fromSystemProperty("gradle.cache.local.cleanup.retention")
                    .withDefault(Duration.ofDays(7));
            }

            final ConfigurationValue<GradleEnterpriseXmlConfiguration, Boolean> enabled = registry.property(Boolean.class)
                .fromXml(c -> c.buildCache.local.enabled)
                .fromSystemProperty("gradle.cache.local.enabled")
                .withDefault(true);
            final ConfigurationValue<GradleEnterpriseXmlConfiguration, Boolean> storeEnabled = registry.property(Boolean.class)
                .fromXml(c -> c.buildCache.local.storeEnabled)
                .fromSystemProperty("gradle.cache.local.storeEnabled")
                .withDefault(true);
            /**
             * The supplier reads storageDirectory only when evaluated, so it works although that
             * field is initialized after buildCache. With no storage path it throws from
             * requireNonNull; otherwise it yields the build-cache subdirectory of the storage
             * directory.
             */
            final ConfigurationValue<GradleEnterpriseXmlConfiguration, Path> directory = registry.property(Path.class)
                .fromXml(c -> Optional.ofNullable(c.buildCache.local.directory).map(File::toPath).orElse(null))
                .fromSystemProperty("gradle.cache.local.directory")
                .withDefaultSupplier(() -> Objects.requireNonNull((Path) storageDirectory.path.current().value).resolve("build-cache"));
            final CleanupSettings cleanupPolicy = new CleanupSettings();
        }

        final ConfigurationValue<GradleEnterpriseXmlConfiguration, Boolean> requireClean = registry.property(Boolean.class)
            .fromXml(c -> c.buildCache.requireClean)
            .fromSystemProperty("gradle.cache.requireClean")
            .withDefault(true);
        final LocalCacheSettings local = new LocalCacheSettings();
        final RemoteCacheSettings remote = new RemoteCacheSettings();
    }

    @KeepNonTransientFieldNames
    class BuildScanSettings {
        /**
         * Read only from XML; there is no system property for it.
         */
        final ConfigurationValue<GradleEnterpriseXmlConfiguration, PublishMode> publishMode = registry.property(PublishMode.class)
            .fromXml(c -> c.buildScan.publish)
            .withDefault(PublishMode.ALWAYS);
        /**
         * Only the scan system property feeds this value, and it has no default.
         */
        final ConfigurationValue<GradleEnterpriseXmlConfiguration, InvocationTimePublishRequest> invocationTimePublishRequest = registry.property(InvocationTimePublishRequest.class)
            .fromSystemProperty("scan");
        final ConfigurationValue<GradleEnterpriseXmlConfiguration, Boolean> backgroundBuildScanUpload = registry.property(Boolean.class)
            .fromXml(c -> c.buildScan.backgroundBuildScanUpload)
            .fromSystemProperty(UPLOAD_IN_BACKGROUND)
            .withDefault(true);
        final ConfigurationValue<GradleEnterpriseXmlConfiguration, Boolean> publishIfAuthenticated = registry.property(Boolean.class)
            .fromXml(c -> c.buildScan.publishIfAuthenticated)
            .fromSystemProperty(PUBLISH_IF_AUTHENTICATED)
            .withDefault(false);
        final ConfigurationValue<GradleEnterpriseXmlConfiguration, Boolean> warnIfMissingAuthenticationRequired = registry.property(Boolean.class)
            .fromXml(c -> c.buildScan.warnIfMissingAuthenticationRequired)
            .fromSystemProperty(WARN_IF_MISSING_AUTHENTICATION)
            .withDefault(false);
        /**
         * Falls back to a fresh BuildScanUserData when the XML gives no value.
         */
        final ConfigurationValue<GradleEnterpriseXmlConfiguration, BuildScanUserData> userData = registry.property(BuildScanUserData.class)
            .fromXml(c -> c.buildScan)
            .withDefaultSupplier(BuildScanUserData::new);
        /**
         * Inherits the id, URL, trust flag and access key from the top-level server, which is
         * initialized earlier in the outer class.
         */
        final ServerSettingsWithKey server = new ServerSettingsWithKey().copyAllFrom(ConfigurationProperties.this.server);

        @KeepNonTransientFieldNames
        class BuildScanTermsOfServiceSettings {
            final ConfigurationValue<GradleEnterpriseXmlConfiguration, URI> url = registry.property(URI.class)
                .fromXml(c -> c.buildScan.termsOfService.url)
                .fromSystemProperty(TERMS_OF_SERVICE_URL_KEY);
            /**
             * The XML value is turned into a String so it shares a type with the system property;
             * a missing XML value stays null.
             */
            final ConfigurationValue<GradleEnterpriseXmlConfiguration, String> accept = registry.property(String.class)
                .fromXml(c -> Optional.ofNullable(c.buildScan.termsOfService.accept).map(String::valueOf).orElse(null))
                .fromSystemProperty(TERMS_OF_SERVICE_ACCEPT_KEY);
        }

        @KeepNonTransientFieldNames
        class ObfuscationSettings {
            /**
             * A TypeToken carries the full generic function type, which a plain Class cannot
             * express; the XML value is wrapped by constantFunction.
             */
            final ConfigurationValue<GradleEnterpriseXmlConfiguration, Function<? super String, ? extends String>> usernameObfuscator = registry
                .genericProperty(new TypeToken<Function<? super String, ? extends String>>() {
                })
                .fromXml(c -> constantFunction(c.buildScan.obfuscation.username));
            final ConfigurationValue<GradleEnterpriseXmlConfiguration, Function<? super String, ? extends String>> hostnameObfuscator = registry
                .genericProperty(new TypeToken<Function<? super String, ? extends String>>() {
                })
                .fromXml(c -> constantFunction(c.buildScan.obfuscation.hostname));
            final ConfigurationValue<GradleEnterpriseXmlConfiguration, Function<? super List<InetAddress>, ? extends List<String>>> ipAddressesObfuscator = registry
                .genericProperty(new TypeToken<Function<? super List<InetAddress>, ? extends List<String>>>() {
                })
                .fromXml(c -> constantFunction(c.buildScan.obfuscation.ipAddresses));
        }

        @KeepNonTransientFieldNames
        class CaptureSettings {
            /**
             * Prefers capture.goalInputFiles and falls back to the buildScan-level
             * captureGoalInputFiles when that is null.
             */
            final ConfigurationValue<GradleEnterpriseXmlConfiguration, Boolean> goalInputFiles = registry.property(Boolean.class)
                .fromXml(c -> Optional.ofNullable(c.buildScan.capture.goalInputFiles).orElseGet(() -> c.buildScan.captureGoalInputFiles))
                .fromSystemProperty(CAPTURE_GOAL_INPUT_FILES)
                .withDefault(false);
            final ConfigurationValue<GradleEnterpriseXmlConfiguration, Boolean> buildLogging = registry.property(Boolean.class)
                .fromXml(c -> c.buildScan.capture.buildLogging)
                .fromSystemProperty(CAPTURE_BUILD_LOGGING)
                .withDefault(true);
            final ConfigurationValue<GradleEnterpriseXmlConfiguration, Boolean> testLogging = registry.property(Boolean.class)
                .fromXml(c -> c.buildScan.capture.testLogging)
                .fromSystemProperty(CAPTURE_TEST_LOGGING)
                .withDefault(true);
        }

        final BuildScanTermsOfServiceSettings termsOfService = new BuildScanTermsOfServiceSettings();
        final ObfuscationSettings obfuscation = new ObfuscationSettings();
        final CaptureSettings capture = new CaptureSettings();
    }

    @KeepNonTransientFieldNames
    class StorageSettings {
        /**
         * Defaults to defaultStorageDirectory, which the local cache directory's default in turn
         * builds on.
         */
        final ConfigurationValue<GradleEnterpriseXmlConfiguration, Path> path = registry.property(Path.class)
            .fromXml(c -> c.storageDirectory)
            .fromSystemProperty("gradle.enterprise.storage.directory")
            .withDefaultSupplier(ConfigurationProperties::defaultStorageDirectory);
    }

    /**
     * Built first among the settings objects, because the build cache remote server and the build
     * scan server copy from it during their own construction.
     */
    final ServerSettingsWithKey server = new ServerSettingsWithKey()
        .configure(settings -> {
            settings.id.fromXml(c -> c.server.id).fromSystemProperty("gradle.enterprise.serverId");
            settings.url.fromXml(c -> c.server.url).fromSystemProperty("gradle.enterprise.url");
            settings.allowUntrusted.fromXml(c -> c.server.allowUntrusted).fromSystemProperty("gradle.enterprise.allowUntrustedServer");
            settings.accessKey.fromXml(c -> c.server.accessKey);
        });
    final BuildCacheSettings buildCache = new BuildCacheSettings();
    final BuildScanSettings buildScan = new BuildScanSettings();
    final ConfigurationValue<GradleEnterpriseXmlConfiguration, Boolean> enabled = registry.property(Boolean.class)
        .fromXml(c -> c.enabled)
        .fromSystemProperty("gradle.enterprise.enabled")
        .withDefault(true);
    final StorageSettings storageDirectory = new StorageSettings();

    boolean isInitialized() {
        return initialized;
    }

    /**
     * Takes the registry snapshot first, then applies XML to every value. The finally block still
     * applies system properties if getting or applying the XML throws, though the exception then
     * propagates and initialized stays false.
     */
    void initialize(Supplier<GradleEnterpriseXmlConfiguration> xmlConfigurationSupplier, SystemPropertyEvaluator systemPropertyEvaluator) {
        List<ConfigurationValue<GradleEnterpriseXmlConfiguration, ?>> properties = registry.all();
        try {
            GradleEnterpriseXmlConfiguration xmlConfiguration = xmlConfigurationSupplier.get();
            properties.forEach(p -> p.applyXml(xmlConfiguration));
        } finally {
            properties.forEach(p -> p.applySystemProperties(systemPropertyEvaluator));
        }
        initialized = true;
    }

    static Path defaultStorageDirectory() {
        // Resolves to a fixed subdirectory of .m2 under the user.home directory, made absolute.
        return Paths.get(System.getProperty("user.home"), ".m2", ".gradle-enterprise").toAbsolutePath();
    }

    @Nullable
    private static <T, R> Function<T, R> constantFunction(@Nullable R value) {
        return value == null ? null : o -> value;
    }
}
