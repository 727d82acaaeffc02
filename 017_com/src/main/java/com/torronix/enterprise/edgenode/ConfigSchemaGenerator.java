/*
 * Generates a Draft 7 JSON Schema for a node config model type with the victools generator.
 * buildSchema puts method-level hooks and type-level hooks into one config. The method-level hooks
 * cover properties, required and nullable rules, enums, descriptions and bounds; the type-level
 * hooks cover definition names and custom definitions. It then runs that config with a TypeContext
 * that looks through Optional. The version argument decides both whether enum values are written
 * in lower camel case and which constant the version property must hold. toJsonSchema calls
 * buildSchema with the registry's latest version number and pretty-prints the result, while
 * ConfigValidator calls buildSchema directly for each type and version pair.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.buildcachenode.Description;
import com.fasterxml.classmate.AnnotationConfiguration;
import com.fasterxml.classmate.AnnotationInclusion;
import com.fasterxml.classmate.ResolvedType;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.github.victools.jsonschema.generator.CustomDefinition;
import com.github.victools.jsonschema.generator.CustomDefinitionProviderV2;
import com.github.victools.jsonschema.generator.CustomPropertyDefinition;
import com.github.victools.jsonschema.generator.MethodScope;
import com.github.victools.jsonschema.generator.Option;
import com.github.victools.jsonschema.generator.OptionPreset;
import com.github.victools.jsonschema.generator.SchemaGenerationContext;
import com.github.victools.jsonschema.generator.SchemaGenerator;
import com.github.victools.jsonschema.generator.SchemaGeneratorConfig;
import com.github.victools.jsonschema.generator.SchemaGeneratorConfigBuilder;
import com.github.victools.jsonschema.generator.SchemaKeyword;
import com.github.victools.jsonschema.generator.SchemaVersion;
import com.github.victools.jsonschema.generator.TypeContext;
import com.github.victools.jsonschema.generator.impl.AttributeCollector;
import com.github.victools.jsonschema.generator.impl.DefinitionKey;
import com.github.victools.jsonschema.generator.impl.module.SimpleTypeModule;
import com.github.victools.jsonschema.generator.naming.SchemaDefinitionNamingStrategy;
import com.github.victools.jsonschema.module.jackson.JacksonModule;
import com.github.victools.jsonschema.module.jackson.JacksonOption;
import com.google.common.base.CaseFormat;
import com.google.common.base.Function;
import com.torronix.buildcache.node.config.file.model.model.Sha256HashedSecretString;

import jakarta.validation.constraints.Max;
import jakarta.validation.constraints.Min;

import java.io.UncheckedIOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.hibernate.validator.constraints.URL;
import org.immutables.value.Value;

public final class ConfigSchemaGenerator {

    public static JsonNode buildSchema(Class<? extends NodeCacheUserMarker> schemaType, int version) {
        // Additional properties are forbidden by default, so an unknown key fails validation.
        // Argument-free, non-static, non-void methods become properties, which is how accessor
        // methods of the models turn into schema fields. The SimpleTypeModule maps boxed and
        // primitive int and long to integer, primitive boolean to boolean, and String to string.
        SchemaGeneratorConfigBuilder configBuilder = new SchemaGeneratorConfigBuilder(SchemaVersion.DRAFT_7, new OptionPreset(
                Option.SCHEMA_VERSION_INDICATOR,
                Option.FORBIDDEN_ADDITIONAL_PROPERTIES_BY_DEFAULT,
                Option.MAP_VALUES_AS_ADDITIONAL_PROPERTIES,
                Option.ALLOF_CLEANUP_AT_THE_END,
                Option.FIELDS_DERIVED_FROM_ARGUMENTFREE_METHODS,
                Option.NONSTATIC_NONVOID_NONGETTER_METHODS
            ))

            .with(new JacksonModule(
                JacksonOption.SKIP_SUBTYPE_LOOKUP,
                JacksonOption.IGNORE_TYPE_INFO_TRANSFORM
            ))
            .with(new SimpleTypeModule()
                .withIntegerType(Integer.class)
                .withIntegerType(Integer.TYPE)
                .withIntegerType(Long.class)
                .withIntegerType(Long.TYPE)
                .withBooleanType(Boolean.TYPE)
                .withStringType(String.class)
            );

        OptionalDefinitionProvider optionalDefinitionProvider = new OptionalDefinitionProvider();
        // Method-level rules: methods taking arguments, or marked JsonIgnore or
        // Value.NonAttribute, are skipped. Optional targets are replaced by their content type and
        // marked nullable, and enum-typed members get a custom string enum. Description, Max, Min
        // and URL annotations, found through findAnnotation, add a description, maximum, minimum
        // and uri format. Description lines are joined with newlines, so {"a", "b"} becomes
        // "a\nb".
        configBuilder.forMethods()
            .withTargetTypeOverridesResolver(ConfigSchemaGenerator::resolveOptionalTargets)
            .withArrayUniqueItemsResolver(scope -> {
                // An item scope stands for a collection element, not the collection, so uniqueness
                // is never set there. Only Set-typed members get uniqueItems true; returning null
                // leaves the keyword out.
                if (scope.isFakeContainerItemScope()) {
                    return null;
                }
                if (Set.class.isAssignableFrom(scope.getType().getErasedType())) {
                    return true;
                }
                return null;
            })
            .withIgnoreCheck(scope ->
                scope.getMember().getArgumentCount() > 0 ||
                    scope.getMember().getRawMember().isAnnotationPresent(JsonIgnore.class) ||
                    scope.getMember().getRawMember().isAnnotationPresent(Value.NonAttribute.class)
            )
            .withRequiredCheck(ConfigSchemaGenerator::isRequired)
            .withNullableCheck(scope -> scope.getType().getErasedType().equals(Optional.class))
            .withCustomDefinitionProvider((scope, context) ->
                createEnumDefinition(scope, context, version >= 3)
            )
            .withDescriptionResolver(scope ->
                findAnnotation(scope, Description.class)
                    .map(description -> String.join("\n", Arrays.asList(description.value())))
                    .orElse(null)
            )
            .withInstanceAttributeOverride((node, scope, context) ->
                findAnnotation(scope, Max.class)
                    .ifPresent(max -> node.put(context.getKeyword(SchemaKeyword.TAG_MAXIMUM), max.value())))
            .withInstanceAttributeOverride((node, scope, context) ->
                findAnnotation(scope, Min.class)
                    .ifPresent(min -> node.put(context.getKeyword(SchemaKeyword.TAG_MINIMUM), min.value())))
            .withInstanceAttributeOverride((node, scope, context) ->
                findAnnotation(scope, URL.class)
                    .ifPresent(url -> node.put(context.getKeyword(SchemaKeyword.TAG_FORMAT), "uri")));

        // Type-level rules. Custom definition providers are tried in the order registered here.
        // The last provider throws for any type it does not pass through, so it has to stay after
        // the versioned, Optional, model and pattern providers.
        configBuilder.forTypesInGeneral()
            .withDefinitionNamingStrategy(new SchemaDefinitionNamingStrategy() {
                @Override
                public String getDefinitionNameForKey(DefinitionKey key, SchemaGenerationContext generationContext) {
                    return simpleName(key.getType());
                }

                // Cuts the simple class name at the first underscore and appends type arguments
                // recursively. So NodeConfigurationFileModel_5 becomes NodeConfigurationFileModel,
                // and Map<String, Foo_2> becomes Map<String, Foo>.
                private String simpleName(ResolvedType type) {
                    String s = type.getErasedType().getSimpleName().split("_")[0];
                    List<ResolvedType> typeParameters = type.getTypeParameters();
                    if (!typeParameters.isEmpty()) {
                        s += typeParameters.stream().map(this::simpleName).collect(Collectors.joining(", ", "<", ">"));
                    }
                    return s;
                }
            })
            .withTypeAttributeOverride((node, scope, context) -> {
                // Require non-map objects to have at least one property defined
                boolean isObjectType = node.get(context.getKeyword(SchemaKeyword.TAG_TYPE))
                    .asText()
                    .equals(context.getKeyword(SchemaKeyword.TAG_TYPE_OBJECT));
                // Maps are left out so that an empty map stays valid; their value schema goes
                // under additionalProperties.
                boolean isMap = scope.getType().isInstanceOf(Map.class);
                if (isObjectType && !isMap) {
                    node.put(context.getKeyword(SchemaKeyword.TAG_PROPERTIES_MIN), 1);
                }
            })
            .withCustomDefinitionProvider(VersionedDefinitionProvider.create(schemaType, version))
            .withCustomDefinitionProvider(optionalDefinitionProvider)
            .withDescriptionResolver(scope -> {
                // Type-level descriptions come from a Description annotation on the class itself,
                // with its lines joined by newlines. Without the annotation, no description is
                // written.
                Description description = scope.getType().getErasedType().getAnnotation(Description.class);
                if (description != null) {
                    return String.join("\n", Arrays.asList(description.value()));
                }
                return null;
            })
            .withCustomDefinitionProvider(new ModelDefinitionProvider())
            .withCustomDefinitionProvider(
                createPatternDefinition(
                    Sha256HashedSecretString.class,
                    null,
                    Sha256HashedSecretString.PATTERN
                )
            )
            .withCustomDefinitionProvider(
                createPatternDefinition(
                    HexDigest.class,
                    null,
                    HexDigest.HEX_PATTERN
                )
            )
            .withCustomDefinitionProvider((type, context) -> {
                Class<?> erasedType = type.getErasedType();
                // Types marked with JsonImmutableStyle or JsonValueStyle fall through to standard generation.
                // Collections, maps and map entries are also passed through; every other type
                // reaching this point is treated as an unhandled model type and fails the whole
                // generation.
                if (erasedType.isAnnotationPresent(JsonImmutableStyle.class) || erasedType.isAnnotationPresent(JsonValueStyle.class)) {
                    return null;
                } else if (
                    Collection.class.isAssignableFrom(erasedType)
                        || Map.class.isAssignableFrom(erasedType)
                        || Map.Entry.class.isAssignableFrom(erasedType)
                ) {
                    return null;
                } else {
                    throw new IllegalStateException("Unknown type: " + type);
                }
            });

        SchemaGeneratorConfig config = configBuilder.build();
        // Optional is looked through when deciding about container types
        TypeContext typeContext = new TypeContext(new AnnotationConfiguration.StdConfiguration(AnnotationInclusion.INCLUDE_AND_INHERIT_IF_INHERITED), config) {
            @Override
            public boolean isContainerType(ResolvedType type) {
                // Optional<List<String>> counts as a container because its List argument does, so
                // it is rendered as an array. A plain Optional<String> is not a container.
                if (type.getErasedType() == Optional.class) {
                    return super.isContainerType(type.getTypeParameters().get(0));
                }
                return super.isContainerType(type);
            }

            @Override
            public ResolvedType getContainerItemType(ResolvedType containerType) {
                if (containerType.getErasedType() == Optional.class) {
                    // Returns the item type of the wrapped container, e.g. String for
                    // Optional<List<String>>, to match isContainerType above.
                    return super.getContainerItemType(containerType.getTypeParameters().get(0));
                }
                return super.getContainerItemType(containerType);
            }
        };
        // The generator uses this custom context instead of a default one, so the Optional
        // handling above applies to every member.
        SchemaGenerator generator = new SchemaGenerator(config, typeContext);
        return generator.generateSchema(schemaType);
    }

    /**
     * Looks for an annotation only when the member is an interface method and not a collection
     * item; otherwise it returns empty. If the method itself lacks the annotation, the search
     * climbs through the first implemented interface at each level. At each level it looks for a
     * method with the same name and parameter types, and it stops at the first annotated match or
     * when an interface extends nothing.
     */
    private static <A extends Annotation> Optional<A> findAnnotation(MethodScope methodScope, Class<A> annotationType) {
        if (methodScope.isFakeContainerItemScope() || !methodScope.getDeclaringType().isInterface()) {
            return Optional.empty();
        }

        A annotation = methodScope.getAnnotation(annotationType);
        if (annotation == null) {
            ResolvedType declaringType = methodScope.getDeclaringType();
            while (declaringType != null) {
                List<ResolvedType> implementedInterfaces = declaringType.getImplementedInterfaces();
                if (implementedInterfaces == null || implementedInterfaces.isEmpty()) {
                    return Optional.empty();
                }
                declaringType = implementedInterfaces.get(0);
                Method declaredMethod;
                try {
                    declaredMethod = declaringType.getErasedType().getDeclaredMethod(methodScope.getName(), methodScope.getRawMember().getParameterTypes());
                } catch (NoSuchMethodException e) {
                    // A super interface without the method does not end the search; the loop
                    // climbs further from it.
                    continue;
                }
                annotation = declaredMethod.getAnnotation(annotationType);
                if (annotation != null) {
                    break;
                }
            }
        }
        return Optional.ofNullable(annotation);
    }

/**
 * Wraps JsonProcessingException in UncheckedIOException, so callers need no checked handling. The
 * output is indented by Jackson's default pretty printer.
 */
public static String toJsonSchema(Class<? extends NodeCacheUserMarker> schemaType) {
    var mapper = new ObjectMapper();
    try {
        return mapper.writerWithDefaultPrettyPrinter().writeValueAsString(
            buildSchema(schemaType, ConfigModelRegistry.registry().latestVersionNumber()));
    } catch (JsonProcessingException e) {
        throw new UncheckedIOException(e);
    }
}

    /**
     * Returns a provider for only the given type that emits a string schema, adding pattern and
     * format only when they are non-null; both calls here pass a null format. Attribute inclusion
     * YES lets member-level attributes such as descriptions still be added to this definition.
     */
    private static CustomDefinitionProviderV2 createPatternDefinition(
        Class<?> type,
        @Nullable2 String format,
        @Nullable2 PatternValue pattern
) {
        return TypedDefinitionProvider.of(type, (type1, context) -> {
            ObjectNode node = context.getGeneratorConfig().createObjectNode()
                .put(context.getKeyword(SchemaKeyword.TAG_TYPE), context.getKeyword(SchemaKeyword.TAG_TYPE_STRING));
            if (pattern != null) {
                node.put(context.getKeyword(SchemaKeyword.TAG_PATTERN), pattern.getPattern());
            }
            if (format != null) {
                node.put(context.getKeyword(SchemaKeyword.TAG_FORMAT), format);
            }
            return new CustomDefinition(node, CustomDefinition.DefinitionType.STANDARD, CustomDefinition.AttributeInclusion.YES);
        });
    }

    /**
     * A property is required unless its accessor is a default method or its type is Optional, a
     * Collection or a Map. For example, a List accessor may be absent from the file, and so may
     * any default method.
     */
    private static boolean isRequired(MethodScope methodScope) {
        Class<?> erasedType = methodScope.getType().getErasedType();
        return !methodScope.getRawMember().isDefault() &&
            !erasedType.equals(Optional.class) &&
            !Collection.class.isAssignableFrom(erasedType) &&
            !Map.class.isAssignableFrom(erasedType);
    }

    @Nullable2
    private static CustomPropertyDefinition createEnumDefinition(MethodScope methodScope, SchemaGenerationContext context, boolean lowerCaseEnums) {
        // getEnumConstants is null for non-enum types and empty for an enum without constants.
        // Returning null in both cases lets standard generation handle the member.
        Object[] enumConstants = methodScope.getType().getErasedType().getEnumConstants();
        if (enumConstants == null || enumConstants.length == 0) {
            return null;
        }
        // From version 3 on, constants are written in lower camel case, so MAX_AVAILABLE becomes
        // maxAvailable. Earlier versions keep the raw constant name.
        Collection<?> enumValues = CollectionUtils.transformArray(enumConstants, (Function<Object, String>) o -> {
            if (lowerCaseEnums) {
                return toLowerCamelName((Enum<?>) o);
            } else {
                return ((Enum<?>) o).name();
            }
        });
        ObjectNode node = context.getGeneratorConfig().createObjectNode()
            .put(context.getKeyword(SchemaKeyword.TAG_TYPE), context.getKeyword(SchemaKeyword.TAG_TYPE_STRING));
        // Checks the member's declared type, because the target type was already unwrapped from
        // Optional. An Optional enum also accepts null, listed first, e.g. [null, "a", "b"].
        if (methodScope.getMember().getType().getErasedType().equals(Optional.class)) {
            ArrayList<Object> items = new ArrayList<>();
            items.add(null);
            items.addAll(enumValues);
            enumValues = items;
        }
        new AttributeCollector(context.getGeneratorConfig().getObjectMapper())
            .setEnum(node, enumValues, context);
        return new CustomPropertyDefinition(node);
    }

    private static String toLowerCamelName(Enum<?> constant) {
        return CaseFormat.UPPER_UNDERSCORE.to(CaseFormat.LOWER_CAMEL, constant.name());
    }

    /**
     * Optional<T> is described as T, e.g. Optional<Integer> as an integer; null is allowed
     * separately by the nullable check. For other types it returns null to keep the default
     * target.
     */
    @Nullable2
    private static List<ResolvedType> resolveOptionalTargets(MethodScope methodScope) {
        if (methodScope.getType().getErasedType().equals(Optional.class)) {
            return Collections.singletonList(methodScope.getTypeParameterFor(Optional.class, 0));
        }
        return null;
    }

}
