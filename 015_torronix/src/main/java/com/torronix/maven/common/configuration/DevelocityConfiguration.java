/*
 * Holds the extension's settings as a tree of typed properties, all created from one shared
 * registry and grouped into nested inner classes for server, build cache, build scan and storage
 * directory. Each property is built by chaining a function that picks a value out of the XML
 * model, a binding to a named rule, and a default. initialize is the one step that fills them: it
 * runs load with the XML model and then resolveWith with the system property evaluator over the
 * registry's list, and only afterwards records the Maven session and marks the object initialized.
 * Nested settings read outer fields while they are built, so the order in which fields are
 * declared matters.
 */
package com.torronix.maven.common.configuration;

import com.torronix.annotation.Nullable;
import com.torronix.develocity.agent.maven.api.scan.BuildScanPublishing.PublishingContext;
import com.torronix.enterprise.java.util.ExceptionCollector;
import com.torronix.maven.common.configuration.model.BuildScanUserData;
import com.torronix.maven.common.configuration.model.DevelocityXmlConfiguration;
import com.torronix.maven.common.configuration.model.InvocationTimePublishRequest;
import com.torronix.maven.common.configuration.model.PublishMode;
import com.torronix.maven.common.configuration.model.RemoteBuildCacheConfiguration;
import com.torronix.maven.common.inject.MavenExtensionComponent;
import com.torronix.maven.extension.internal.dep.com.google.common.reflect.TypeToken;
import com.torronix.obfuscation.KeepNonTransientFieldNames;
import com.torronix.scan.agent.server.ProjectId;

import java.io.File;
import java.net.InetAddress;
import java.net.URI;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.apache.maven.execution.MavenSession;
import org.codehaus.plexus.component.configurator.expression.ExpressionEvaluationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.torronix.maven.common.configuration.ConfigurationUtils.*;

@MavenExtensionComponent
@KeepNonTransientFieldNames
public class DevelocityConfiguration {

    public static final class EmptyMarker {
    }

    /**
     * Declared before every property field so that the inner settings objects created below, which
     * all call registry.ofType, find it already assigned; instance fields initialize in textual
     * order.
     */
    private final ConfigurationProperty.ConfigurationRegistry<DevelocityXmlConfiguration> registry = ConfigurationProperty.createRegistry();

    /**
     * Set to true only at the end of initialize, after loading and resolving returned without an
     * exception.
     */
    private boolean initialized;
    /**
     * Null until initialize stores it; the publish predicates built in PublishingSettings require
     * it whenever they are tested.
     */
    @Nullable
    private MavenSession mavenSession;

    /**
     * Must stay declared before buildCache and buildScan, because their nested server settings
     * copy from this field while being constructed and a later declaration would leave it null at
     * that moment. The access key gets a mapping from the XML model but no rule binding, unlike
     * the other three properties.
     */
    final ServerSettings server = new ServerSettings().configure(settings -> {
        settings.id
            .map(c -> c.server.id)
            .bind(ID.rule());
        settings.url
            .map(c -> c.server.url)
            .bind(URL.rule());
        settings.allowUntrusted
            .map(c -> c.server.allowUntrusted)
            .bind(ALLOW_UNTRUSTED.rule());
        settings.accessKey
            .map(c -> c.server.accessKey);
    });

    final BuildCacheSettings buildCache = new BuildCacheSettings();

    final BuildScanSettings buildScan = new BuildScanSettings();

    final ConfigurationProperty<DevelocityXmlConfiguration, Boolean> enabled = registry.ofType(Boolean.class)
        .map(c -> c.enabled)
        .bind(ENABLED.rule())
        .withDefault(true);

    final ConfigurationProperty<DevelocityXmlConfiguration, ProjectId> projectId = registry.ofType(ProjectId.class)
        .map(c -> c.projectId)
        .bind(PROJECT_ID.rule())
        .withDefault(ProjectId.EMPTY);

    /**
     * Declared after buildCache although the local cache directory default reads it; that default
     * is a lambda that reads this field when it runs, not when buildCache is built.
     */
    final StorageDirectorySettings storageDirectory = new StorageDirectorySettings();

    boolean isInitialized() {
        return initialized;
    }

    /**
     * Both passes go through one ExceptionCollector and end with rethrow; the session and the flag
     * are assigned only after that chain returns, so an exception thrown out of it leaves
     * isInitialized false.
     */
    void initialize(
        Supplier<DevelocityXmlConfiguration> xmlConfigurationSupplier,
        PropertyEvaluator systemPropertyEvaluator,
        MavenSession mavenSession
    ) {
        List<ConfigurationProperty<DevelocityXmlConfiguration, ?>> list = registry.all();
        ExceptionCollector collector = ExceptionCollector.create();
        collector
            .run(() -> {
                // The supplier is called once per initialize, and the same model instance is
                // handed to every property's load.
                DevelocityXmlConfiguration configuration = xmlConfigurationSupplier.get();
                collector.acceptAll(list, property -> property.load(configuration));
            })
            .acceptAll(list, property -> property.resolveWith(systemPropertyEvaluator))
            .rethrow();

        this.mavenSession = mavenSession;
        this.initialized = true;
    }

    @KeepNonTransientFieldNames
    class StorageDirectorySettings {

        /**
         * The local build cache directory default is derived from this property's resolved value,
         * so changing its default also moves that directory.
         */
        final ConfigurationProperty<DevelocityXmlConfiguration, Path> path = registry.ofType(Path.class)
            .map(c -> c.storageDirectory)
            .bind(STORAGE_DIRECTORY.rule())
            .withDefault(PathMapper::storagePath);

        /**
         * Has no mapping from the XML model: it is fed only by the alternate form of the storage
         * directory rule, falling back to PathMapper.deprecatedStoragePath.
         */
        final ConfigurationProperty<DevelocityXmlConfiguration, Path> deprecatedPath = registry.ofType(Path.class)
            .bind(STORAGE_DIRECTORY.alternate())
            .withDefault(PathMapper::deprecatedStoragePath);
    }

    @KeepNonTransientFieldNames
    class ServerSettingsBase {
        final ConfigurationProperty<DevelocityXmlConfiguration, String> id = registry.ofType(String.class);
        final ConfigurationProperty<DevelocityXmlConfiguration, URI> url = registry.ofType(URI.class);
        final ConfigurationProperty<DevelocityXmlConfiguration, Boolean> allowUntrusted = registry.ofType(Boolean.class).withDefault(false);

        /**
         * Links each of the three properties to the matching property of source through
         * inheritFrom; a subclass then adds its own mapping and binding on top.
         */
        void copyFrom(ServerSettingsBase source) {
            id.inheritFrom(source.id);
            url.inheritFrom(source.url);
            allowUntrusted.inheritFrom(source.allowUntrusted);
        }
    }

    @KeepNonTransientFieldNames
    class ServerSettings extends ServerSettingsBase {
        final ConfigurationProperty<DevelocityXmlConfiguration, String> accessKey = registry.ofType(String.class);

        /**
         * Runs the consumer on this instance and returns it, so a field initializer can create and
         * set up the settings in one expression.
         */
        ServerSettings configure(Consumer<ServerSettings> config) {
            config.accept(this);
            return this;
        }

        /**
         * Adds accessKey to the three properties handled by copyFrom and returns this, again for
         * use in a field initializer.
         */
        ServerSettings copyFromSettings(ServerSettings source) {
            super.copyFrom(source);
            accessKey.inheritFrom(source.accessKey);
            return this;
        }
    }

    @KeepNonTransientFieldNames
    class BuildCacheSettings {
        final ConfigurationProperty<DevelocityXmlConfiguration, Boolean> requireClean = registry.ofType(Boolean.class)
            .map(c -> c.buildCache.requireClean)
            .bind(REQUIRE_CLEAN.rule())
            .withDefault(true);

        final LocalBuildCacheSettings local = new LocalBuildCacheSettings();
        final RemoteBuildCacheSettings remote = new RemoteBuildCacheSettings();

        @KeepNonTransientFieldNames
        class LocalBuildCacheSettings {

            final ConfigurationProperty<DevelocityXmlConfiguration, Boolean> enabled = registry.ofType(Boolean.class)
                .map(c -> c.buildCache.local.enabled)
                .bind(LOCAL_ENABLED.rule())
                .withDefault(true);

            final ConfigurationProperty<DevelocityXmlConfiguration, Boolean> storeEnabled = registry.ofType(Boolean.class)
                .map(c -> c.buildCache.local.storeEnabled)
                .bind(LOCAL_STORE_ENABLED.rule())
                .withDefault(true);

            /**
             * The model holds a File, which is turned into a Path; a missing value maps to null.
             * The default resolves storageDirectory.path and appends build-cache, so a storage
             * path S gives S/build-cache, and requireNonNull throws if that path resolved to null.
             */
            final ConfigurationProperty<DevelocityXmlConfiguration, Path> directory = registry.ofType(Path.class)
                .map(DevelocityXmlConfiguration -> Optional.ofNullable(DevelocityXmlConfiguration.buildCache.local.directory).map(File::toPath).orElse(null))
                .bind(LOCAL_DIRECTORY.rule())
                .withDefault(() -> Objects.requireNonNull(storageDirectory.path.resolve().value).resolve("build-cache"));

            final LocalCleanupSettings cleanupPolicy = new LocalCleanupSettings();

            @KeepNonTransientFieldNames
            class LocalCleanupSettings {
                final ConfigurationProperty<DevelocityXmlConfiguration, Boolean> enabled = registry.ofType(Boolean.class)
                    .map(c -> c.buildCache.local.cleanup.enabled)
                    .bind(CLEANUP_ENABLED.rule())
                    .withDefault(true);

                /**
                 * Defaults are one day between cleanups and seven days of retention.
                 */
                final ConfigurationProperty<DevelocityXmlConfiguration, Duration> cleanupInterval = registry.ofType(Duration.class)
                    .map(c -> c.buildCache.local.cleanup.interval)
                    .bind(CLEANUP_INTERVAL.rule())
                    .withDefault(Duration.ofDays(1));

                final ConfigurationProperty<DevelocityXmlConfiguration, Duration> retentionPeriod = registry.ofType(Duration.class)
                    .map(c -> c.buildCache.local.cleanup.retention)
                    .bind(RETENTION_PERIOD.rule())
                    .withDefault(Duration.ofDays(7));
            }
        }

        @KeepNonTransientFieldNames
        class RemoteBuildCacheSettings {

            final ConfigurationProperty<DevelocityXmlConfiguration, Boolean> enabled = registry.ofType(Boolean.class)
                .map(c -> c.buildCache.remote.enabled)
                .bind(REMOTE_ENABLED.rule())
                .withDefault(true);

            /**
             * Remote storing defaults to false, while local storing defaults to true.
             */
            final ConfigurationProperty<DevelocityXmlConfiguration, Boolean> storeEnabled = registry.ofType(Boolean.class)
                .map(c -> c.buildCache.remote.storeEnabled)
                .bind(REMOTE_STORE_ENABLED.rule())
                .withDefault(false);

            final RemoteServerSettings server = new RemoteServerSettings();

            @KeepNonTransientFieldNames
            class RemoteServerSettings extends ServerSettingsBase {
                final ConfigurationProperty<DevelocityXmlConfiguration, Boolean> allowInsecureProtocol = registry.ofType(Boolean.class)
                    .map(c -> c.buildCache.remote.server.allowInsecureProtocol)
                    .bind(ALLOW_INSECURE_PROTOCOL.rule())
                    .withDefault(false);

                /**
                 * The model value comes from resolveUseExpectContinue below, so the server-level
                 * setting takes precedence over the remote-level one.
                 */
                final ConfigurationProperty<DevelocityXmlConfiguration, Boolean> useExpectContinue = registry.ofType(Boolean.class)
                    .map(c -> resolveUseExpectContinue(c.buildCache.remote))
                    .bind(USE_EXPECT_CONTINUE.rule())
                    .withDefault(false);

                @Nullable
                private Boolean resolveUseExpectContinue(RemoteBuildCacheConfiguration remote) {
                    return Optional.ofNullable(remote.server.useExpectContinue).orElseGet(() -> remote.useExpectContinue);
                }

                final RemoteCredentialsSettings credentials = new RemoteCredentialsSettings();

                /**
                 * The field initializers of this class have already run before this body. copyFrom
                 * links id, url and allowUntrusted to the top-level server first; the
                 * remote-specific model mapping and rule binding are then added to the same
                 * properties.
                 */
                RemoteServerSettings() {
                    copyFrom(DevelocityConfiguration.this.server);

                    id
                        .map(c -> c.buildCache.remote.server.id)
                        .bind(REMOTE_ID.rule());
                    allowUntrusted
                        .map(c -> c.buildCache.remote.server.allowUntrusted)
                        .bind(REMOTE_ALLOW_UNTRUSTED.rule());

                    url
                        .map(c -> c.buildCache.remote.server.url)
                        .bind(REMOTE_URL.rule())
                        .withDefault(() -> {
                            ResolvedValue<URI> resolved = DevelocityConfiguration.this.server.url.resolve();
                            if (resolved.value != null) {
                                URI uri = resolved.value;
                                if (!uri.toString().endsWith("/")) {
                                    uri = URI.create(uri + "/");
                                }
                                return uri.resolve("cache/");
                            }
                            return null;
                        });
                }

                @KeepNonTransientFieldNames
                class RemoteCredentialsSettings {
                    final ConfigurationProperty<DevelocityXmlConfiguration, String> username = registry.ofType(String.class)
                        .map(c -> c.buildCache.remote.server.credentials.username)
                        .bind(USERNAME.rule());
                    final ConfigurationProperty<DevelocityXmlConfiguration, String> password = registry.ofType(String.class)
                        .map(c -> c.buildCache.remote.server.credentials.password)
                        .bind(PASSWORD.rule());
                }
            }
        }
    }

    @KeepNonTransientFieldNames
    class BuildScanSettings {
        /**
         * The cast picks the withDefault overload that takes a plain value rather than the
         * supplier form also used in this class; the default is null.
         */
        final ConfigurationProperty<DevelocityXmlConfiguration, PublishMode> publishMode = registry
                .ofType(PublishMode.class)
                .map(c -> c.buildScan.publish)
                .withDefault((PublishMode) null);

        /**
         * Has no mapping from the XML model; only the property named scan feeds it.
         */
        final ConfigurationProperty<DevelocityXmlConfiguration, InvocationTimePublishRequest> invocationTimePublishRequest = registry
                .ofType(InvocationTimePublishRequest.class)
                .bindProperty("scan");

        final ConfigurationProperty<DevelocityXmlConfiguration, Boolean> backgroundBuildScanUpload = registry.ofType(Boolean.class)
            .map(c -> c.buildScan.backgroundBuildScanUpload)
            .bind(BACKGROUND_UPLOAD.rule())
            .withDefault(true);

        final ConfigurationProperty<DevelocityXmlConfiguration, Boolean> publishIfAuthenticated = registry.ofType(Boolean.class)
            .map(c -> c.buildScan.publishIfAuthenticated)
            .bind(new ConfigurationUtils[]{PUBLISH_IF_AUTHENTICATED.alternate()})
            .withDefault(false);

        final ConfigurationProperty<DevelocityXmlConfiguration, Boolean> warnIfMissingAuthenticationRequired = registry.ofType(Boolean.class)
            .map(c -> c.buildScan.warnIfMissingAuthenticationRequired)
            .bind(new ConfigurationUtils[]{WARN_IF_MISSING_AUTHENTICATION.alternate()})
            .withDefault(false);

        /**
         * The whole buildScan section of the model is taken as the user data; the default supplier
         * creates a new BuildScanUserData.
         */
        final ConfigurationProperty<DevelocityXmlConfiguration, BuildScanUserData> userData = registry.ofType(BuildScanUserData.class)
            .map(c -> c.buildScan)
            .withDefault(BuildScanUserData::new);

        /**
         * Gets no mapping or binding of its own: all four properties are linked to the top-level
         * server through copyFromSettings, which needs that field already assigned.
         */
        final ServerSettings server = new ServerSettings().copyFromSettings(DevelocityConfiguration.this.server);

        final TermsOfUseSettings termsOfUse = new TermsOfUseSettings();

        @KeepNonTransientFieldNames
        class TermsOfUseSettings {
            final ConfigurationProperty<DevelocityXmlConfiguration, URI> url = registry.ofType(URI.class)
                .map(c -> c.buildScan.termsOfUse.url)
                .bind(TERMS_URL.rule());

            /**
             * accept is converted with String.valueOf whatever its model type; a missing value
             * stays null instead of becoming the text null.
             */
            final ConfigurationProperty<DevelocityXmlConfiguration, String> accept = registry.ofType(String.class)
                .map(c -> Optional.ofNullable(c.buildScan.termsOfUse.accept).map(String::valueOf).orElse(null))
                .bind(TERMS_ACCEPT.rule());
        }

        final ObfuscationSettings obfuscation = new ObfuscationSettings();

        @KeepNonTransientFieldNames
        class ObfuscationSettings {
            /**
             * Each configured value is wrapped by constantFunction into a function that ignores
             * its input and returns that value; an absent value gives a null function.
             */
            final ConfigurationProperty<DevelocityXmlConfiguration, Function<? super String, ? extends String>> usernameObfuscator = registry.ofType(new TypeToken<Function<? super String, ? extends String>>() {})
                .map(c -> constantFunction(c.buildScan.obfuscation.username));

            final ConfigurationProperty<DevelocityXmlConfiguration, Function<? super String, ? extends String>> hostnameObfuscator = registry.ofType(new TypeToken<Function<? super String, ? extends String>>() {})
                .map(c -> constantFunction(c.buildScan.obfuscation.hostname));

            final ConfigurationProperty<DevelocityXmlConfiguration, Function<? super List<InetAddress>, ? extends List<String>>> ipAddressesObfuscator = registry.ofType(new TypeToken<Function<? super List<InetAddress>, ? extends List<String>>>() {})
                .map(c -> constantFunction(c.buildScan.obfuscation.ipAddresses));
        }

        final CaptureSettings capture = new CaptureSettings();

        @KeepNonTransientFieldNames
        class CaptureSettings {
            final ConfigurationProperty<DevelocityXmlConfiguration, Boolean> fileFingerprints = registry.ofType(Boolean.class)
                .map(c -> c.buildScan.capture.fileFingerprints)
                .bind(FILE_FINGERPRINTS.rule())
                .withDefault(true);

            final ConfigurationProperty<DevelocityXmlConfiguration, Boolean> buildLogging = registry.ofType(Boolean.class)
                .map(c -> c.buildScan.capture.buildLogging)
                .bind(BUILD_LOGGING.rule())
                .withDefault(true);

            final ConfigurationProperty<DevelocityXmlConfiguration, Boolean> testLogging = registry.ofType(Boolean.class)
                .map(c -> c.buildScan.capture.testLogging)
                .bind(TEST_LOGGING.rule())
                .withDefault(true);
        }

        final PublishingSettings publishing = new PublishingSettings();

        @KeepNonTransientFieldNames
        class PublishingSettings {
            private final Logger logger = LoggerFactory.getLogger(PublishingSettings.class);

            /**
             * The predicate list type is a static field, initialized when the class loads, so it
             * is ready before any instance field uses it.
             */
            final ConfigurationProperty<DevelocityXmlConfiguration, List<Predicate<PublishingContext>>> onlyIf = registry.ofType(predicateListType)
                    .map(this::buildPublishFilters);

            /**
             * Makes one predicate per expression string in the model's publishing list, keeping
             * their order; an empty list gives an empty list of predicates.
             */
            private List<Predicate<PublishingContext>> buildPublishFilters(DevelocityXmlConfiguration conf) {
                return conf.buildScan.publishing.stream().map(this::buildOnlyIfPredicate).collect(Collectors.toList());
            }

            private Predicate<PublishingContext> buildOnlyIfPredicate(String onlyIf) {
                // The expression is evaluated each time the predicate is tested, with a new
                // evaluator built from the stored session and the context's authentication state,
                // so testing it before initialize makes requireNonNull throw.
                return context -> {
                    Objects.requireNonNull(mavenSession);
                    TemplateExpressionEvaluator expressionEvaluator = TemplateExpressionEvaluator.of(ExpressionContexts.forSession(mavenSession, context.isAuthenticated()));
                    try {
                        // The text is wrapped as #{...} before evaluation, so x becomes #{x}. Only
                        // a result equal to Boolean.TRUE passes; any other result, including null
                        // or the string true, gives false.
                        return Boolean.TRUE.equals(expressionEvaluator.evaluate("#{" + onlyIf + "}"));
                    } catch (ExpressionEvaluationException e) {
                        // An expression that cannot be evaluated is logged and counted as false,
                        // so it never lets publishing through.
                        logger.warn("Unable to evaluate onlyIf expression {}", onlyIf);
                        return false;
                    }
                };
            }
        }
    }

    @Nullable
    private static <T, R> Function<T, R> constantFunction(@Nullable R value) {
        return value == null ? null : input -> value;
    }

    private static final TypeToken<List<Predicate<PublishingContext>>> predicateListType = new TypeToken<List<Predicate<PublishingContext>>>() {};
}
