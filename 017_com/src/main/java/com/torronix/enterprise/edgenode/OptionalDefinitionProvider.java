/*
 * Turns Jackson polymorphic-type annotations into JSON Schema. A class with @JsonTypeName gets its
 * standard definition plus a type property fixed to that name; the property's name comes from the
 * one @JsonTypeInfo found on the class or its supertypes. A class with @JsonSubTypes or
 * @JsonTypeInfo becomes a dispatcher instead: the type property must be one of the subtype names,
 * and one if/then branch per name points to that subtype's definition. Only name-based ids held in
 * a property are accepted, and other settings throw.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.classmate.ResolvedType;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;
import com.github.victools.jsonschema.generator.CustomDefinition;
import com.github.victools.jsonschema.generator.CustomDefinitionProviderV2;
import com.github.victools.jsonschema.generator.SchemaGenerationContext;
import com.github.victools.jsonschema.generator.SchemaKeyword;
import com.google.common.collect.Iterables;
import com.google.common.graph.Traverser;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * Generates schema definitions for types using {@link JsonTypeName}, {@link JsonSubTypes}
 * and {@link JsonTypeInfo}, with the type name held in the {@link JsonTypeInfo#property()} property.
 */
public final class OptionalDefinitionProvider implements CustomDefinitionProviderV2 {

    @Nullable
    @Override
    public CustomDefinition provideCustomSchemaDefinition(ResolvedType javaType, SchemaGenerationContext context) {
        JsonTypeName typeNameAnnotation = javaType.getErasedType().getAnnotation(JsonTypeName.class);
        if (typeNameAnnotation != null) {
            return definitionForNamedType(javaType, context, typeNameAnnotation.value());
        } else {
            JsonSubTypes subTypesAnnotation = javaType.getErasedType().getAnnotation(JsonSubTypes.class);
            JsonTypeInfo typeInfoAnnotation = javaType.getErasedType().getAnnotation(JsonTypeInfo.class);
            // A class with only one of the two annotations still goes this way, so
            // subtypesDefinition can reject the incomplete pair.
            if (typeInfoAnnotation != null || subTypesAnnotation != null) {
                return subtypesDefinition(context, subTypesAnnotation, typeInfoAnnotation);
            } else {
                // No other supported annotations, fall back to default behaviour.
                return null;
            }
        }
    }

    private CustomDefinition definitionForNamedType(ResolvedType javaType, SchemaGenerationContext context, String typeName) {
        // The annotation usually sits on the base type, so the lookup walks up the hierarchy.
        JsonTypeInfo typeInfo = findTypeInfo(javaType);
        if (typeInfo == null) {
            throw new UnsupportedOperationException("missing JsonTypeInfo on " + javaType);
        }

        validateTypeInfo(typeInfo);

        String propertyName = typeInfo.property();

        // Passing this as the provider to skip stops the standard definition from coming back to
        // this method.
        ObjectNode standardDefinition = context.createStandardDefinition(javaType, this);

        // Move properties to the end, with the type name property first
        ObjectNode properties = (ObjectNode) standardDefinition.remove(context.getKeyword(SchemaKeyword.TAG_PROPERTIES));
        // After the remove, withObject creates an empty properties object at the end of the
        // definition. The type property goes in first so it leads, and the original properties
        // follow it.
        ObjectNode newProperties = standardDefinition.<ObjectNode>withObject("/" + context.getKeyword(SchemaKeyword.TAG_PROPERTIES));
        newProperties
            .withObject("/" + propertyName)
            .put(context.getKeyword(SchemaKeyword.TAG_CONST), typeName);

        if (properties != null) {
            newProperties.setAll(properties);
        }

        // YES lets the generator still apply its collected attributes to this definition.
        return new CustomDefinition(standardDefinition, CustomDefinition.DefinitionType.STANDARD, CustomDefinition.AttributeInclusion.YES);
    }

    @Nullable
    private static JsonTypeInfo findTypeInfo(ResolvedType javaType) {
        Class<?> erasedType = javaType.getErasedType();
        // Keys are annotations, which compare by their values, so an identical @JsonTypeInfo found
        // on several classes counts once. Example: a base class and its interface with the same
        // settings give one entry, while differing settings give two and fail below.
        Map<JsonTypeInfo, Class<?>> sink = new HashMap<>(1);
        hierarchyOf(erasedType).forEach(c -> {
            JsonTypeInfo annotation = c.getAnnotation(JsonTypeInfo.class);
            if (annotation != null) {
                sink.put(annotation, c);
            }
        });

        if (sink.isEmpty()) {
            return null;
        }

        if (sink.size() == 1) {
            return Iterables.getFirst(sink.entrySet(), null).getKey();
        }

        // sink.values() names the classes that carry the conflicting annotations.
        throw new IllegalStateException("Overlapping JsonTypeInfo: " + sink.values());
    }

    private static CustomDefinition subtypesDefinition(
        SchemaGenerationContext
        context,
        @Nullable
        JsonSubTypes
            subtypesAnnotation,
        @Nullable
        JsonTypeInfo
            typeInfoAnnotation) {
        if (typeInfoAnnotation == null) {
            throw new IllegalStateException("Missing JsonTypeInfo");
        }

        if (subtypesAnnotation == null) {
            throw new IllegalStateException("Missing JsonSubTypes");
        }

        validateTypeInfo(typeInfoAnnotation);

        String propertyName = typeInfoAnnotation.property();
        // The property name is written into the schema, so a blank one is rejected.
        if (propertyName.isBlank()) {
            throw new UnsupportedOperationException("default property name is not supported");
        }

        // Each subtype must carry a non-empty @JsonTypeName; the map pairs that name with a
        // reference to the subtype's own definition, which the generator fills in.
        Map<String, ObjectNode> typeNameToRef = CollectionUtils.buildImmutableMap(builder -> {
            JsonSubTypes.Type[] types = subtypesAnnotation.value();
            for (JsonSubTypes.Type type : types) {
                Class<?> subtype = type.value();
                ResolvedType resolve = context.getTypeContext().resolve(subtype);
                builder.put(
                    typeNameOf(subtype),
                    context.createDefinitionReference(resolve)
                );
            }
        });

        ObjectNode root = context.getGeneratorConfig().createObjectNode();
        // Example: subtypes named "a" and "b" with property "kind" give properties.kind.enum
        // ["a","b"], required ["kind"], and allOf entries such as: if kind is const "a", then the
        // reference to the first subtype.
        root.put(context.getKeyword(SchemaKeyword.TAG_TYPE), context.getKeyword(SchemaKeyword.TAG_TYPE_OBJECT))
            .<ObjectNode>withObject("/" + context.getKeyword(SchemaKeyword.TAG_PROPERTIES))
            .<ObjectNode>withObject("/" + propertyName)
            .withArray(context.getKeyword(SchemaKeyword.TAG_ENUM))
            .addAll(CollectionUtils.transformCollection(
                typeNameToRef.keySet(),
                TextNode::new
            ));

        root.withArray(context.getKeyword(SchemaKeyword.TAG_REQUIRED))
            .add(propertyName);

        // One if/then per name means a value is checked only against the subtype its type name
        // selects.
        ArrayNode allofArrayNode = root.withArray(context.getKeyword(SchemaKeyword.TAG_ALLOF));
        typeNameToRef.forEach(
            (typeName, thenNode) -> {
                ObjectNode ifThenNode = allofArrayNode.addObject();
                ifThenNode.<ObjectNode>withObject("/" + context.getKeyword(SchemaKeyword.TAG_IF))
                    .withObject("/" + context.getKeyword(SchemaKeyword.TAG_PROPERTIES))
                    .withObject("/" + propertyName)
                    .put(context.getKeyword(SchemaKeyword.TAG_CONST), typeName);
                ifThenNode.set(context.getKeyword(SchemaKeyword.TAG_THEN), thenNode);
            }
        );

        // NO keeps collected attributes off this dispatcher definition.
        return new CustomDefinition(
            root,
            CustomDefinition.DefinitionType.STANDARD,
            CustomDefinition.AttributeInclusion.NO
        );
    }

    /**
     * Rejects any id strategy other than logical names and any placement other than a plain
     * property, since the schema models only a name held in a property.
     */
    private static void validateTypeInfo(@Nonnull JsonTypeInfo typeInfoAnnotation) {
        if (typeInfoAnnotation.use() != JsonTypeInfo.Id.NAME) {
            throw new UnsupportedOperationException(JsonTypeInfo.Id.NAME + " is the only supported “use” strategy");
        }
        if (typeInfoAnnotation.include() != JsonTypeInfo.As.PROPERTY) {
            throw new UnsupportedOperationException(JsonTypeInfo.As.PROPERTY + " is the only supported “as” strategy");
        }
    }

    private static String typeNameOf(Class<?> erasedTargetType) {
        JsonTypeName annotation = erasedTargetType.getAnnotation(JsonTypeName.class);
        if (annotation != null && !annotation.value().isEmpty()) {
            return annotation.value();
        } else {
            throw new IllegalArgumentException("no JsonTypeName for " + erasedTargetType);
        }
    }

    /**
     * Breadth-first traversal of the given class and its supertypes.
     */
    public static Iterable<Class<?>> hierarchyOf(Class<?> baseClass) {
        // The successor function lists interfaces before the superclass. An interface has no
        // superclass, so only its superinterfaces follow it. Guava's traverser visits each class
        // once, even when several paths reach it.
        var traverser = Traverser.forGraph((Class<?> clazz) -> {
            Class<?> superclass = clazz.getSuperclass();
            var interfaces = Arrays.asList(clazz.getInterfaces());
            return superclass == null ? interfaces : Iterables.concat(interfaces, Collections.singleton(superclass));
        });
        // Breadth-first order puts nearer supertypes earlier; findTypeInfo collects them all and
        // does not depend on the order.
        return traverser.breadthFirst(baseClass);
    }

}
