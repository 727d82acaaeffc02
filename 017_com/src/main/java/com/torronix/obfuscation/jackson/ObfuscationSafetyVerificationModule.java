package com.torronix.obfuscation.jackson;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.Module;
import com.fasterxml.jackson.databind.SerializationConfig;
import com.fasterxml.jackson.databind.deser.BeanDeserializerBuilder;
import com.fasterxml.jackson.databind.deser.BeanDeserializerModifier;
import com.fasterxml.jackson.databind.deser.ValueInstantiator;
import com.fasterxml.jackson.databind.introspect.Annotated;
import com.fasterxml.jackson.databind.introspect.AnnotatedMember;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.BeanPropertyWriter;
import com.fasterxml.jackson.databind.ser.BeanSerializerModifier;
import com.google.auto.service.AutoService;
import com.torronix.obfuscation.ObfuscationControl;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * AutoService writes a ServiceLoader entry for Module, so service-based discovery such as
 * ObjectMapper.findAndRegisterModules picks this module up without explicit registration.
 */
@AutoService(Module.class)
@SuppressWarnings("deprecation")
public final class ObfuscationSafetyVerificationModule extends SimpleModule {

    public ObfuscationSafetyVerificationModule() {
        // changeProperties is called when Jackson builds a bean serializer, so throwing here makes
        // that build fail for the whole type.
        setSerializerModifier(new BeanSerializerModifier() {
            @Override
            public List<BeanPropertyWriter> changeProperties(SerializationConfig config, BeanDescription beanDesc, List<BeanPropertyWriter> beanProperties) {
                Class<?> clazz = beanDesc.getBeanClass();
                if (!ObfuscationControl.keepsAll(clazz)) {
                    // Allow serialization of objects with non-object shape Json to allow custom representations
                    // that do not rely on name mappings
                    if (!usesNonNameDependentFormat(clazz)) {
                        // For example, an unannotated field count whose name is not kept yields
                        // ["count"], while @JsonProperty("count") passes whether or not the name
                        // is kept.
                        List<String> unkeptPropertyNames = beanProperties.stream()
                            .map(BeanPropertyWriter::getMember)
                            .filter(member -> isReflectivelyNamed(member))
                            .filter(member -> !ObfuscationControl.isNameKept(member.getAnnotated()))
                            .map(Annotated::getName)
                            .collect(Collectors.toList());
                        if (!unkeptPropertyNames.isEmpty()) {
                            throw new JacksonObfuscationVerificationException(clazz.getName() + " is not safe to serialize (members: " + unkeptPropertyNames + ")");
                        }
                    }
                }
                // The list reaches super unchanged, so this modifier only validates and never
                // alters the properties.
                return super.changeProperties(config, beanDesc, beanProperties);
            }
        });
        setDeserializerModifier(new BeanDeserializerModifier() {
            @Override
            public BeanDeserializerBuilder updateBuilder(DeserializationConfig config, BeanDescription beanDesc, BeanDeserializerBuilder builder) {
                Class<?> clazz = beanDesc.getBeanClass();
                if (!ObfuscationControl.keepsAll(clazz)) {
                    // Allow deserialization of objects with non-object shape Json to allow custom representations
                    if (!usesNonNameDependentFormat(clazz)) {
                        // The property-name check runs only when mightUsePropertyNameReflection
                        // holds; types built through a delegating or properties-based creator skip
                        // it here.
                        if (mightUsePropertyNameReflection(builder)) {
                            List<String> unkeptPropertyNames = new ArrayList<>();
                            builder.getProperties().forEachRemaining(property -> {
                                if (isReflectivelyNamed(property.getMember()) && !ObfuscationControl.isNameKept(property.getMember().getAnnotated())) {
                                    unkeptPropertyNames.add(property.getMember().getName());
                                }
                            });
                            if (!unkeptPropertyNames.isEmpty()) {
                                throw new JacksonObfuscationVerificationException(clazz.getName() + " is not safe to deserialize (members: " + unkeptPropertyNames + ")");
                            }
                        }
                        // This record check is independent of the one above: a record passes if
                        // retainsPropertyNames holds or its instantiator accepts a single scalar,
                        // for example one reporting canCreateFromString.
                        if (ObfuscationControl.isRecord(clazz) && !ObfuscationControl.retainsPropertyNames(clazz) && !canCreateFromSingleValue(builder)) {
                            throw new JacksonObfuscationVerificationException(clazz.getName() + " is a record but does not retain property names, annotate with @KeepRecord to fix");
                        }
                    }
                }
                return super.updateBuilder(config, beanDesc, builder);
            }
        });
    }

    /**
     * True if any one of the seven scalar creators (String, int, long, double, boolean,
     * BigDecimal, BigInteger) is available, meaning the input can be a plain value rather than an
     * object with named fields.
     */
    private static boolean canCreateFromSingleValue(BeanDeserializerBuilder builder) {
        ValueInstantiator valueInstantiator = builder.getValueInstantiator();
        return valueInstantiator.canCreateFromString() ||
            valueInstantiator.canCreateFromInt() ||
            valueInstantiator.canCreateFromLong() ||
            valueInstantiator.canCreateFromDouble() ||
            valueInstantiator.canCreateFromBoolean() ||
            valueInstantiator.canCreateFromBigDecimal() ||
            valueInstantiator.canCreateFromBigInteger();
    }

    /**
     * Holds only for a type instantiated through a no-argument constructor that has neither a
     * delegating creator nor a properties-based creator.
     */
    private static boolean mightUsePropertyNameReflection(BeanDeserializerBuilder builder) {
        ValueInstantiator valueInstantiator = builder.getValueInstantiator();
        return valueInstantiator.canInstantiate() &&
            valueInstantiator.canCreateUsingDefault() &&
            !valueInstantiator.canCreateUsingDelegate() &&
            !valueInstantiator.canCreateFromObjectWith();
    }

    public static boolean usesNonNameDependentFormat(Class<?> clazz) {
        JsonFormat jsonFormatAnnotation = clazz.getAnnotation(JsonFormat.class);
        if (jsonFormatAnnotation == null) {
            return false;
        }
        return jsonFormatAnnotation.shape() != JsonFormat.Shape.OBJECT &&
            jsonFormatAnnotation.shape() != JsonFormat.Shape.ANY;
    }

    private static boolean isReflectivelyNamed(AnnotatedMember member) {
        JsonProperty jsonProperty = member.getAnnotation(JsonProperty.class);
        return jsonProperty == null || jsonProperty.value().equals("");
    }
}
