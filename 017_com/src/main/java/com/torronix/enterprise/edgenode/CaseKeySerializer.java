/*
 * Writes an enum used as a map key as a JSON field name, converting the constant's name through
 * the modifier. It mirrors CaseEnumSerializer for keys.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;

class CaseKeySerializer extends StdSerializer {

    final EnumCaseSerializerModifier modifier;

    CaseKeySerializer(EnumCaseSerializerModifier modifier, Class t) {
        super(t);
        this.modifier = modifier;
    }

    public void writeKey(Enum value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
        // It uses writeFieldName rather than writeString because a key has to be written as an
        // object field name.
        jgen.writeFieldName(modifier.toSerializedName(value));
    }

    @Override
    public void serialize(Object value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
        writeKey((Enum) value, jgen, provider);
    }
}
