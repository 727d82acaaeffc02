/*
 * Builds the Sentry configuration from JVM system properties, environment variables and classpath
 * resources, then initializes the Sentry SDK from it. Every setting is looked up first as a
 * "sentry."-prefixed system property and then as a "SENTRY_" environment variable. Only the app
 * group and the app id also fall back to the sentry.properties resource, and that file is read
 * lazily, at most once per load. loadConfig produces the config and initSentry consumes it, so
 * loadConfig comes first.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.torronix.logging.init.sentry.BuildStamp;

import io.sentry.Sentry;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Optional;
import java.util.Properties;
import java.util.UUID;

public class SentryBootstrap {
    private static final String PROPERTY_PREFIX = "sentry.";
    private static final String ENV_PREFIX = "SENTRY_";

    private static final String ENABLED_KEY = "enabled";
    private static final String EXTERNAL_CONFIGURATION_KEY = "enable.external.configuration";
    private static final String DSN_KEY = "dsn";
    private static final String FRONTEND_LOADER_URI_KEY = "frontendLoaderUri";
    private static final String ENVIRONMENT_KEY = "environment";
    private static final String RELEASE_KEY = "release";
    private static final String SERVER_NAME_KEY = "servername";
    private static final String APP_GROUP_KEY = "com.torronix.enterprise.app.group";
    private static final String APP_ID_KEY = "tags.app.id";
    /**
     * Precomputed names for the missing-DSN message: "sentry.dsn" and "SENTRY_DSN".
     */
    private static final String DSN_PROPERTY_NAME = propertyName(DSN_KEY);
    private static final String DSN_ENV_NAME = envName(DSN_KEY);

    /**
     * Read errors are swallowed, so a missing or unreadable resource yields empty; the same holds
     * for the two loaders below.
     */
    private static Optional<String> readVersion() {
        try (InputStream in = SentryBootstrap.class.getResourceAsStream("/version.txt")) {
            if (in != null) {
                return Optional.of(new String(in.readAllBytes(), StandardCharsets.UTF_8).trim());
            }
        } catch (Exception ignored) {
        }
        return Optional.empty();
    }

    private static Optional<BuildStamp> readBuildStamp() {
        try (InputStream in = SentryBootstrap.class.getResourceAsStream("/buildStamp.json")) {
            if (in != null) {
                return Optional.of(new ObjectMapper().registerModule(new JavaTimeModule())
                    .readValue(in, BuildStamp.class));
            }
        } catch (Exception ignored) {
        }
        return Optional.empty();
    }

    private static Optional<Properties> readSentryProperties() {
        try (InputStream in = SentryBootstrap.class.getResourceAsStream("/sentry.properties")) {
            if (in != null) {
                var sentryProperties = new Properties();
                sentryProperties.load(in);
                return Optional.of(sentryProperties);
            }
        } catch (Exception ignored) {
        }
        return Optional.empty();
    }

    /**
     * When any of app group, version or build stamp is present, the result is
     * "group:version-commit", with "unknown" filling each gap and the commit cut to 12 characters.
     * Example: group "edge", version "1.2", no stamp gives "edge:1.2-unknown". When none is
     * present, the returned version is empty.
     */
    private static Optional<String> resolveRelease(Supplier<Optional<Properties>> sentryProperties) {
        var appGroup = lookupProperty(APP_GROUP_KEY, sentryProperties);
        var version = readVersion();
        var buildStamp = readBuildStamp();
        if (appGroup.isPresent() || version.isPresent() || buildStamp.isPresent()) {
            return Optional.of(String.format(
                Locale.ROOT,
                "%s:%s-%s",
                appGroup.orElse("unknown"),
                version.orElse("unknown"),
                buildStamp.map(bs -> bs.getCommitId().substring(0, 12)).orElse("unknown")
            ));
        }
        return version;
    }

    /**
     * System property wins over environment variable, which wins over the sentry.properties file;
     * the file is touched only when both are absent.
     */
    private static Optional<String> lookupProperty(String key, Supplier<Optional<Properties>> sentryProperties) {
        return lookupSetting(key).or(() -> sentryProperties.get().map(properties -> properties.getProperty(key)));
    }

    private static Optional<String> lookupSetting(String key) {
        return Optional.ofNullable(System.getProperty(propertyName(key)))
            .or(() -> Optional.ofNullable(System.getenv(envName(key))));
    }

    private static String propertyName(String key) {
        return PROPERTY_PREFIX + key;
    }

    /**
     * Example: "enable.external.configuration" becomes "SENTRY_ENABLE_EXTERNAL_CONFIGURATION", and
     * "tags.app.id" becomes "SENTRY_TAGS_APP_ID".
     */
    private static String envName(String key) {
        return ENV_PREFIX + key.toUpperCase(Locale.ROOT).replace('.', '_');
    }

    public static SentryConfig loadConfig() {
        // Memoizing reads sentry.properties only if a lookup needs it, and then only once.
        var sentryProperties = Suppliers.memoize(SentryBootstrap::readSentryProperties);

        var builder = ImmutableSentryConfig.builder();

        // Both required builder flags are always set here, so build() cannot fail on missing
        // attributes; Sentry is off by default while external configuration is on.
        builder.enabled(lookupSetting(ENABLED_KEY).map(Boolean::parseBoolean).orElse(false));
        builder.enableExternalConfiguration(lookupSetting(EXTERNAL_CONFIGURATION_KEY).map(Boolean::parseBoolean).orElse(true));
        lookupSetting(DSN_KEY).ifPresent(builder::dsn);
        lookupSetting(FRONTEND_LOADER_URI_KEY).ifPresent(builder::frontendLoaderUri);
        lookupSetting(ENVIRONMENT_KEY).ifPresent(builder::environment);
        lookupSetting(SERVER_NAME_KEY).ifPresent(builder::serverName);
        // An explicit release setting takes precedence over the derived one.
        lookupSetting(RELEASE_KEY)
            .or(() -> resolveRelease(sentryProperties))
            .ifPresent(builder::release);
        lookupProperty(APP_ID_KEY, sentryProperties).ifPresent(builder::appId);
        return builder.build();
    }

    /**
     * Does nothing when disabled. When enabled without a DSN, it prints a hint to stderr and
     * leaves Sentry uninitialized, so ExecScopeInitializer binds no scopes.
     */
    public static void initSentry(SentryConfig config) {
        if (!config.getEnabled()) {
            return;
        }

        if (config.getDsn().isEmpty()) {
            System.err.printf(
                "Sentry support is enabled but no DSN is configured. Please configure the DSN using the '%s' system property or '%s' environment variable.%n",
                DSN_PROPERTY_NAME, DSN_ENV_NAME
            );
        } else {

            Sentry.init(options -> {
                options.setDsn(config.requireDsn());
                options.setEnableExternalConfiguration(config.getEnableExternalConfiguration());

                config.getRelease().ifPresent(options::setRelease);
                // The ProGuard UUID is set only when both release and app id are present.
                config.getRelease()
                    .flatMap(release -> config.getAppId().map(appId -> computeProguardUuid(release, appId)))
                    .ifPresent(options::setProguardUuid);

                config.getEnvironment().ifPresent(options::setEnvironment);
                config.getServerName().ifPresent(options::setServerName);
            });
        }
    }

    /**
     * Name-based UUID over "release__appId", so the same pair always gives the same UUID.
     */
    private static String computeProguardUuid(String release, String appId) {
        return UUID.nameUUIDFromBytes((release + "__" + appId).getBytes(StandardCharsets.UTF_8)).toString();
    }
}
