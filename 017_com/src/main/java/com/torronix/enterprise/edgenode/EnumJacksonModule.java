/*
 * Replaces Jackson's enum handling so that enums without custom annotations are read
 * case-insensitively and written as lowercase strings. On the read side, an enum whose class has a
 * factory method marked @JsonCreator keeps Jackson's own deserializer. Any other enum gets a
 * scalar deserializer that accepts a numeric ordinal, treats a blank string as null, or looks up a
 * name. On the write side, an enum with a @JsonValue accessor keeps Jackson's serializer. Any
 * other enum is written as the lowercased EnumNames.nameOf result, which the uppercasing reader
 * matches again.
 */
package com.torronix.enterprise.edgenode;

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

final class EnumJacksonModule extends SimpleModule {
    EnumJacksonModule() {
        setDeserializerModifier(new BeanDeserializerModifier() {
            @Override
            public JsonDeserializer<Enum> modifyEnumDeserializer(
                    DeserializationConfig config,
                    final JavaType type,
                    BeanDescription beanDesc,
                    final JsonDeserializer deserializer
            ) {
                // A factory method carrying @JsonCreator means the enum defines its own parsing,
                // so the custom deserializer below is not installed.
                if (Iterables.any(beanDesc.getFactoryMethods(), m -> m.hasAnnotation(JsonCreator.class))) {
                    return (JsonDeserializer<Enum>) super.modifyEnumDeserializer(config, type, beanDesc, deserializer);
                } else {
                    return new StdScalarDeserializer(type) {
                        public Enum readEnum(JsonParser p, DeserializationContext ctxt) throws IOException {
                            // A numeric token is taken as an index into the constants in
                            // declaration order, e.g. 1 selects the second constant.
                            if (p.getCurrentToken().isNumeric()) {
                                return ((Class<Enum>) type.getRawClass()).getEnumConstants()[p.getValueAsInt()];
                            }

                            String valueAsString = p.getValueAsString();
                            // Empty or whitespace-only strings, such as "" or "  ", read as null
                            // instead of going through the name lookup.
                            if (StringUtils.isBlank(valueAsString)) {
                                return null;
                            }

                            return toEnum(type.getRawClass(), valueAsString);
                        }

                        private <T extends Enum<T>> Enum<T> toEnum(Class<?> rawClass, String value) {
                            // Matching is case-insensitive because input and written names are compared
                            // uppercased; the Locale.ROOT setting keeps this independent of the default locale.
                            String upper = value.toUpperCase(Locale.ROOT);
                            // Scans constants in declaration order and returns the first whose
                            // EnumNames.nameOf value equals the input ignoring case, e.g. input
                            // "active" matches a constant written as "ACTIVE".
                            for (Object constant : rawClass.getEnumConstants()) {
                                if (EnumNames.nameOf((Enum) constant).toUpperCase(Locale.ROOT).equals(upper)) {
                                    return (Enum<T>) constant;
                                }
                            }
                            // Reached only when no written name matched; the uppercased input is
                            // then handed to EnumNames.valueOf for the enum class.
                            return EnumNames.valueOf((Class) Types.cast(rawClass), upper);
                        }

                        @Override
                        public Object deserialize(JsonParser p, DeserializationContext ctxt) throws IOException, JacksonException {
                            return readEnum(p, ctxt);
                        }
                    };
                }
            }
        });

        setSerializerModifier(new BeanSerializerModifier() {
            @Override
            public JsonSerializer<?> modifyEnumSerializer(SerializationConfig config, JavaType valueType, BeanDescription beanDesc, final JsonSerializer<?> serializer) {
                // Without a @JsonValue accessor the enum declares no output form, so the
                // lowercase-name serializer below is used; e.g. a constant whose EnumNames.nameOf
                // is "IN_PROGRESS" is written as "in_progress".
                if (beanDesc.findJsonValueAccessor() == null) {
                    return new StdScalarSerializer(Enum.class) {
                        public void writeEnum(Enum value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
                            jgen.writeString(EnumNames.nameOf(value).toLowerCase(Locale.ROOT));
                        }

                        @Override
                        public void serialize(Object value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
                            writeEnum((Enum) value, jgen, provider);
                        }
                    };
                } else {
                    // A @JsonValue accessor decides the output, so Jackson's serializer is kept.
                    return super.modifyEnumSerializer(config, valueType, beanDesc, serializer);
                }
            }
        });
    }
}
