/*
 * Reads a FeatureControl from JSON, ignoring case and mapping null, blank or non-string values to
 * DEFAULTED.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.core.JacksonException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;

public class FeatureControlDeserializer extends StdDeserializer<FeatureControl> {

    public FeatureControlDeserializer() {
        super(FeatureControl.class);
    }

    public FeatureControl parse(JsonParser p, DeserializationContext ctx) throws IOException, JacksonException {
        String rawValue = null;
        // Any non-string token, such as a number or boolean, leaves rawValue null and so reads as
        // DEFAULTED.
        if (p.hasToken(JsonToken.VALUE_STRING)) {
            rawValue = p.getText();
        }
        // "Enabled" gives ENABLED, "  " gives DEFAULTED, and "on" throws IllegalArgumentException.
        if (rawValue == null || rawValue.isBlank()) {
            return FeatureControl.DEFAULTED;
        } else if (rawValue.equalsIgnoreCase(FeatureControl.ENABLED.name())) {
            return FeatureControl.ENABLED;
        } else if (rawValue.equalsIgnoreCase(FeatureControl.DISABLED.name())) {
            return FeatureControl.DISABLED;
        } else {
            throw new IllegalArgumentException("Can not parse '" + rawValue + "' as FeatureControl");
        }
    }

    @Override
    public FeatureControl deserialize(JsonParser p, DeserializationContext ctxt) throws IOException, JacksonException {
        return parse(p, ctxt);
    }

    @Override
    public FeatureControl getNullValue(DeserializationContext ctxt) {
        return FeatureControl.DEFAULTED;
    }
}
