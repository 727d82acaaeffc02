/*
 * Changes how Jackson reads and writes enums that declare no custom mapping. A deserializer
 * modifier replaces the default enum deserializer unless the enum has a @JsonCreator factory
 * method. The replacement accepts an ordinal number, a blank string (read as null) or a
 * case-insensitive constant name. A serializer modifier writes the constant name in lower case
 * unless the enum has a @JsonValue accessor. Together they make values round-trip, for example RED
 * is written as "red" and "red" is read back as RED.
 */
package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.core.JacksonException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializationConfig;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.deser.BeanDeserializerModifier;
import com.fasterxml.jackson.databind.deser.std.StdScalarDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.BeanSerializerModifier;
import com.fasterxml.jackson.databind.ser.std.StdScalarSerializer;
import com.google.common.collect.Iterables;

import java.io.IOException;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

import ratpack.util.Types;

final class EnumModule extends SimpleModule {

    EnumModule() {
        setDeserializerModifier(new BeanDeserializerModifier() {

            @Override
            @SuppressWarnings({"unchecked", "rawtypes"})
            public JsonDeserializer<Enum> modifyEnumDeserializer(DeserializationConfig config, JavaType type, BeanDescription beanDesc, JsonDeserializer deserializer) {
                // If any factory method carries @JsonCreator, the enum defines its own mapping and
                // Jackson's default handling is kept.
                if (Iterables.any(beanDesc.getFactoryMethods(), method -> method.hasAnnotation(JsonCreator.class))) {
                    return (JsonDeserializer<Enum>) super.modifyEnumDeserializer(config, type, beanDesc, deserializer);
                }
                return new StdScalarDeserializer(type) {

                    public Enum readEnum(JsonParser p, DeserializationContext ctxt) throws IOException {
                        // A numeric token is used as an index into the constants in declaration
                        // order, so 0 gives the first constant; the number must be a valid index
                        // into that array.
                        if (p.getCurrentToken().isNumeric()) {
                            return ((Class<Enum<?>>) type.getRawClass()).getEnumConstants()[p.getValueAsInt()];
                        }
                        String valueAsString = p.getValueAsString();
                        // Empty or whitespace-only text maps to null instead of failing the
                        // constant lookup.
                        if (StringUtils.isBlank(valueAsString)) {
                            return null;
                        }
                        return toEnum(type.getRawClass(), valueAsString);
                    }

                    private <T extends Enum<T>> Enum<T> toEnum(Class<?> rawClass, String value) {
                        // Upper-cases with Locale.ROOT so the result does not depend on the
                        // default locale's case rules; "green" becomes "GREEN" before the lookup.
                        return Enums.valueOf((Class<T>) Types.cast(rawClass), value.toUpperCase(Locale.ROOT));
                    }

                    @Override
                    public Object deserialize(JsonParser p, DeserializationContext ctxt) throws IOException, JacksonException {
                        return readEnum(p, ctxt);
                    }

                };
            }

        });
        setSerializerModifier(new BeanSerializerModifier() {
            @Override
            @SuppressWarnings({"unchecked", "rawtypes"})
            public JsonSerializer<?> modifyEnumSerializer(SerializationConfig config, JavaType valueType, BeanDescription beanDesc, JsonSerializer<?> serializer) {
                // With no @JsonValue accessor the lower-case name writer is used; otherwise that
                // accessor decides the output through the default serializer.
                if (beanDesc.findJsonValueAccessor() == null) {
                    return new StdScalarSerializer(Enum.class) {

                        public void writeEnum(Enum value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
                            // Lower-cases with Locale.ROOT, the mirror of the upper-casing on
                            // read, so "GREEN" is written as "green".
                            jgen.writeString(Enums.name(value).toLowerCase(Locale.ROOT));
                        }

                        @Override
                        public void serialize(Object value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
                            writeEnum((Enum) value, jgen, provider);
                        }

                    };
                } else {
                    return super.modifyEnumSerializer(config, valueType, beanDesc, serializer);
                }
            }
        });
    }

}
