/*
 * Derives the Test Distribution broker's typed configuration sections and feature switches from
 * the Edge's JSON settings. of flattens the settings into dotted key/value arguments, adds the
 * statistics cache directory and placeholder controller addresses, and binds them through
 * ConfigLoader. It then loads each CONFIG_TYPES section from the path in its ConfigPath annotation
 * and each FEATURE_TYPES state from its conf path. Both results sit in insertion-ordered maps
 * fixed at construction. section and featureState only read these maps and fail fast for types
 * outside the lists, and the controller section's status update delay is capped before it is
 * stored.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.reflect.TypeToken;
import com.torronix.enterprise.testdistribution.broker.authentication.AnonymousBuildAccessFeature;
import com.torronix.enterprise.testdistribution.broker.controller.DistributionControllerConfig;
import com.torronix.enterprise.testdistribution.broker.messaging.logging.MessageLoggingFeature;
import com.torronix.enterprise.testdistribution.broker.pool.AgentPoolMetricsFeature;
import com.torronix.enterprise.testdistribution.broker.session.SessionConfig;
import com.torronix.enterprise.testdistribution.broker.statistics.StatisticsConfig;
import com.torronix.enterprise.testdistribution.broker.websockets.WebSocketConfig;
import com.torronix.enterprise.testdistribution.broker.websockets.WebSocketTestingFeature;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Path;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.util.Exceptions;

/**
 * The broker's configuration derived from the Edge's settings plus the fixed additions needed.
 */
final class BrokerConfiguration implements TestDistributionConfig {

    private static final Logger LOG = LoggerFactory.getLogger(BrokerConfiguration.class);

    /**
     * Upper bound applied by capStatusUpdateDelay; for example, a configured 30-second delay is
     * replaced by 10 seconds.
     */
    static final Duration MAX_STATUS_UPDATE_DELAY = Duration.ofSeconds(10);

    /**
     * Each listed type must carry a ConfigPath annotation, which configOf reads, and must bind to
     * a non-null value, or of throws.
     */
    private static final List<Class<?>> CONFIG_TYPES = List.of(
        DistributionControllerConfig.class,
        MessageLoggingFeature.Config.class,
        SessionConfig.class,
        StatisticsConfig.class,
        WebSocketConfig.class
    );

    /**
     * A feature with no setting is recorded as FeatureControl.DEFAULTED rather than left out, so
     * featureState accepts every listed type.
     */
    private static final List<Class<? extends Feature3>> FEATURE_TYPES = List.of(
        AgentPoolMetricsFeature.class,
        AnonymousBuildAccessFeature.class,
        MessageLoggingFeature.class,
        WebSocketTestingFeature.class
    );

    private static final String STATISTICS_CACHE_DIRECTORY_KEY = "statistics.cacheDirectory";
    private static final String INTERNAL_ADDRESS_KEY = "controller.internalAddress";
    private static final String PUBLIC_ADDRESS_KEY = "controller.publicAddress";

    /**
     * Top-level Edge settings keys that are not flattened into the broker's launch arguments.
     */
    private static final Set<String> IGNORED_TOP_LEVEL_KEYS = Set.of("storageCapacity");

    /**
     * Fills absent controller addresses; hasPublicAddress compares the bound public address
     * against it to tell whether one was configured.
     */
    private static final String UNCONFIGURED_ADDRESS = "http://unconfigured.invalid";

    private static final ObjectMapper OBJECT_MAPPER = JacksonMappers.createJsonMapper();

    private final Map<Class<?>, Object> configs;

    private final Map<Class<? extends Feature3>, FeatureControl> features;

    private BrokerConfiguration(
        Map<Class<?>, Object> configs,
        Map<Class<? extends Feature3>, FeatureControl> features
    ) {
        this.configs = configs;
        this.features = features;
    }

    /**
     * Derives the configuration from the Edge's settings and the Edge node's storage directory.
     */
    static BrokerConfiguration of(JsonNode edgeSettings, Path storeDirectory) {
        // The settings are flattened and bound once, and every section and feature below reads
        // from this same binder.
        ConfigProvider binder = bind(arguments(edgeSettings, storeDirectory));

        Map<Class<?>, Object> configs = new LinkedHashMap<>();
        CONFIG_TYPES.forEach(type -> configs.put(type, configOf(binder, type)));
        // Only the controller section is post-processed, and computeIfPresent replaces the stored
        // instance with the capped one.
        configs.computeIfPresent(DistributionControllerConfig.class,
            (t, config) -> capStatusUpdateDelay((DistributionControllerConfig) config));

        Map<Class<? extends Feature3>, FeatureControl> features = new LinkedHashMap<>();
        FEATURE_TYPES.forEach(type -> {
            FeatureControl enabled = binder
                .loadOptional(Feature3.confPath(type), TypeToken.of(FeatureControl.class))
                .value;
            // A missing feature setting yields a null value, which is stored as DEFAULTED, so
            // isFeatureEnabled reports false for it.
            features.put(type, enabled == null ? FeatureControl.DEFAULTED : enabled);
        });

        return new BrokerConfiguration(configs, features);
    }

    /**
     * Builds the broker's launch arguments from the Edge's settings and the Edge node's storage directory.
     *
     * @param storeDirectory the Edge node's storage directory, used as the broker's statistics cache
     */
    static Map<String, String> arguments(JsonNode edgeSettings, Path storeDirectory) {
        Map<String, String> result = new LinkedHashMap<>();
        // This is put before flattening, so a statistics.cacheDirectory key in the Edge settings
        // overwrites the storage directory.
        result.put(STATISTICS_CACHE_DIRECTORY_KEY, storeDirectory.toString());

        // Example: {"controller":{"token":"x"},"storageCapacity":...} yields controller.token=x,
        // while the top-level storageCapacity is dropped.
        flatten("", edgeSettings, result);

        // Placeholder addresses for controller addresses that were not configured.
        result.putIfAbsent(INTERNAL_ADDRESS_KEY, UNCONFIGURED_ADDRESS);
        // putIfAbsent keeps addresses given in the settings and only fills the gaps.
        result.putIfAbsent(PUBLIC_ADDRESS_KEY, UNCONFIGURED_ADDRESS);

        return result;
    }

    @Override
    public boolean hasPublicAddress() {
        // Relies on URI equality with the placeholder, so any other configured public address
        // counts as present.
        return !section(DistributionControllerConfig.class).publicAddress.equals(URI.create(UNCONFIGURED_ADDRESS));
    }

    @Override
    public <T> T section(Class<T> type) {
        // Throws NullPointerException naming the type for a type outside CONFIG_TYPES. The cast
        // matches because each value was loaded for its own key type.
        return type.cast(
            Objects.requireNonNull(
                configs.get(type),
                () -> "Not a config of the broker: " + type.getName()
            )
        );
    }

    @Override
    public FeatureControl featureState(Class<? extends Feature3> feature) {
        // Every FEATURE_TYPES entry has a value, so only an unlisted feature class throws here.
        return Objects.requireNonNull(
            features.get(feature),
            () -> "Not a feature of the broker: " + feature.getName()
        );
    }

    @Override
    public boolean isFeatureEnabled(Class<? extends Feature3> feature) {
        // DEFAULTED and every other state except ENABLED count as disabled.
        return featureState(feature) == FeatureControl.ENABLED;
    }

    private static DistributionControllerConfig capStatusUpdateDelay(DistributionControllerConfig config) {
        // A delay equal to the cap is kept, and only strictly longer delays are replaced.
        if (config.statusUpdateDelay.compareTo(MAX_STATUS_UPDATE_DELAY) <= 0) {
            return config;
        }
        LOG.warn(
            "The Test Distribution status update delay of {} is capped to {}: "
                + "Develocity takes a location that has not reported its status for 30 seconds as unavailable.",
            config.statusUpdateDelay,
            MAX_STATUS_UPDATE_DELAY
        );
        // Builds a new config that carries every other field unchanged and sets the delay to the
        // cap.
        return new DistributionControllerConfig(
            config.internalAddress,
            config.publicAddress,
            config.token,
            MAX_STATUS_UPDATE_DELAY,
            config.registrationErrorTtl,
            config.registrationFailureTtl,
            config.registrationSuccessTtl
        );
    }

    private static Object configOf(ConfigProvider binder, Class<?> type) {
        // A type without a ConfigPath annotation makes getAnnotation return null, and this line
        // then throws NullPointerException.
        String path = type.getAnnotation(ConfigPath.class).value();
        // A path that binds to nothing throws with that path in the message, so a missing section
        // stops of instead of yielding a null section.
        return Objects.requireNonNull(
            binder.loadOptional(path, TypeToken.of(type)).value,
            () -> "No config at " + path
        );
    }

    private static ConfigProvider bind(Map<String, String> args) {
        try {
            // An IOException from loading is rethrown unchecked, so of and arguments' callers need
            // not declare it.
            return ConfigLoader.load(OBJECT_MAPPER, ConfigParams.fromMap(args));
        } catch (IOException e) {
            throw Exceptions.uncheck(e);
        }
    }

    /**
     * Recurses through objects, joining keys with dots. Only the top level skips
     * IGNORED_TOP_LEVEL_KEYS, so a nested storageCapacity is still flattened.
     */
    private static void flatten(String prefix, JsonNode node, Map<String, String> into) {
        if (node.isObject()) {
            node.properties().forEach(entry -> {
                if (prefix.isEmpty() && IGNORED_TOP_LEVEL_KEYS.contains(entry.getKey())) {
                    return;
                }
                flatten(prefix.isEmpty() ? entry.getKey() : prefix + "." + entry.getKey(), entry.getValue(), into);
            });
        } else if (node.isValueNode() && !node.isNull()) {
            // asText renders numbers and booleans as text, so 30 becomes "30".
            into.put(prefix, node.asText());
        }
    }

}
