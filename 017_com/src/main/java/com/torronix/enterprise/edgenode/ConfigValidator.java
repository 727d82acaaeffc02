/*
 * Validates a raw config tree against the Draft 7 schema generated for a model type and version.
 * Any schema errors are turned into one InvalidConfigException with readable messages. Compiled
 * schemas are cached per type and version pair, so schema generation runs once per pair.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.base.Function;
import com.networknt.schema.Error;
import com.networknt.schema.Schema;
import com.networknt.schema.SchemaRegistry;
import com.networknt.schema.dialect.Dialects;
import com.networknt.schema.keyword.KeywordType;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ConfigValidator {

    private static final SchemaRegistry schemaRegistry =
        SchemaRegistry.withDialect(
            Dialects.getDraft7(),
            builder -> builder.schemaRegistryConfig(SchemaRegistryConfigs.createRegistryConfig())
        );

    /**
     * computeIfAbsent on a ConcurrentHashMap lets concurrent callers share one compiled schema per
     * CacheKey. Nothing in this class removes entries.
     */
    private static final Map<CacheKey, com.networknt.schema.Schema> schemaCache = new ConcurrentHashMap<>();

    public static void validate(JsonNode rawConfig, Class<? extends NodeCacheUserMarker> type, int version) throws InvalidConfigException {
        Schema schema = schemaCache.computeIfAbsent(new CacheKey(type, version), key ->
            schemaRegistry.getSchema(ConfigSchemaGenerator.buildSchema(key.type(), key.version()))
        );
        List<Error> errors = schema.validate(rawConfig);
        // An empty error list returns normally; otherwise throwIfErrors always throws.
        if (!errors.isEmpty()) {
            ValidationErrors.throwIfErrors(errors);
        }
    }

    private ConfigValidator() {}

    record CacheKey(Class<? extends NodeCacheUserMarker> type, int version) {}

    static final class ValidationErrors {
        private static final String additionalPropertiesKeyword = KeywordType.ADDITIONAL_PROPERTIES.getValue();
        private static final String requiredKeyword = KeywordType.REQUIRED.getValue();
        private static final String patternKeyword = KeywordType.PATTERN.getValue();

        private ValidationErrors() {}

        /**
         * Maps each error to one message using the path from SchemaRegistryConfigs. Unknown keys,
         * missing required keys and hex-pattern mismatches get fixed wording. Anything else keeps
         * the library message, as in Property 'x' is invalid: <message>.
         */
        static void throwIfErrors(List<Error> errors) {
            throw new InvalidConfigException(CollectionUtils.transformCollection(errors, (Function<Error, String>) error -> {
                String path = SchemaRegistryConfigs.errorPath(error);
                String message = error.getMessage();
                String messageKey = error.getMessageKey();
                if (messageKey.equals(additionalPropertiesKeyword)) {
                    return "Property '" + path + "' is not a config property.";
                } else if (messageKey.equals(requiredKeyword)) {
                    return "Property '" + path + "' is missing but it is required.";
                } else if (messageKey.equals(patternKeyword) && matchesSingleArgument(error.getArguments(), HexDigest.HEX_PATTERN.getPattern())) {
                    return "Property '" + path + "' is invalid: must be a hexadecimal string.";
                } else {
                    return "Property '" + path + "' is invalid: " + message + ".";
                }
            }));
        }

        /**
         * True only for exactly one argument equal to expected, so a mismatch against any other
         * pattern falls back to the library message.
         */
        private static boolean matchesSingleArgument(@Nullable2 Object[] arguments, String expected) {
            return arguments != null && arguments.length == 1 && arguments[0].equals(expected);
        }
    }
}
