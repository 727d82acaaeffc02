package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.TextNode;
import com.networknt.schema.ExecutionContext;
import com.networknt.schema.Schema;
import com.networknt.schema.SchemaContext;
import com.networknt.schema.SchemaLocation;
import com.networknt.schema.keyword.BaseKeywordValidator;
import com.networknt.schema.keyword.KeywordType;
import com.networknt.schema.path.NodePath;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Checks each property name of an object against a subschema, by wrapping every name as a JSON
 * string node.
 */
public final class PropertyNamesValidator extends BaseKeywordValidator {

    private static final Logger logger = LoggerFactory.getLogger(PropertyNamesValidator.class);

    private final Schema schema;

    public PropertyNamesValidator(
        JsonNode schemaNode,
        SchemaLocation schemaLocation,
        Schema parentSchema,
        SchemaContext schemaContext
    ) {
        super(KeywordType.PROPERTY_NAMES, schemaNode, schemaLocation, parentSchema, schemaContext);
        // The subschema is built once here from the keyword's value and reused for every validated
        // object.
        this.schema = schemaContext.newSchema(schemaLocation, schemaNode, parentSchema);
    }

    @Override
    public void validate(
        ExecutionContext executionContext,
        JsonNode node,
        JsonNode rootNode,
        NodePath instanceLocation
    ) {
        logger.debug("validate({}, {}, {})", node, rootNode, instanceLocation);
        // A node with no fields produces no checks; a non-object node yields no field names.
        node.fieldNames().forEachRemaining(fieldName -> {
            TextNode nameNode = TextNode.valueOf(fieldName);
            // Errors point at the property's own location, so the instance path is extended with
            // the field name.
            schema.validate(executionContext, nameNode, node, instanceLocation.append(fieldName));
        });
    }

    @Override
    public void preloadSchema() {
        // Initializes the subschema's validators ahead of first use.
        this.schema.initializeValidators();
    }

}
