/*
 * Replaces a Map's generated definition with one describing its entries. The standard object
 * schema loses its property lists, and values are described under additionalProperties and keys
 * under propertyNames, each by reference to its own definition.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.classmate.ResolvedType;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.github.victools.jsonschema.generator.CustomDefinition;
import com.github.victools.jsonschema.generator.SchemaGenerationContext;
import com.github.victools.jsonschema.generator.SchemaKeyword;

import java.util.Map;

/**
 * Schema definition for {@link Map} types: values become {@code additionalProperties},
 * keys become {@code propertyNames}.
 */
public final class ModelDefinitionProvider extends TypedDefinitionProvider {

    public ModelDefinitionProvider() {
        super(Map.class);
    }

    @Override
    protected CustomDefinition createDefinition(ResolvedType type, SchemaGenerationContext ctx) {
        // Index 0 is the key type argument and index 1 the value type argument, following Map<K,
        // V>.
        var keyType = type.getTypeParameters().get(0);
        var valueType = type.getTypeParameters().get(1);

        // Passing this as the provider to skip stops the standard definition from being routed
        // back here.
        ObjectNode node = ctx.createStandardDefinition(type, this);
        // Entries are open-ended, so fixed properties, required names and a minimum count taken
        // from the Map class itself would not fit.
        node.remove(ctx.getKeyword(SchemaKeyword.TAG_PROPERTIES));
        node.remove(ctx.getKeyword(SchemaKeyword.TAG_REQUIRED));
        node.remove(ctx.getKeyword(SchemaKeyword.TAG_PROPERTIES_MIN));

        node.set(ctx.getKeyword(SchemaKeyword.TAG_ADDITIONAL_PROPERTIES), ctx.createDefinitionReference(valueType));
        node.set("propertyNames", ctx.createDefinitionReference(keyType));

        // false keeps the definition from being inlined.
        return new CustomDefinition(
            node,
            false
        );
    }
}
