/*
 * Checks the JSON Schema "pattern" keyword with the joni-based PatternValue, which uses ECMAScript
 * syntax. The pattern text is compiled once in the constructor, and each validate call tests
 * string values against it, adding an error to the execution context when one does not match.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.databind.JsonNode;
import com.networknt.schema.ExecutionContext;
import com.networknt.schema.MessageSourceError;
import com.networknt.schema.Schema;
import com.networknt.schema.SchemaContext;
import com.networknt.schema.SchemaLocation;
import com.networknt.schema.keyword.BaseKeywordValidator;
import com.networknt.schema.keyword.KeywordType;
import com.networknt.schema.path.NodePath;
import com.networknt.schema.utils.JsonType;
import com.networknt.schema.utils.TypeFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PatternKeywordValidator extends BaseKeywordValidator {

    private static final Logger LOGGER = LoggerFactory.getLogger(PatternKeywordValidator.class);

    private final PatternValue pattern;
    private final SchemaContext schemaContext;

    public PatternKeywordValidator(@Nullable JsonNode schemaNode, SchemaLocation schemaLocation, Schema parentSchema, SchemaContext schemaContext) {
        super(KeywordType.PATTERN, schemaNode, schemaLocation, parentSchema, schemaContext);
        this.schemaContext = schemaContext;
        // A missing or non-text keyword value fails when the schema is loaded, not when an
        // instance is validated.
        if (schemaNode == null || !schemaNode.isTextual()) {
            throw new IllegalStateException("non text value for pattern @ " + schemaLocation + ": " + schemaNode);
        }
        this.pattern = PatternValue.compile(schemaNode.textValue());
    }

    @Override
    public void validate(ExecutionContext executionContext, JsonNode node, JsonNode rootNode, NodePath instanceLocation) {
        LOGGER.debug("validate({}, {}, {})", node, rootNode, instanceLocation);
        // Only values the schema library types as strings are tested, and other types pass, as
        // "pattern" applies only to strings. PatternValue.matches searches anywhere in the text,
        // so an unanchored pattern can match a substring.
        if (TypeFactory.getValueNodeType(node, schemaContext.getSchemaRegistryConfig()) == JsonType.STRING
            && !pattern.matches(node.asText())) {
            MessageSourceError.Builder newError = error()
                .evaluationPath(executionContext.getEvaluationPath())
                .instanceNode(node)
                .instanceLocation(instanceLocation)
                .locale(executionContext.getExecutionConfig().getLocale())
                .arguments(pattern.getPattern());
            executionContext.addError(newError.build());
        }
    }
}
