/*
 * Hooks into Jackson's deserializer lookup so that enum values and enum map keys are read through
 * case conversion. An enum that declares its own @JsonCreator factory keeps Jackson's default
 * handling. The deserializers created here call back into parseEnum, which reads both case formats
 * from the shared module.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.KeyDeserializer;
import com.fasterxml.jackson.databind.deser.BeanDeserializerModifier;
import com.google.common.collect.Iterables;

import ratpack.util.Types;

class EnumCaseDeserializerModifier extends BeanDeserializerModifier {

    final EnumCaseModule module;

    EnumCaseDeserializerModifier(EnumCaseModule module) {
        this.module = module;
    }

    <T extends Enum<T>> Enum<T> parseEnum(Class<?> rawClass, String value) {
        Class<T> enumType = Types.cast(rawClass);
        // The incoming text is converted from the serialized format to the constant-name format
        // before the lookup. For example, with LOWER_CAMEL serialized and UPPER_UNDERSCORE
        // deserialized, "fooBar" becomes "FOO_BAR".
        return EnumNames.valueOf(enumType, module.serializedFormat.to(module.deserializedFormat, value));
    }

    @Override
    public KeyDeserializer modifyKeyDeserializer(DeserializationConfig config, JavaType type, KeyDeserializer deserializer) {
        if (type.isEnumType()) {
            // This hook receives no bean description, so the type is introspected here to check
            // for a @JsonCreator factory.
            if (Iterables.any(config.introspectForCreation(type).getFactoryMethods(), method -> method.hasAnnotation(JsonCreator.class))) {
                return super.modifyKeyDeserializer(config, type, deserializer);
            } else {
                return new CaseKeyDeserializer(this, type);
            }
        }

        return super.modifyKeyDeserializer(config, type, deserializer);
    }

    @Override
    public JsonDeserializer<Enum> modifyEnumDeserializer(DeserializationConfig config, JavaType type, BeanDescription beanDesc, JsonDeserializer deserializer) {
        if (Iterables.any(beanDesc.getFactoryMethods(), method -> method.hasAnnotation(JsonCreator.class))) {
            return (JsonDeserializer<Enum>) super.modifyEnumDeserializer(config, type, beanDesc, deserializer);
        } else {
            return new CaseEnumDeserializer(this, type);
        }
    }

}
