/*
 * Builds the definition of the root configuration model with an extra required property, version,
 * whose const is the version being described. A document is therefore accepted only if it states
 * exactly that version. ConfigSchemas creates one instance per schema build through create,
 * passing the model class and the version.
 */
package com.torronix.enterprise.buildcachenode;

import com.fasterxml.classmate.ResolvedType;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.github.victools.jsonschema.generator.CustomDefinition;
import com.github.victools.jsonschema.generator.SchemaGenerationContext;
import com.github.victools.jsonschema.generator.SchemaKeyword;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationMarker;

final class VersionedDefinitionProvider extends CustomDefinitionProvider {
    /**
     * The value the version property must equal; for example, 5 for a version 5 schema.
     */
    private final int version;

    static VersionedDefinitionProvider create(Class<? extends NodeConfigurationMarker> clazz, int version) {
        return new VersionedDefinitionProvider(clazz, version);
    }

    private VersionedDefinitionProvider(Class<? extends NodeConfigurationMarker> clazz, int version) {
        super(clazz);
        this.version = version;
    }

    @Override
    protected CustomDefinition buildDefinition(ResolvedType javaType, SchemaGenerationContext context) {
        // Passing this provider as the one to ignore makes the generator build the ordinary
        // definition without calling back into this provider, which would otherwise recurse.
        ObjectNode definitionNode = context.createStandardDefinition(javaType, this);
        // The existing properties are detached and then re-added after version, so version is the
        // first property in the output. The result is null when the type has no properties.
        ObjectNode properties = (ObjectNode) definitionNode.remove(context.getKeyword(SchemaKeyword.TAG_PROPERTIES));
        ObjectNode newProperties = definitionNode.withObject("/" + context.getKeyword(SchemaKeyword.TAG_PROPERTIES));
        newProperties.withObject("/version")
            .put(context.getKeyword(SchemaKeyword.TAG_CONST), version)
            .put(context.getKeyword(SchemaKeyword.TAG_DESCRIPTION), String.format("The version of the config file model (must be %d).", version));
        if (properties != null) {
            newProperties.setAll(properties);
        }
        // version is appended to whatever required list the standard definition already has,
        // giving for example ["name", "version"].
        definitionNode
            .withArray(context.getKeyword(SchemaKeyword.TAG_REQUIRED))
            .add("version");
        // Passing false means the definition is not forced inline.
        return new CustomDefinition(definitionNode, false);
    }
}
