package com.torronix.enterprise.edgenode;

import com.fasterxml.classmate.ResolvedType;
import com.github.victools.jsonschema.generator.CustomDefinition;
import com.github.victools.jsonschema.generator.CustomDefinitionProviderV2;
import com.github.victools.jsonschema.generator.SchemaGenerationContext;

import java.util.function.BiFunction;

/**
 * Supplies a custom schema definition for exactly one Java class and stays silent for every other
 * type.
 */
public abstract class TypedDefinitionProvider implements CustomDefinitionProviderV2 {

    private final Class<?> type;

    protected TypedDefinitionProvider(Class<?> type) {
        this.type = type;
    }

    /**
     * Adapts a lambda into a provider so single-type definitions need no subclass.
     */
    public static TypedDefinitionProvider of(
        Class<?> type,
        BiFunction<? super ResolvedType, ? super SchemaGenerationContext, ? extends CustomDefinition> definitionFunction
    ) {
        return new TypedDefinitionProvider(type) {
            @Override
            protected CustomDefinition createDefinition(ResolvedType javaType, SchemaGenerationContext context) {
                return definitionFunction.apply(javaType, context);
            }
        };
    }

    protected abstract CustomDefinition createDefinition(ResolvedType javaType, SchemaGenerationContext context);

    @Nullable
    @Override
    public CustomDefinition provideCustomSchemaDefinition(ResolvedType javaType, SchemaGenerationContext context) {
        // Matches on the erased type only, so every generic parameterization of the class gets the
        // same definition.
        if (!javaType.getErasedType().equals(this.type)) {
            // Returning null lets the generator fall back to its standard handling for this type.
            return null;
        }
        return createDefinition(javaType, context);
    }

}
