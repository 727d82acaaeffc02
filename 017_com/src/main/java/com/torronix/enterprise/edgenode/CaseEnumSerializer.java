/*
 * Writes an enum constant as a JSON string whose text is the constant's name after the modifier's
 * case conversion.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;

class CaseEnumSerializer extends StdSerializer {

    final EnumCaseSerializerModifier modifier;

    CaseEnumSerializer(EnumCaseSerializerModifier modifier, Class t) {
        super(t);
        this.modifier = modifier;
    }

    public void writeValue(Enum value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
        jgen.writeString(modifier.toSerializedName(value));
    }

    @Override
    public void serialize(Object value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
        // The modifier installs this serializer only through the enum hook, so Jackson passes only
        // enum values here and the cast holds.
        writeValue((Enum) value, jgen, provider);
    }
}
