/*
 * Converts node configuration between YAML text and versioned config models. Writing turns the
 * model into a tree, puts the version number in front, renders YAML and then validates the tree
 * against that version's schema. Reading parses the text into a mapping, reads its version,
 * validates and binds the tree to that version's model, and migrates the model through the
 * registry to the requested version, recording a migration when the numbers differ. Property names
 * are UPPER_UNDERSCORE below version 3 and LOWER_CAMEL from 3 on. A fresh mapper is built on every
 * call.
 */
package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;
import com.fasterxml.jackson.dataformat.yaml.YAMLGenerator;
import com.fasterxml.jackson.dataformat.yaml.snakeyaml.error.MarkedYAMLException;
import com.fasterxml.jackson.datatype.guava.GuavaModule;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;
import com.fasterxml.jackson.module.paramnames.ParameterNamesModule;
import com.google.common.base.CaseFormat;
import com.google.common.collect.Iterables;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_5;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationMarker;
import com.torronix.obfuscation.jackson.ObfuscationSafetyVerificationModule;

import java.io.IOException;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Maps the config file between YAML text and the versioned config models.
 * <p>
 * Models from version 3 on use LOWER_CAMEL property names, older ones UPPER_UNDERSCORE.
 * Older models are migrated to the requested version when read.
 */
public final class NodeConfigSerializer {

	private static final Logger LOG = LoggerFactory.getLogger(NodeConfigSerializer.class);

	/**
	 * This flag only affects logging: in development a schema failure during serialize is also
	 * logged as a warning before it is thrown.
	 */
	private final boolean development;
	/**
	 * The registry resolves a model's version, lists the valid version numbers and performs
	 * migrations between models.
	 */
	private final ModelMigrations<NodeConfigurationMarker, NodeConfigurationFileModel_5> versionRegistry = ConfigModels.registry();

	private NodeConfigSerializer(boolean development) {
		this.development = development;
	}

	public static NodeConfigSerializer forProduction() {
		return new NodeConfigSerializer(false);
	}

	public static NodeConfigSerializer forDevelopment() {
		return new NodeConfigSerializer(true);
	}

	public <V extends NodeConfigurationMarker> String serialize(V configuration) {
		//+ convert the model to a tree
		//+ augment with version integer field
		//+ write as YAML

		@SuppressWarnings("unchecked")
		var latestVersion = (ModelVersion) versionRegistry
			.versionOf(configuration);

		// Naming follows the version being written, e.g. a model whose version number is 2 gets
		// UPPER_UNDERSCORE keys, while one at 5 gets lowerCamel keys.
		var mapper = latestVersion.num() >= 3 ? createLowerCamelMapper() : createUpperUnderscoreMapper();

		String yaml;
		ObjectNode model;
		// The version field is added first, so it heads the YAML output, and setAll then appends
		// the model's properties after it.
		try {
			//+ add version integer field

			model = mapper
				.createObjectNode()
				.put("version", latestVersion.num())
				.setAll(mapper.convertValue(configuration,
					ObjectNode.class));

			yaml = mapper.writeValueAsString(model);

		} catch (JsonProcessingException e) {
			// A conversion or writing failure is raised as IllegalStateException, so it is not a
			// ConfigException.
			throw new IllegalStateException("Failed to serialize config", e);
		}

		try {
			// validate the tree against the schema of its version
			ConfigSchemaValidator.validate(model, latestVersion.versionType(), latestVersion.num());
			return yaml;
		} catch (ConfigValidationException cverr) {
			if (development) {
				LOG.warn("Invalid config YAML on serialization", cverr);
			}
			// The schema error is kept as the cause of the serialization error.
			throw new ConfigSerializationException("Serialization of config produced invalid YAML:\n" + yaml, cverr);
		}
	}

	/**
	 * @param yaml YAML from config file
	 * @return model of latest version of the config model, along with any migration
	 */
	public ModelWithMigration<NodeConfigurationFileModel_5> deserialize(String yaml) {
		// Always targets the registry's latest version, so an older file comes back upgraded with
		// its migration recorded.
		return deserializeVersioned(
			yaml,
			versionRegistry.latestVersion());
	}

	/**
	 * @param yaml             YAML from config file
	 * @param desiredVersion   target version of the model
	 * @param <V>              the desired version model parameterized type
	 * @return model of specified version with the migration if the file had another version
	 */
	public <V extends NodeConfigurationMarker> ModelWithMigration<V> deserializeVersioned(
		String yaml,
		ModelVersion<NodeConfigurationMarker, V> desiredVersion
	) {
		// Null and empty text are rejected before parsing, so the parse step only sees non-empty
		// input.
		Checks.checkNotNull(yaml, () -> "text must not be null");
		Checks.checkArgument(!yaml.isEmpty(), () -> "text must not be empty");

		// A mapper is needed to read the tree before the version is known; after the naming switch
		// the same tree is reused rather than parsed again.
		var mapper = createUpperUnderscoreMapper();
		var yamlModel = parseYaml(yaml, mapper);

		var version = readVersion(yamlModel);

		if (version.num() >= 3) {
			// LOWER_CAMEL format is used from version 3 on
			mapper = createLowerCamelMapper();
		}

		@SuppressWarnings("UnnecessaryLocalVariable")
		var model = migrateAndBind(mapper, yamlModel, version, desiredVersion);

		// E.g. a file at version 4 read for version 5 yields a migration from 4 to 5, while equal
		// numbers yield an empty Optional.
		Optional<NodeConfigMigration> changedVersion = version.num() != desiredVersion.num()
			? Optional.of(Buildable.create(
			NodeConfigMigration.class,
			builder -> builder
				.setToVersion(desiredVersion.num())
				.setFromVersion(version.num())))
			: Optional.<NodeConfigMigration>empty();

		return new ModelWithMigration<>(model, changedVersion);
	}

	@SuppressWarnings({"unchecked", "SameParameterValue"})
	private <C extends NodeConfigurationMarker, D extends NodeConfigurationMarker> D migrateAndBind(
		ObjectMapper mapper,
		ObjectNode objectNode,
		ModelVersion<NodeConfigurationMarker, C> currentVersion,
		ModelVersion<NodeConfigurationMarker, D> desiredVersion
	) {
		// The tree is first bound to the model of its own version, and the registry then migrates
		// that model to the desired version.
		var currModel = bindModel(
			mapper,
			objectNode,
			currentVersion);

		return versionRegistry.migrate(currModel, desiredVersion);
	}

	private NodeConfigurationFileModel_5 bindToLatest(
		ObjectMapper mapper,
		ObjectNode objectNode,
		ModelVersion<NodeConfigurationMarker, ?> version
	) {
		var model = bindModel(
			mapper,
			objectNode,
			version);

		return versionRegistry.upgrade(model);
	}

	private ModelVersion<NodeConfigurationMarker, ?> readVersion(ObjectNode objectNode) {
		var versionNode = objectNode.get("version");

		// A missing field gets a message that names the latest version number to add.
		if (versionNode == null) {
			throw configError("The format version is missing; please add 'version: " + versionRegistry.latestVersionNumber() + "' to the top of the file.");
		}

		// Only an integer node passes, so a quoted "5", a 5.0 or a number too large for int is
		// reported as invalid, with the valid numbers listed.
		if (!versionNode.isInt()) {
			throw invalidVersionError(versionNode);
		}

		var versionNumber = versionNode.asInt();

		// The version is checked against the registry's number list first; the empty case of
		// findVersion is a second guard with the same error.
		if (!versionRegistry.versionNumbers().contains(versionNumber)) {
			throw invalidVersionError(versionNumber);
		}

		return versionRegistry
			.findVersion(versionNumber)
			.orElseThrow(() -> invalidVersionError(versionNumber));
	}

	private ConfigValidationException invalidVersionError(Object version) {
		// E.g. if versions 3, 4 and 5 are registered, the message ends with "expected one of [3,
		// 4, 5]."
		var numList = Iterables.transform(versionRegistry.versionNumbers(), number -> Integer.toString(number.intValue()));
		var expectedNumList = "[" + String.join(", ", numList) + "]";
		return configError("The 'version' value " + version + " is invalid; expected one of " + expectedNumList + ".");
	}

	private static ObjectNode parseYaml(String text, ObjectMapper mapper) {
		try {
			var treeMaybe = mapper.readTree(text);

			// A scalar or sequence document is rejected because the version field and the
			// properties need a mapping at the top level.
			if (!(treeMaybe instanceof ObjectNode)) {
				throw new ConfigValidationException("The content is not a YAML mapping (i.e. dictionary/hash).");
			}

			return (ObjectNode) treeMaybe;

		} catch (MarkedYAMLException ymlError) {
			var mark = ymlError.getProblemMark();
			throw new ConfigValidationException(
				String.format(
					"The content is not valid YAML: %s @ line %s, column %s.",
					ymlError.getProblem(),
					mark.getLine() + 1,
					mark.getColumn() + 1));
		} catch (IOException ioError) {
			// Other I/O failures become serialization errors; the mapping rejection above is
			// unchecked and is not caught here.
			throw wrapException("Failed to parse config file content", ioError);
		}
	}

	private static <T extends NodeConfigurationMarker> T bindModel(
		ObjectMapper mapper,
		ObjectNode objectNode,
		ModelVersion<NodeConfigurationMarker, T> version
	) {
		try {
			// Validation sees the tree with its version field. The field is then removed in place,
			// which changes the caller's tree, before binding, where unknown properties are
			// failures.
			ConfigSchemaValidator.validate(objectNode, version.versionType(), version.num());
			objectNode.remove("version");

			return mapper.convertValue(objectNode, version.versionType());
		} catch (ConfigException cerr) {
			// Config errors from validation pass through unchanged; any other exception from
			// binding is wrapped as a serialization error.
			throw cerr;
		} catch (Exception exception) {
			throw wrapException("Failed to bind config file content to model", exception);
		}
	}

	private static ConfigValidationException configError(String message) {
		return new ConfigValidationException(message);
	}

	private static ConfigSerializationException wrapException(String message, Exception cause) {
		return new ConfigSerializationException(message, cause);
	}

	private static ObjectMapper createLowerCamelMapper() {
		return createBaseMapper().registerModule(new CaseFormatNamingModule(CaseFormat.LOWER_CAMEL));
	}

	private static ObjectMapper createUpperUnderscoreMapper() {
		return createBaseMapper().registerModule(new CaseFormatNamingModule(CaseFormat.UPPER_UNDERSCORE));
	}

	private static ObjectMapper createBaseMapper() {
		// Writer settings: no document start marker, quotes only where needed, number-like strings
		// kept quoted so they read back as strings, and no native YAML type ids.
		var yamlFactory =
			new YAMLFactory()
				.configure(YAMLGenerator.Feature.WRITE_DOC_START_MARKER, false)
				.configure(YAMLGenerator.Feature.MINIMIZE_QUOTES, true)
				.configure(YAMLGenerator.Feature.ALWAYS_QUOTE_NUMBERS_AS_STRINGS, true)
				.configure(YAMLGenerator.Feature.USE_NATIVE_TYPE_ID, false);

		// Unknown properties fail reading, so a misspelled key is reported rather than ignored;
		// beans with no properties can still be written.
		return new ObjectMapper(yamlFactory)
			.enable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
			.disable(SerializationFeature.FAIL_ON_EMPTY_BEANS)
			.registerModule(new ParameterNamesModule())
			.registerModule(new Jdk8Module())
			.registerModule(new GuavaModule())
			.registerModule(new ObfuscationSafetyVerificationModule())
			.registerModule(new ConfigTypeModule());
	}

}
