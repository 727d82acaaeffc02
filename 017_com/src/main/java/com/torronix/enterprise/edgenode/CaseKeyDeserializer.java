/*
 * Turns a JSON field name back into an enum constant of the stored type through the modifier's
 * case conversion.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.KeyDeserializer;

import java.io.IOException;

class CaseKeyDeserializer extends KeyDeserializer {

    final JavaType type;
    final EnumCaseDeserializerModifier modifier;

    CaseKeyDeserializer(EnumCaseDeserializerModifier modifier, JavaType type) {
        this.modifier = modifier;
        this.type = type;
    }

    @Override
    public Object deserializeKey(String key, DeserializationContext ctxt) throws IOException {
        // Unlike CaseEnumDeserializer, this does no blank check, so an empty key goes straight to
        // the lookup.
        return modifier.parseEnum(type.getRawClass(), key);
    }

}
