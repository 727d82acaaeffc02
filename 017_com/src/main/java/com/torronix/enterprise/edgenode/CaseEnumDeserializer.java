/*
 * Reads an enum value from a JSON string by passing the text and the raw enum class of the stored
 * type to the modifier, which converts the case and looks up the constant. Blank text yields null
 * instead.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.core.JacksonException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

import org.apache.commons.lang3.StringUtils;

class CaseEnumDeserializer extends JsonDeserializer {

    final JavaType type;
    final EnumCaseDeserializerModifier modifier;

    CaseEnumDeserializer(EnumCaseDeserializerModifier modifier, JavaType type) {
        this.modifier = modifier;
        this.type = type;
    }

    public Enum deserializeEnum(JsonParser p, DeserializationContext ctxt) throws IOException {
        String valueAsString = p.getValueAsString();
        // isBlank also matches text made only of whitespace, so "  " becomes null rather than
        // reaching the enum lookup.
        if (StringUtils.isBlank(valueAsString)) {
            // a blank value deserializes to null
            return null;
        }
        return modifier.parseEnum(type.getRawClass(), valueAsString);
    }

    @Override
    public Object deserialize(JsonParser p, DeserializationContext ctxt) throws IOException, JacksonException {
        return deserializeEnum(p, ctxt);
    }

}
