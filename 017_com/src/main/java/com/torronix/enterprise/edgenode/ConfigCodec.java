/*
 * Translates node configuration models to and from YAML text that carries a top-level integer
 * 'version' key. Two static mappers share one YAML setup and differ only in enum case style, and
 * the version number picks between them: upper underscore below 3, lower camel from 3 on.
 * Serialization writes the version plus the model's fields, then validates the tree it wrote.
 * Deserialization parses the text as a generic tree and reads the version from it. It then
 * validates the tree, binds it to that version's model type and asks the version registry to
 * migrate the result to the requested version.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;
import com.fasterxml.jackson.dataformat.yaml.YAMLGenerator;
import com.fasterxml.jackson.dataformat.yaml.snakeyaml.error.Mark;
import com.fasterxml.jackson.dataformat.yaml.snakeyaml.error.MarkedYAMLException;
import com.fasterxml.jackson.datatype.guava.GuavaModule;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;
import com.fasterxml.jackson.module.paramnames.ParameterNamesModule;
import com.google.common.base.CaseFormat;
import com.google.common.collect.Iterables;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_5;
import com.torronix.obfuscation.jackson.ObfuscationSafetyVerificationModule;

import java.io.IOException;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The master of config-related translations.
 */
public final class ConfigCodec {
    private static final Logger LOGGER = LoggerFactory.getLogger(ConfigCodec.class);

    /**
     * Uses the upper-underscore enum style, and also does the first, version-agnostic parse in
     * deserialize.
     */
    private static final ObjectMapper mapper = createUpperUnderscoreMapper();
    private static final ObjectMapper lowerCamelMapper = createLowerCamelMapper();

    /**
     * Only adds a warning log when serialization produces invalid output; the exception is thrown
     * in both modes.
     */
    private final boolean development;

    /**
     * Maps model classes and version numbers to each other and performs migrations between
     * versions.
     */
    private final VersionedModel<NodeCacheUserMarker, NodeConfigurationFileModel_5> versionRegistry = ConfigModelRegistry.registry();

    private ConfigCodec(boolean development) {
        this.development = development;
    }

    /**
     * Creates a {@link ConfigCodec} ready for use in production.
     */
    public static ConfigCodec create() {
        return new ConfigCodec(false);
    }

    /**
     * Creates a {@link ConfigCodec} that additionally logs invalid YAML produced on serialization, to aid in development.
     */
    public static ConfigCodec createDevelopment() {
        return new ConfigCodec(true);
    }

    /**
     * Throws IllegalStateException when Jackson cannot write the tree. Throws
     * ConfigProcessingException, with the produced YAML in its message, when the written tree
     * fails validation.
     */
    public <V extends NodeCacheUserMarker> String serialize(V configuration) {
        var modelVersion = versionRegistry.findVersionOf(configuration);
        // format versions from 3 on use lower camel case
        ObjectMapper objectMapper = modelVersion.versionNumber() >= 3 ? lowerCamelMapper : mapper;
        ObjectNode parsedNode;
        String result;

        try {
            // 'version' is put first so it leads the output; setAll then adds the model's
            // properties and replaces a 'version' entry if the model converts to one.
            parsedNode = (ObjectNode) objectMapper.createObjectNode()
                    .put("version", modelVersion.versionNumber())
                    .setAll(objectMapper.convertValue(configuration, ObjectNode.class));

            result = objectMapper.writeValueAsString(parsedNode);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException("Failed to serialize config", e);
        }

        // Validation runs after writing so the error message can quote the YAML that was produced.
        try {
            ConfigValidator.validate(parsedNode, modelVersion.versionType(), modelVersion.versionNumber());
            return result;
        } catch (InvalidConfigException invalid) {
            if (development) {
                LOGGER.warn("Invalid config YAML on serialization", invalid);
            }
            throw new ConfigProcessingException("Serialization of config produced invalid YAML:\n" + result, invalid);
        }
    }

    /**
     * Deserializes the parsed config to the desired version.
     *
     * @param text
     *   config file content to be parsed
     * @param desiredVersion
     *   version of config to load
     * @return Result of deserialization, the config model plus an optional migration if one had been performed
     */
    public <V extends NodeCacheUserMarker> ConfigLoadResult<V> deserialize(String text, ModelVersion<NodeCacheUserMarker, V> desiredVersion) {
        Checks.checkNotNull(text, () -> "text must not be null");
        Checks.checkArgument(!text.isEmpty(), () -> "text must not be empty");

        // We need to parse it twice: we parse the generic YAML here so we can read the version and
        // then we parse that YAML and bind/cast it to version-specific model

        ObjectMapper objectMapper = mapper;
        // The first parse only needs a tree to read the version from; the enum case style matters
        // at binding time.
        ObjectNode parsedConfig = parseYaml(text, objectMapper);

        var configVersion = readVersion(parsedConfig);
        // Example: 'version: 4' switches to the lower-camel mapper, while 'version: 2' keeps the
        // upper-underscore one.
        if (configVersion.versionNumber() >= 3) {
            objectMapper = lowerCamelMapper;
        }
        V loadedModel = bindAndMigrate(objectMapper, parsedConfig, configVersion, desiredVersion);

        // A Migration is reported only when the file's version differs from the requested one. For
        // example, a version 2 file loaded as version 4 gives fromVersion 2 and toVersion 4, and
        // equal versions give an empty Optional.
        return new ConfigLoadResult<>(
                loadedModel,
                configVersion.versionNumber() != desiredVersion.versionNumber()
                        ? Optional.of(BuildableValue.build(Migration.class, builder -> builder
                                .toVersion(desiredVersion.versionNumber())
                                .fromVersion(configVersion.versionNumber())
                        ))
                        : Optional.empty()
        );
    }

    /**
     * Deserializes the parsed config to the latest version.
     *
     * <p>This is useful as a convenience for production code that only works with the latest version internally, but
     * should transparently support mapping older versions of config.
     */
    public ConfigLoadResult<NodeConfigurationFileModel_5> deserialize(String text) {
        // The result carries the latest model type whatever version the file was written in.
        return deserialize(text, versionRegistry.latestVersion());
    }

    /**
     * The registry migration returns the desired version's model, and the unchecked cast relies on
     * that.
     */
    private <C extends NodeCacheUserMarker, D extends NodeCacheUserMarker> D bindAndMigrate(
            ObjectMapper mapper,
            ObjectNode parsedConfig,
            ModelVersion<NodeCacheUserMarker, C> configVersion,
            ModelVersion<NodeCacheUserMarker, D> desiredVersion) {
        return (D) versionRegistry.migrateTo(bindModel(mapper, parsedConfig, configVersion), desiredVersion);
    }

    /**
     * Follows the same path as bindAndMigrate, with the registry's latest version as the target.
     */
    private NodeConfigurationFileModel_5 bind(ObjectMapper mapper, ObjectNode parsedConfig, ModelVersion<NodeCacheUserMarker, ?> configVersion) {
        return versionRegistry.migrateToLatest(bindModel(mapper, parsedConfig, configVersion));
    }

    /**
     * Checks run in order: the key is present, the node is an integer, and the number is
     * registered. Each failure is an InvalidConfigException. A quoted '3' or a 3.5 fails the
     * integer check.
     */
    private ModelVersion<NodeCacheUserMarker, ?> readVersion(ObjectNode parsedConfig) {
        JsonNode versionElement = parsedConfig.get("version");
        if (versionElement == null) {
            String message = "The format version is missing; please add 'version: " + versionRegistry.latestVersionNumber() + "' to the top of the file.";
            throw configError(message);
        }

        if (!versionElement.isInt()) {
            throw invalidVersionError(versionElement);
        }

        int version = versionElement.asInt();
        if (!versionRegistry.versionNumbers().contains(version)) {
            throw invalidVersionError(version);
        }

        return versionRegistry.findVersion(version).orElseThrow(() -> invalidVersionError(version));
    }

    /**
     * Lists every registered version number inside brackets; a registry holding 1, 2 and 3 yields
     * '[1, 2, 3]'.
     */
    private InvalidConfigException invalidVersionError(Object version) {
        String versionsString = "[" + String.join(", ", Iterables.transform(versionRegistry.versionNumbers(), number -> Integer.toString(number))) + "]";
        return configError("The 'version' value " + version + " is invalid; expected one of " + versionsString + ".");
    }

    /**
     * Text that parses but is not a mapping, such as a list or a bare scalar, is rejected as
     * invalid config rather than as a processing failure.
     */
    private static ObjectNode parseYaml(String text, ObjectMapper objectMapper) {
        try {
            JsonNode node = objectMapper.readTree(text);
            if (!(node instanceof ObjectNode)) {
                throw new InvalidConfigException("The content is not a YAML mapping (i.e. dictionary/hash).");
            }

            return ((ObjectNode) node);
        } catch (MarkedYAMLException e) {
            Mark mark = e.getProblemMark();
            throw new InvalidConfigException(
                    String.format("The content is not valid YAML: %s @ line %s, column %s.", e.getProblem(), mark.getLine() + 1, mark.getColumn() + 1)
            );
        } catch (IOException e) {
            // Other read failures are wrapped as processing errors with their cause.
            throw processingError("Failed to parse config file content", e);
        }
    }

    /**
     * Validation sees the tree with its 'version' key still present, and the key is removed only
     * afterwards. parsedConfig is modified in place.
     */
    private static <T extends NodeCacheUserMarker> T bindModel(ObjectMapper mapper, ObjectNode parsedConfig, ModelVersion<NodeCacheUserMarker, T> configVersion) {
        try {
            ConfigValidator.validate(parsedConfig, configVersion.versionType(), configVersion.versionNumber());
            parsedConfig.remove("version"); // needs to be removed to support FAIL_ON_UNKNOWN_PROPERTIES

            return mapper.convertValue(parsedConfig, configVersion.versionType());
        } catch (ConfigException e) {
            throw e;
        } catch (Exception e) {
            throw processingError("Failed to bind config file content to model", e);
        }
    }

    private static InvalidConfigException configError(String message) {
        return new InvalidConfigException(message);
    }

    private static ConfigProcessingException processingError(String message, Exception cause) {
        return new ConfigProcessingException(message, cause);
    }

    private static ObjectMapper createLowerCamelMapper() {
        return createBaseMapper()
                .registerModule(new EnumCaseModule(CaseFormat.LOWER_CAMEL))
        ;
    }

    private static ObjectMapper createUpperUnderscoreMapper() {
        return createBaseMapper()
                .registerModule(new EnumCaseModule(CaseFormat.UPPER_UNDERSCORE))
        ;
    }

    /**
     * Shared settings for both mappers: no '---' document marker, quotes only where needed,
     * number-like strings quoted so they reload as strings, and no YAML type tags.
     */
    private static ObjectMapper createBaseMapper() {
        YAMLFactory factory = new YAMLFactory()
                .configure(YAMLGenerator.Feature.WRITE_DOC_START_MARKER, false)
                .configure(YAMLGenerator.Feature.MINIMIZE_QUOTES, true)
                .configure(YAMLGenerator.Feature.ALWAYS_QUOTE_NUMBERS_AS_STRINGS, true)
                .configure(YAMLGenerator.Feature.USE_NATIVE_TYPE_ID, false)
        ;
        // Unknown keys fail binding, which is why bindModel strips 'version'; models with no
        // properties serialize instead of failing.
        return new ObjectMapper(factory)
                .enable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
                .disable(SerializationFeature.FAIL_ON_EMPTY_BEANS)
                .registerModule(new ParameterNamesModule())
                .registerModule(new Jdk8Module())
                .registerModule(new GuavaModule())
                .registerModule(new ObfuscationSafetyVerificationModule())
                .registerModule(new ConfigJacksonModule())
        ;
    }
}
