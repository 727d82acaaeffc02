/*
 * Validates a configuration JSON tree against the schema that ConfigSchemas generates for the
 * given model type and version, using the networknt draft 7 validator. When any error is reported,
 * ValidationErrors turns each message into a sentence naming the offending property and throws
 * them all together as one ConfigValidationException.
 */
package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.base.Function;
import com.networknt.schema.JsonMetaSchema;
import com.networknt.schema.JsonSchemaFactory;
import com.networknt.schema.SpecVersion;
import com.networknt.schema.ValidationMessage;
import com.networknt.schema.ValidatorTypeCode;
import com.torronix.buildcache.node.config.file.model.model.HexDigest;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationMarker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

/**
 * Validates configurations against the JSON schema generated for their model type.
 */
public final class ConfigValidator {
    /**
     * The schema and the validator factory are rebuilt on every call, and nothing is kept between
     * validations. The method returns normally only when the error set is empty.
     */
    public static void validate2(JsonNode source, Class<? extends NodeConfigurationMarker> modelType, int version) throws ConfigValidationException {
        JsonNode schema = ConfigSchemas.buildSchema(modelType, version);

        JsonMetaSchema schemaDraft7 = JsonMetaSchema.builder(JsonMetaSchema.getV7())
            .build();
        JsonSchemaFactory factory = JsonSchemaFactory.builder(JsonSchemaFactory.getInstance(SpecVersion.VersionFlag.V7))
            .metaSchema(schemaDraft7)
            .build();

        Set<ValidationMessage> errors = factory.getSchema(schema, ValidationPaths.rootUri()).validate(source);
        if (!errors.isEmpty()) {
            throw ValidationErrors.toException(errors);
        }
    }

    private ConfigValidator() {}

    /**
     * This class encapsulates handling of a set of validation errors returned by networknt JSON schema validator.
     */
    static final class ValidationErrors {
        /**
         * These are the error codes that messages are compared against; any other code gets the
         * generic "is invalid" wording.
         */
        private static final String additionalPropertiesCode = ValidatorTypeCode.ADDITIONAL_PROPERTIES.getErrorCode();
        private static final String requiredCode = ValidatorTypeCode.REQUIRED.getErrorCode();
        private static final String patternCode = ValidatorTypeCode.PATTERN.getErrorCode();

        private ValidationErrors() {}

        /**
         * This method always throws; its return type lets a caller write throw toException(...).
         * Each message becomes one sentence. For example, an additionalProperties error reads
         * "Property 'x' is not a config property.", where x is the path that ValidationPaths
         * extracts.
         */
        static ConfigValidationException toException(Set<ValidationMessage> messages) {
            Collection<String> errors = Iterables2.transform(messages, (Function<ValidationMessage, String>) message -> {
                PropertyError property = new PropertyError(message);
                String code = message.getCode();
                if (code.equals(additionalPropertiesCode)) {
                    return "Property '" + property.property + "' is not a config property.";
                } else if (code.equals(requiredCode)) {
                    return "Property '" + property.property + "' is missing but it is required.";
                } else if (code.equals(patternCode) && matchesArgument(message.getArguments(), HexDigest.HEX_PATTERN.value())) {
                    return "Property '" + property.property + "' is invalid: must be a hexadecimal string.";
                } else {
                    return "Property '" + property.property + "' is invalid: " + property.reason + ".";
                }
            });
            throw new ConfigValidationException(new ArrayList<>(errors));
        }

        private static boolean matchesArgument(@Nullable Object[] arguments, String arg) {
            // Matches only an array of exactly one argument that equals arg. A null array, or one
            // with any other length, never matches.
            return arguments != null && arguments.length == 1 && arguments[0].equals(arg);
        }

        private static class PropertyError {
            private static final String separator = ": ";

            final String property;
            final String reason;

            /**
             * Keeps everything after the first ": " as the reason, so "a: b: c" gives "b: c". A
             * message without the separator aborts the whole conversion with an
             * IllegalStateException.
             */
            public PropertyError(ValidationMessage v) {
                String message = v.getMessage();
                int separatorIndex = message.indexOf(separator);
                if (separatorIndex == -1) {
                    throw new IllegalStateException("Unexpected validation message: " + message);
                }
                this.property = ValidationPaths.propertyPath(v);
                this.reason = message.substring(separatorIndex + separator.length());
            }
        }
    }
}
