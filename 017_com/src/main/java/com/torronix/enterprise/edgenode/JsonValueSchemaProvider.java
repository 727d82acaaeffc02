/*
 * Gives a type that serializes through a @JsonValue method or field the schema of that member's
 * value, not the schema of the type's own properties. Jackson's introspection finds the accessor
 * on the erased class. Classmate then resolves the same member on the generic type, so type
 * arguments survive in the value type, and the generator builds the definition from that.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.classmate.ResolvedType;
import com.fasterxml.classmate.ResolvedTypeWithMembers;
import com.fasterxml.classmate.members.ResolvedField;
import com.fasterxml.classmate.members.ResolvedMethod;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationConfig;
import com.fasterxml.jackson.databind.introspect.AnnotatedMember;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.github.victools.jsonschema.generator.CustomDefinition;
import com.github.victools.jsonschema.generator.CustomDefinitionProviderV2;
import com.github.victools.jsonschema.generator.SchemaGenerationContext;

import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Schema generation for types whose value is given by a {@code @JsonValue}
 * method or field.
 */
public final class JsonValueSchemaProvider implements CustomDefinitionProviderV2 {

    /**
     * Returning null lets the generator fall back to its standard definition.
     */
    @Nullable
    @Override
    public CustomDefinition provideCustomSchemaDefinition(ResolvedType javaType, SchemaGenerationContext context) {
        ObjectMapper objectMapper = context.getGeneratorConfig().getObjectMapper();
        SerializationConfig cfg = objectMapper.getSerializationConfig();
        JavaType type = objectMapper.constructType(javaType.getErasedType());

        AnnotatedMember annotated = cfg.introspect(type).findJsonValueAccessor();
        if (annotated == null) {
            return null;
        }

        Member member = annotated.getMember();

        // Resolving from javaType rather than the erased class keeps type arguments, so a return
        // type T becomes its bound argument.
        ResolvedTypeWithMembers resolvedTypeWithMembers = context.getTypeContext().resolveWithMembers(javaType);

        final ResolvedType returnType;
        if (member instanceof Method) {
            // Matched by name with no parameters, since a @JsonValue method takes none;
            // orElseThrow raises NoSuchElementException if no resolved method matches.
            ResolvedMethod first = Arrays.stream(resolvedTypeWithMembers.getMemberMethods())
                .filter(m -> m.getRawMember().getParameterCount() == 0 &&
                    m.getName().equals(member.getName()))
                .findFirst()
                .orElseThrow();
            returnType = first.getReturnType();
        } else if (member instanceof Field) {
            ResolvedField field = Arrays.stream(resolvedTypeWithMembers.getMemberFields())
                .filter(f -> f.getName().equals(member.getName()))
                .findFirst()
                .orElseThrow();
            returnType = field.getType();
        } else {
            throw new IllegalStateException("@JsonValue is not method or field");
        }

        // Delegates back to the generator, so the value type goes through whichever providers
        // apply to it.
        ObjectNode valueNode = context.createDefinition(returnType);

        return new CustomDefinition(valueNode);
    }
}
