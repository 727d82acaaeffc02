/*
 * Serves two JSON routes, "config" and "features", showing effective configuration and feature
 * state. A private copy of the mapper sorts properties and map keys and attaches a masking filter
 * to every bean type, so any property whose lower-cased name contains "secret" or "password" is
 * written as "***". renderConfig merges each config binding, its type and its faults into a copy
 * of the base config tree at the binding's path. renderFeatures summarises features into two
 * sorted lists. Both render through a pretty-printing writer built from the same configured
 * mapper.
 */
package com.torronix.ratpack.internalinfo;

import com.fasterxml.jackson.annotation.JsonFilter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonPointer;
import com.fasterxml.jackson.core.util.DefaultPrettyPrinter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;
import com.fasterxml.jackson.databind.ser.PropertyWriter;
import com.fasterxml.jackson.databind.ser.impl.SimpleBeanPropertyFilter;
import com.fasterxml.jackson.databind.ser.impl.SimpleFilterProvider;
import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Multimaps;
import com.google.common.reflect.TypeToken;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.ConfigRef;
import com.torronix.enterprise.buildcachenode.ConfigWarning;
import com.torronix.enterprise.buildcachenode.Iterables2;
import com.torronix.enterprise.buildcachenode.JsonClient;
import com.torronix.obfuscation.KeepProperties;
import com.torronix.ratpack.feature.ConfigurableFeature;
import com.torronix.ratpack.feature.Feature;

import java.util.Comparator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import ratpack.handling.Chain;
import ratpack.handling.Context;
import ratpack.jackson.Jackson;

@Singleton
final class ConfigAndFeaturesHandlers implements SensitiveInfoRouteProvider {
    private final ObjectMapper objectMapper;
    private final ObjectWriter prettyWriter;
    private final Set<Feature> features;
    private final Set<ConfigRef<?>> configRefs;
    private final JsonClient configBinder;

    @Inject
    ConfigAndFeaturesHandlers(
        ObjectMapper objectMapper,
        Set<Feature> features,
        Set<ConfigRef<?>> configRefs,
        JsonClient configBinder) {
        // copy() keeps these settings off the injected mapper; the mixin on Object gives every
        // bean the "mask" filter id, so the provider must register "mask" or Jackson cannot
        // resolve the filter when serializing.
        this.objectMapper = objectMapper
            .copy()
            .enable(MapperFeature.SORT_PROPERTIES_ALPHABETICALLY)
            .enable(SerializationFeature.ORDER_MAP_ENTRIES_BY_KEYS)
            .addMixIn(Object.class, MaskFilterMarker.class)
            .setFilterProvider(new SimpleFilterProvider().addFilter("mask", new SecretMaskingFilter()));

        this.features = features;
        this.configRefs = configRefs;
        this.configBinder = configBinder;
        // Built after the mapper is configured so pretty output inherits sorting and masking.
        this.prettyWriter = this.objectMapper.writer(new DefaultPrettyPrinter());
    }

    public void registerRoutes(Chain chain) {
        chain
            .get("config", this::renderConfig)
            .get("features", this::renderFeatures);
    }

    private void renderConfig(Context ctx) {
        // Works on a deep copy so the additions below stay out of the node returned by
        // configBinder.
        ObjectNode root = configBinder.newObjectNode().deepCopy();

        for (ConfigRef<?> ref : configRefs) {
            // ref.path() must be a JSON Pointer starting with "/", otherwise compile throws.
            JsonPointer pointer = JsonPointer.compile(ref.path());
            JsonNode node = root.at(pointer);
            ObjectNode objectNode;
            // Missing path: walks the segments after the leading "/", reusing object children and
            // creating the rest; e.g. "/a/b" on an empty root yields {"a":{"b":{}}}.
            if (node.isMissingNode()) {
                ObjectNode current = root;
                for (String part : ref.path().substring(1).split("/")) {
                    JsonNode child = current.get(part);
                    current = child instanceof ObjectNode ? (ObjectNode) child : current.putObject(part);
                }
                objectNode = current;
            } else {
                // An existing node at the path must be an object for this cast to succeed.
                objectNode = (ObjectNode) node;
            }

            // Conversion runs through this mapper, so secret-named properties are already masked;
            // a null value converts to null and is replaced by an empty object so "@type" can
            // always be added.
            ObjectNode binding = objectMapper.convertValue(ref.binding().value, ObjectNode.class);
            if (binding == null) {
                binding = objectMapper.createObjectNode();
            }

            // The node at the path ends up with "@binding": {...properties, "@type": "<config
            // type>"}.
            binding.put("@type", ref.type().toString());
            objectNode.set("@binding", binding);

            if (!ref.binding().faults.isEmpty()) {
                // withArray reuses or creates "@faults"; a fault on property "dbPassword" is
                // listed as "dbPassword (messaged masked)" instead of its message.
                objectNode.withArray("@faults").addAll(
                    Iterables2.transform(
                        ref.binding().faults,
                        (Function<ConfigWarning, TextNode>) warning -> {
                            String message = isSensitiveName(warning.property.toLowerCase(Locale.ROOT))
                                ? warning.property + " (messaged masked)"
                                : warning.message;

                            return objectNode.textNode(message);
                        }));
            }
        }

        // Converting the tree to a Map lets ORDER_MAP_ENTRIES_BY_KEYS sort top-level keys when the
        // pretty writer serializes it.
        ctx.render(Jackson.json(objectMapper.convertValue(root, Map.class), prettyWriter));
    }

    private void renderFeatures(Context ctx) {
        // Configurable features get the richer summary, which also carries their config class and
        // value.
        Function<Feature, FeatureSummary> summarize = feature -> feature instanceof ConfigurableFeature
            ? new ConfigurableFeatureSummary((ConfigurableFeature<?>) feature)
            : new FeatureSummary(feature);

        // Sorts all summaries by key, then groups them by summary class; Multimaps.index keeps
        // that order inside each group, and get returns an empty list for an absent group.
        ListMultimap<Class<?>, ? extends FeatureSummary> summaries = Multimaps.index(
            FluentIterable
                .from(features)
                .transform(summarize)
                .toSortedList(Comparator.comparing(s -> s.key)),
            s -> s instanceof ConfigurableFeatureSummary
                ? ConfigurableFeatureSummary.class
                : FeatureSummary.class);

        // Map entries are sorted by key on output, so "configurableFeatures" is written before
        // "features".
        ctx.render(Jackson.json(ImmutableMap.of(
            "features", summaries.get(FeatureSummary.class),
            "configurableFeatures", summaries.get(ConfigurableFeatureSummary.class)
        ), prettyWriter));
    }

    /**
     * Case-sensitive check; the masking filter and fault property names are lower-cased before the
     * check.
     */
    private static boolean isSensitiveName(String name) {
        // Substring match, so "clientSecret" (lower-cased "clientsecret") and "passwordHint" are
        // both treated as sensitive.
        return name.contains("secret") || name.contains("password");
    }

    @Override
    public void execute(Chain chain) throws Exception {
        registerRoutes(chain);
    }

    @KeepProperties
    private static class FeatureSummary {
        /**
         * A snapshot taken per request; Jackson serializes these public final fields.
         */
        public final Class<? extends Feature> featureClass;
        public final String key;
        public final boolean enabled;
        public final boolean optional;
        public final boolean requestOverridable;
        public final boolean exposeToUi;

        private FeatureSummary(Feature feature) {
            this.featureClass = feature.featureClass();
            this.key = feature.key();
            this.enabled = feature.isEnabled();
            this.optional = feature.isOptional();
            this.requestOverridable = feature.isRequestOverridable();
            this.exposeToUi = feature.isExposeToUi();
        }
    }

    @KeepProperties
    private final static class ConfigurableFeatureSummary extends FeatureSummary {
        public final Class<?> confClass;
        public final Object conf;

        private ConfigurableFeatureSummary(ConfigurableFeature<?> feature) {
            super(feature);

            // Resolves ConfigurableFeature's type argument against the runtime class; e.g. an
            // InternalInfoFeature implementation resolves to InternalInfoConfig.
            this.confClass = TypeToken.of(feature.getClass())
                .resolveType(ConfigurableFeature.class.getTypeParameters()[0])
                .getRawType();

            // Serialized through the masking mapper, so secret-named config properties show as
            // "***".
            this.conf = feature.conf();
        }
    }

    /**
     * Carries only the filter id; the constructor mixes it into Object so every bean type picks it
     * up.
     */
    @JsonFilter("mask")
    private final static class MaskFilterMarker { }

    private final static class SecretMaskingFilter extends SimpleBeanPropertyFilter {
        @Override
        public void serializeAsField(Object pojo, JsonGenerator jgen, SerializerProvider provider, PropertyWriter writer) throws Exception {
            // The field name is kept and only the value becomes "***", so readers see the property
            // exists without its content.
            if (isSensitiveName(writer.getName().toLowerCase(Locale.ROOT))) {
                jgen.writeStringField(writer.getName(), "***");
            } else {
                writer.serializeAsField(pojo, jgen, provider);
            }
        }
    }
}
