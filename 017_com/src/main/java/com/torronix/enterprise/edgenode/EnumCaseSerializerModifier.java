/*
 * Replaces Jackson's serializers for enum values and enum map keys with case-converting ones,
 * unless the enum has a @JsonValue accessor, which keeps Jackson's own output. Both serializers
 * call back into toSerializedName, which reverses the deserializer modifier's conversion.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializationConfig;
import com.fasterxml.jackson.databind.ser.BeanSerializerModifier;

class EnumCaseSerializerModifier extends BeanSerializerModifier {

    final EnumCaseModule module;

    EnumCaseSerializerModifier(EnumCaseModule module) {
        this.module = module;
    }

    @SuppressWarnings("unchecked")
    @Override
    public JsonSerializer<?> modifyKeySerializer(SerializationConfig config, JavaType valueType, BeanDescription beanDesc, JsonSerializer<?> serializer) {
        // Jackson calls the key hook for every key type, so the enum check is needed here, while
        // the enum hook below is called only for enums.
        if (valueType.isEnumType() && beanDesc.findJsonValueAccessor() == null) {
            return new CaseKeySerializer(this, Enum.class);
        } else {
            return super.modifyKeySerializer(config, valueType, beanDesc, serializer);
        }
    }

    @Override
    public JsonSerializer<?> modifyEnumSerializer(SerializationConfig config, JavaType valueType, BeanDescription beanDesc, JsonSerializer<?> serializer) {
        if (beanDesc.findJsonValueAccessor() == null) {
            return new CaseEnumSerializer(this, Enum.class);
        } else {
            return super.modifyEnumSerializer(config, valueType, beanDesc, serializer);
        }
    }

    String toSerializedName(Enum<?> value) {
        // With UPPER_UNDERSCORE deserialized and LOWER_CAMEL serialized, the name FOO_BAR from
        // EnumNames is written as fooBar.
        return module.deserializedFormat.to(module.serializedFormat, EnumNames.nameOf(value));
    }
}
