/*
 * Serves two JSON endpoints. "config" renders a per-request deep copy of the bound configuration
 * tree, with each registered config reference's binding, type and faults attached at its path.
 * "features" renders the feature descriptors split into plain and configurable lists, each sorted
 * by key. Both render through one pretty-printing writer built from a private copy of the injected
 * mapper. That mapper sorts properties and map keys alphabetically and attaches the "mask" filter
 * to every bean through an Object mix-in, so bean properties whose names look secret are written
 * as "***". Copying the tree keeps the provider's root node free of these annotations.
 */
package com.torronix.enterprise.edgenode;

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
import com.fasterxml.jackson.databind.ser.PropertyWriter;
import com.fasterxml.jackson.databind.ser.impl.SimpleBeanPropertyFilter;
import com.fasterxml.jackson.databind.ser.impl.SimpleFilterProvider;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Multimaps;
import com.google.common.reflect.TypeToken;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.obfuscation.KeepProperties;

import java.util.Comparator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import ratpack.handling.Chain;
import ratpack.handling.Context;
import ratpack.jackson.Jackson;

@Singleton
final class ConfigRoutes implements SecondaryChainAction {

    private final ObjectMapper mapper;
    private final ObjectWriter writer;
    private final Set<FeatureDescriptor> features;
    private final Set<ConfigRef<?>> configRefs;
    private final ConfigProvider configBinder;

    @Inject
    ConfigRoutes(ObjectMapper objectMapper, Set<FeatureDescriptor> features, Set<ConfigRef<?>> configRefs, ConfigProvider configBinder) {
        // copy() keeps the sorting, mix-in and filter settings local, so the injected mapper used
        // elsewhere is unchanged. Mixing MaskFilter into Object.class gives every bean type this
        // mapper serializes the "mask" filter id, which the provider resolves to
        // MaskingPropertyFilter.
        this.mapper = objectMapper.copy()
            .enable(MapperFeature.SORT_PROPERTIES_ALPHABETICALLY)
            .enable(SerializationFeature.ORDER_MAP_ENTRIES_BY_KEYS)
            .addMixIn(Object.class, MaskFilter.class)
            .setFilterProvider(new SimpleFilterProvider().addFilter("mask", new MaskingPropertyFilter()));

        this.features = features;
        this.configRefs = configRefs;
        this.configBinder = configBinder;
        // Built after the mapper is configured, so every render through this writer gets the
        // sorting and masking settings.
        this.writer = mapper.writer(new DefaultPrettyPrinter());
    }

    @Override
    public void addRoutes(Chain chain) {
        chain
            .get("config", this::renderConfig)
            .get("features", this::renderFeatures);
    }

    private void renderConfig(Context ctx) {
        ObjectNode configNodeCopy = configBinder.getRootNode().deepCopy();
        configRefs.forEach(ref -> {
            // The ref path is a JSON pointer such as "/server/http". A path absent from the tree
            // yields a missing node rather than null.
            JsonNode pathNode = configNodeCopy.at(JsonPointer.compile(ref.path()));
            if (pathNode.isMissingNode()) {
                ObjectNode node = configNodeCopy;
                // substring(1) drops the leading slash, so "/server/http" gives the segments
                // "server" and "http". An existing object child is reused. A missing or non-object
                // child is replaced by a new empty object through putObject.
                for (String p : ref.path().substring(1).split("/")) {
                    JsonNode child = node.get(p);
                    node = child instanceof ObjectNode ? (ObjectNode) child : node.putObject(p);
                }
                pathNode = node;
            }
            // If the pointer resolves to an existing value that is not an object, this cast throws
            // ClassCastException.
            ObjectNode objectNode = (ObjectNode) pathNode;
            // convertValue returns null for a null bound value, so the fallback below gives the
            // "@binding" an empty object.
            ObjectNode binding = mapper.convertValue(ref.binding().value, ObjectNode.class);
            if (binding == null) {
                binding = mapper.createObjectNode();
            }

            // Put after conversion, so it overwrites any "@type" property the bound value itself
            // produced.
            binding.put("@type", ref.type().toString());

            objectNode.set("@binding", binding);
            // For a fault whose property name looks secret, the entry holds the property name plus
            // a marker instead of the fault message.
            if (!ref.binding().faults.isEmpty()) {
                objectNode.withArray("@faults").addAll(
                    CollectionTransforms.transformCollection(ref.binding().faults, (f -> objectNode.textNode(isSecretName(f.property) ? f.property + " (messaged masked)" : f.message)))
                );
            }
        });
        Object object = mapper.convertValue(configNodeCopy, Map.class);

        ctx.render(Jackson.json(object, writer));
    }

    private void renderFeatures(Context ctx) {
        // Each descriptor is wrapped and the infos are sorted by key, then grouped by info class.
        // Multimaps.index keeps the input order within each group, so both lists stay sorted.
        ListMultimap<Class<?>, FeatureInfo> index = Multimaps.index(
            FluentIterable.from(features)
                .transform(feature -> feature instanceof ConfigurableFeatureDescriptor ? new ConfigurableFeatureInfo((ConfigurableFeatureDescriptor<?>) feature) : new FeatureInfo(feature))
                .toSortedList(Comparator.comparing(i -> i.key)),
            i -> i instanceof ConfigurableFeatureInfo ? ConfigurableFeatureInfo.class : FeatureInfo.class
        );
        // index.get returns an empty list for a group with no entries, so both keys always appear
        // in the output.
        ctx.render(Jackson.json(
            ImmutableMap.of(
                "features", index.get(FeatureInfo.class),
                "configurableFeatures", index.get(ConfigurableFeatureInfo.class)
            ),
            writer
        ));
    }

    /**
     * The match ignores case. "apiToken" lowers to "apitoken", which ends with "token", so it
     * counts as secret. "tokenCount" does not, because only the suffix is checked for "token".
     */
    static boolean isSecretName(String name) {
        String l = name.toLowerCase(Locale.ROOT);
        return l.contains("secret") || l.contains("password") || l.endsWith("token");
    }

    @SuppressWarnings("unused")
    @KeepProperties
    static class FeatureInfo {
        public final Class<? extends FeatureDescriptor> featureClass;
        public final String key;
        public final boolean enabled;
        public final boolean optional;
        public final boolean requestOverridable;
        public final boolean exposeToUi;

        FeatureInfo(FeatureDescriptor feature) {
            this.featureClass = feature.featureClass();
            this.key = feature.key();
            this.enabled = feature.isEnabled();
            this.optional = feature.isOptional();
            this.requestOverridable = feature.isRequestOverridable();
            this.exposeToUi = feature.isExposeToUi();
        }

    }

    @SuppressWarnings("unused")
    @KeepProperties
    static final class ConfigurableFeatureInfo extends FeatureInfo {
        public final Class<?> confClass;
        public final Object conf;

        ConfigurableFeatureInfo(ConfigurableFeatureDescriptor<?> feature) {
            super(feature);
            // Resolves the first type parameter of ConfigurableFeatureDescriptor as seen from the
            // concrete descriptor class. For example, a descriptor typed as
            // ConfigurableFeatureDescriptor<FooConf> yields FooConf.class.
            this.confClass = TypeToken.of(feature.getClass()).resolveType(ConfigurableFeatureDescriptor.class.getTypeParameters()[0]).getRawType();
            this.conf = feature.conf();
        }
    }

    /**
     * Exists only to carry the "mask" filter id through the Object mix-in. The private constructor
     * means it is never instantiated.
     */
    @JsonFilter("mask")
    static final class MaskFilter {
        private MaskFilter() {
        }
    }

    /**
     * For a secret-looking property, the key stays in the output and only its value becomes "***".
     * Every other property is written unchanged by its own writer.
     */
    static final class MaskingPropertyFilter extends SimpleBeanPropertyFilter {
        @Override
        public void serializeAsField(Object pojo, JsonGenerator jgen, SerializerProvider provider, PropertyWriter writer) throws Exception {
            if (isSecretName(writer.getName())) {
                jgen.writeStringField(writer.getName(), "***");
            }
            else {
                writer.serializeAsField(pojo, jgen, provider);
            }
        }
    }
}
