/*
 * Builds the schema definition for the root config model type and adds a version property whose
 * value must equal the given version. It wraps the standard definition and reorders the properties
 * so that version comes first.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.classmate.ResolvedType;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.github.victools.jsonschema.generator.CustomDefinition;
import com.github.victools.jsonschema.generator.SchemaGenerationContext;
import com.github.victools.jsonschema.generator.SchemaKeyword;

final class VersionedDefinitionProvider extends TypedDefinitionProvider {

    private final int version;

    static VersionedDefinitionProvider create(Class<? extends NodeCacheUserMarker> type, int version) {
        return new VersionedDefinitionProvider(type, version);
    }

    private VersionedDefinitionProvider(Class<? extends NodeCacheUserMarker> type, int version) {
        super(type);
        this.version = version;
    }

    @Override
    protected CustomDefinition createDefinition(ResolvedType javaType, SchemaGenerationContext ctx) {
        // Passing this as the provider to skip makes the library build the normal object
        // definition instead of calling back into this provider.
        ObjectNode node = ctx.createStandardDefinition(javaType, this);
        // The properties are removed and added back after version, so version is listed first in
        // the schema.
        ObjectNode properties = (ObjectNode) node.remove(ctx.getKeyword(SchemaKeyword.TAG_PROPERTIES));
        ObjectNode updatedProperties = node.withObject("/" + ctx.getKeyword(SchemaKeyword.TAG_PROPERTIES));
        ObjectNode versionNode = updatedProperties.withObject("/version");
        versionNode
            .put(ctx.getKeyword(SchemaKeyword.TAG_CONST), version)
            .put(
                ctx.getKeyword(SchemaKeyword.TAG_DESCRIPTION),
                String.format("The version of the config file model (must be %d).", version)
            );
        // A model with no properties still gets the version property.
        if (properties != null) {
            updatedProperties.setAll(properties);
        }
        // version is always required. For version 3 the file must contain "version": 3, and any
        // other number fails the const.
        node.withArray(ctx.getKeyword(SchemaKeyword.TAG_REQUIRED)).add("version");
        // false means the definition is not inlined, so it can be referenced from elsewhere in the
        // schema.
        return new CustomDefinition(node, false);
    }
}
