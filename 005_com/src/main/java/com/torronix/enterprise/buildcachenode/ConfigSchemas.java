/*
 * Generates a draft 7 JSON schema for a node configuration model class with the victools
 * generator, and can render the latest version as pretty-printed JSON. buildSchema combines three
 * sets of rules into one config: the Jackson and simple-type modules, the method-level rules
 * (ignored, required and nullable members, enum values, descriptions, min, max and URL formats),
 * and the type-level rules (definition names, minimum property counts, custom definitions). It
 * then runs that config with a type context that sees through Optional. The private helpers are
 * the callbacks it registers: findAnnotation looks up annotations along the first-interface chain,
 * isRequired, enumProperty and optionalTypeOverrides judge single members, and stringDefinition
 * builds fixed string definitions. The version argument changes only how enum constants are
 * spelled and which value the version property must equal.
 */
package com.torronix.enterprise.buildcachenode;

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
import com.torronix.buildcache.node.config.file.model.model.HexDigest;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationMarker;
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

public final class ConfigSchemas {
    /**
     * Builds the schema for modelType as it should look at the given file model version. Custom
     * definition providers are consulted in registration order and the first non-null result wins,
     * so the catch-all provider that throws on unknown types is registered last.
     */
    public static JsonNode buildSchema(Class<? extends NodeConfigurationMarker> modelType, int version) {
        // Only the options listed in this preset are enabled by default; all other generator
        // options stay off.
        SchemaGeneratorConfigBuilder schemaBuilder = new SchemaGeneratorConfigBuilder(
            SchemaVersion.DRAFT_7,
            new OptionPreset(
                // add the "$schema" attribute
                Option.SCHEMA_VERSION_INDICATOR,
                // disallow additional properties not declared in the schema
                Option.FORBIDDEN_ADDITIONAL_PROPERTIES_BY_DEFAULT,
                // use additionalProperties to render Map values
                Option.MAP_VALUES_AS_ADDITIONAL_PROPERTIES,
                // merge allOf parts where possible at the end of generation
                Option.ALLOF_CLEANUP_AT_THE_END,
                // support generating property definitions from argument-free methods
                Option.FIELDS_DERIVED_FROM_ARGUMENTFREE_METHODS,
                // include non-static, non-void methods that are not getters
                Option.NONSTATIC_NONVOID_NONGETTER_METHODS
            ));

        // skip subtype lookup and ignore type info transformations
        schemaBuilder
            .with(new JacksonModule(JacksonOption.SKIP_SUBTYPE_LOOKUP, JacksonOption.IGNORE_TYPE_INFO_TRANSFORM))
            .with(new SimpleTypeModule()
                .withIntegerType(Integer.class)
                .withIntegerType(Integer.TYPE)
                .withIntegerType(Long.class)
                .withIntegerType(Long.TYPE)
                .withBooleanType(Boolean.class)
                .withBooleanType(Boolean.TYPE)
                .withStringType(String.class));

        // This instance is registered further down as a type-level custom definition provider,
        // after the versioned root provider.
        ConfigDefinitionProvider configDefinitionProvider = new ConfigDefinitionProvider();
        // Method-level rules apply because properties come from the model's argument-free methods,
        // so each callback receives a MethodScope. Optional members are nullable and are described
        // by their wrapped type through optionalTypeOverrides. Enums are rendered by enumProperty,
        // in lower camel case from version 3 on. Description, Max, Min and URL annotations found
        // by findAnnotation become a description, a maximum, a minimum and a uri format.
        schemaBuilder.forMethods()
                .withTargetTypeOverridesResolver(ConfigSchemas::optionalTypeOverrides)
                .withArrayUniqueItemsResolver(scope -> {
                    // Only the member's own array node may carry uniqueItems, never the schema of
                    // its items.
                    if (scope.isFakeContainerItemScope()) {
                        return null;
                    }
                    // Returning null leaves the keyword out instead of writing false. A
                    // Set<String> member therefore gets uniqueItems true, while a List member gets
                    // no uniqueItems keyword at all.
                    return Set.class.isAssignableFrom(scope.getType().getErasedType()) ? true : null;
                })
                .withIgnoreCheck(scope -> {
                    // ignore methods with arguments
                    return scope.getMember().getArgumentCount() > 0 ||
                        scope.getMember().getRawMember().isAnnotationPresent(JsonIgnore.class) ||
                        // methods marked as non-attributes are not part of the schema definition
                        scope.getMember().getRawMember().isAnnotationPresent(Value.NonAttribute.class);
                })
                .withRequiredCheck(ConfigSchemas::isRequired)
                .withNullableCheck(scope -> scope.getType().getErasedType().equals(Optional.class))
                .withCustomDefinitionProvider((scope, context) -> enumProperty(scope, context, version >= 3))
            .withDescriptionResolver(scope ->
                findAnnotation(scope, Description.class)
                    .map(ann -> String.join("\n", Arrays.asList(ann.value())))
                    .orElse(null)
            )
            .withInstanceAttributeOverride((memberNode, scope, context) ->
                findAnnotation(scope, Max.class)
                    .ifPresent(ann -> memberNode.put(context.getKeyword(SchemaKeyword.TAG_MAXIMUM), ann.value()))
            )
            .withInstanceAttributeOverride((memberNode, scope, context) ->
                findAnnotation(scope, Min.class)
                    .ifPresent(ann -> memberNode.put(context.getKeyword(SchemaKeyword.TAG_MINIMUM), ann.value()))
            )
            .withInstanceAttributeOverride((memberNode, scope, context) ->
                findAnnotation(scope, URL.class)
                    .ifPresent(ann -> memberNode.put(context.getKeyword(SchemaKeyword.TAG_FORMAT), "uri"))
            );


        // Type-level rules apply to every type the generator defines, including the root model and
        // nested sections.
        schemaBuilder
            .forTypesInGeneral()
            .withDefinitionNamingStrategy(
                new SchemaDefinitionNamingStrategy() {
                    @Override
                    public String getDefinitionNameForKey(DefinitionKey key, SchemaGenerationContext context) {
                        // Definitions are named by the shortened type name from simpleName instead
                        // of by the fully qualified class.
                        return simpleName(key.getType());
                    }

                    // Builds the name recursively. NodeConfigurationFileModel_5 gives
                    // "NodeConfigurationFileModel", and Map<String, NodeConfigurationFileModel_5>
                    // gives "Map<String, NodeConfigurationFileModel>".
                    private String simpleName(ResolvedType type) {
                        // use the part of the simple name before the first underscore
                        String result = type.getErasedType().getSimpleName().split("_")[0];
                        List<ResolvedType> generics = type.getTypeParameters();
                        if (!generics.isEmpty()) {
                            result += generics.stream().map(this::simpleName).collect(Collectors.joining(", ", "<", ">"));
                        }
                        return result;
                    }
                }
            )
            .withTypeAttributeOverride((collectedTypeAttributes, scope, context) -> {
                // require at least one property in "object" types other than maps
                boolean isObject = collectedTypeAttributes
                    .get(context.getKeyword(SchemaKeyword.TAG_TYPE))
                    .asText().equals(context.getKeyword(SchemaKeyword.TAG_TYPE_OBJECT));
                // Map types get no minProperties, so an empty {} is accepted for a map. Any other
                // object type must have at least one property, so an empty {} for a nested section
                // fails validation.
                boolean isConfigurationMap = scope.getType().isInstanceOf(Map.class);
                if (isObject && !isConfigurationMap) {
                    collectedTypeAttributes.put(context.getKeyword(SchemaKeyword.TAG_PROPERTIES_MIN), 1);
                }
            })
            .withCustomDefinitionProvider(VersionedDefinitionProvider.create(modelType, version))
            .withCustomDefinitionProvider(configDefinitionProvider)
            .withDescriptionResolver(scope -> {
                // Type descriptions come only from a Description annotation placed directly on the
                // class. Its values are joined into one text, one value per line.
                Description annotation = scope.getType().getErasedType().getAnnotation(Description.class);
                if (annotation != null) {
                    return String.join("\n", Arrays.asList(annotation.value()));
                }
                return null;
            })
            .withCustomDefinitionProvider(new MapSchemaDefinition())
            // string types
            .withCustomDefinitionProvider(stringDefinition(Sha256HashedSecretString.class, null, Sha256HashedSecretString.PATTERN))
            .withCustomDefinitionProvider(stringDefinition(HexDigest.class, null, HexDigest.HEX_PATTERN))
            // fail on types that are neither annotated nor collections or maps
            .withCustomDefinitionProvider((javaType, context) -> {
                // Last resort for types that no earlier provider defined. Returning null hands the
                // type to standard generation, while any other type stops the whole schema build.
                Class<?> erasedType = javaType.getErasedType();
                if (erasedType.isAnnotationPresent(ConfigMarker.class)) {
                    return null;
                } else if (erasedType.isAnnotationPresent(ApiDto.class)) {
                    return null;
                } else if (Collection.class.isAssignableFrom(erasedType) || Map.class.isAssignableFrom(erasedType) || Map.Entry.class.isAssignableFrom(erasedType)) {
                    return null;
                }
                // For example, a plain class without ConfigMarker or ApiDto that is used as a
                // member type fails here, and the message names the resolved type.
                throw new IllegalStateException("Unknown type: " + javaType);
            });

        SchemaGeneratorConfig config = schemaBuilder.build();

        // Annotations are collected from the type itself and inherited only when they are marked
        // @Inherited. Optional is unwrapped before the container checks, so Optional<List<String>>
        // is treated as an array of strings while Optional<String> stays a non-container.
        TypeContext typeContext = new TypeContext(new AnnotationConfiguration.StdConfiguration(AnnotationInclusion.INCLUDE_AND_INHERIT_IF_INHERITED), config) {
            @Override
            public boolean isContainerType(ResolvedType javaType) {
                if (javaType.getErasedType() == Optional.class) {
                    // The first type parameter of the Optional decides whether the member counts
                    // as a container.
                    return super.isContainerType(javaType.getTypeParameters().get(0));
                }
                return super.isContainerType(javaType);
            }

            @Override
            public ResolvedType getContainerItemType(ResolvedType containerType) {
                if (containerType.getErasedType() == Optional.class) {
                    return super.getContainerItemType(containerType.getTypeParameters().get(0));
                }
                return super.getContainerItemType(containerType);
            }
        };
        return new SchemaGenerator(config, typeContext).generateSchema(modelType);
    }

    /**
     * Returns the annotation from the method itself or, if it is absent there, from a same-named
     * method with the same parameter types on the first listed interface, repeated one level at a
     * time up the chain. For example, a Max on Model_1.port() is found for Model_2.port() when
     * Model_2 lists Model_1 first. Interfaces listed after the first are never searched.
     */
    private static <A extends Annotation> Optional<A> findAnnotation(MethodScope m, Class<A> annotation) {
        // only members declared on interfaces are searched
        if (m.isFakeContainerItemScope() || !m.getDeclaringType().isInterface()) {
            return Optional.empty();
        }
        // does not search for supertype methods
        A result = m.getAnnotation(annotation);
        if (result == null) {
            // follow the first implemented interface and look for the same method there
            ResolvedType current = m.getDeclaringType();
            while (current != null) {
                List<ResolvedType> implementedInterfaces = current.getImplementedInterfaces();
                if (implementedInterfaces != null && !implementedInterfaces.isEmpty()) {
                    // current moves up one level before the lookup. A failed lookup that hits
                    // continue therefore still climbs to the next interface and does not spin on
                    // the same type.
                    current = implementedInterfaces.get(0);
                    Method declaredMethod;
                    try {
                        declaredMethod = current.getErasedType().getDeclaredMethod(m.getName(), ((Method) m.getRawMember()).getParameterTypes());
                    } catch (NoSuchMethodException e) {
                        // ignore if cannot find in supertype
                        continue;
                    }
                    result = declaredMethod.getAnnotation(annotation);
                    if (result != null) {
                        break;
                    }
                } else {
                    // The type has no interfaces left, so the search ends and result stays null.
                    break;
                }
            }
        }
        return Optional.ofNullable(result);
    }

    /**
     * Renders the schema for the version given by the registry's latestVersionNumber() as indented
     * JSON. Jackson's checked exception is rethrown as UncheckedIOException, so callers need not
     * declare it.
     */
    public static String toJsonString(Class<? extends NodeConfigurationMarker> modelType) {
        ObjectMapper mapper = new ObjectMapper();
        try {
            return mapper.writerWithDefaultPrettyPrinter().writeValueAsString(
                buildSchema(modelType, ConfigModels.registry().latestVersionNumber())
            );
        } catch (JsonProcessingException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Produces a definition of type string for the given class, adding pattern and format only
     * when they are non-null; both call sites pass a null format. AttributeInclusion.YES lets the
     * generator still add collected attributes, such as a description, on top of this node.
     */
    private static CustomDefinitionProviderV2 stringDefinition(Class<?> type, @Nullable String format, @Nullable PatternValue pattern) {
        return CustomDefinitionProvider.ofFunction(
            type,
            (javaType, context) -> {
                ObjectNode definitionNode = context.getGeneratorConfig().createObjectNode()
                    .put(context.getKeyword(SchemaKeyword.TAG_TYPE), context.getKeyword(SchemaKeyword.TAG_TYPE_STRING));
                if (pattern != null) {
                    definitionNode.put(context.getKeyword(SchemaKeyword.TAG_PATTERN), pattern.value());
                }
                if (format != null) {
                    definitionNode.put(context.getKeyword(SchemaKeyword.TAG_FORMAT), format);
                }
                return new CustomDefinition(definitionNode, CustomDefinition.DefinitionType.STANDARD, CustomDefinition.AttributeInclusion.YES);
            }
        );
    }

    /**
     * A member is required only if it is a non-default method returning none of Optional,
     * Collection or Map. For example, String name() is required, but default int port() and
     * Set<String> tags() are not.
     */
    private static boolean isRequired(MethodScope m) {
        // default methods, Optional values, collections and maps are not required
        ResolvedType type = m.getType();
        Class<?> erasedType = type.getErasedType();
        return !m.getRawMember().isDefault()
            && !erasedType.equals(Optional.class)
            && !Collection.class.isAssignableFrom(erasedType)
            && !Map.class.isAssignableFrom(erasedType);
    }

    /**
     * Returns a string property whose allowed values are the enum's constant names, or null for
     * non-enum members so that standard generation handles them. With lowerCaseEnums set,
     * MAX_AVAILABLE is listed as maxAvailable; otherwise it stays MAX_AVAILABLE.
     */
    @Nullable
    private static CustomPropertyDefinition enumProperty(MethodScope methodScope, SchemaGenerationContext context, boolean lowerCaseEnums) {
        // getType() already reflects the Optional override, so an Optional<E> member arrives here
        // as E and is still recognised as an enum.
        Object[] enumConstants = methodScope.getType().getErasedType().getEnumConstants();
        if (enumConstants == null || enumConstants.length == 0) {
            // no enum in the property, process the property normally
            return null;
        } else {
            Collection<String> enumNames = Iterables2.transform(enumConstants, (Function<Object, String>) c -> lowerCaseEnums ? toLowerCamel(((Enum<?>) c)) : ((Enum<?>) c).name());

            ObjectNode enumNode = context.getGeneratorConfig().createObjectNode()
                .put(context.getKeyword(SchemaKeyword.TAG_TYPE), context.getKeyword(SchemaKeyword.TAG_TYPE_STRING));
            // The declared member type is checked here because getType() no longer shows the
            // Optional. Such members also accept null, for example [null, "fixed", "maxAvailable"]
            // for TargetSizeType from version 3 on.
            if (methodScope.getMember().getType().getErasedType().equals(Optional.class)) {
                List<String> allowedValues = new ArrayList<>();
                allowedValues.add(null);
                allowedValues.addAll(enumNames);
                enumNames = allowedValues;
            }

            // The library collector writes the allowed values into enumNode using the generator's
            // own keyword settings.
            AttributeCollector attributeCollector = new AttributeCollector(context.getGeneratorConfig().getObjectMapper());
            attributeCollector.setEnum(enumNode, enumNames, context);
            return new CustomPropertyDefinition(enumNode);
        }
    }

    private static String toLowerCamel(Enum<?> c) {
        return CaseFormat.UPPER_UNDERSCORE.to(CaseFormat.LOWER_CAMEL, c.name());
    }

    /**
     * Returning null means no override, so members that are not Optional keep their declared type.
     */
    @Nullable
    private static List<ResolvedType> optionalTypeOverrides(MethodScope m) {
        if (m.getType().getErasedType().equals(Optional.class)) {
            // treat Optional<X> as X
            return Collections.singletonList(m.getTypeParameterFor(Optional.class, 0));
        }
        return null;
    }
}
