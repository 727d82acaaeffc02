/*
 * Jackson deserializer that maps JSON values onto the FeatureControl enum. deserialize delegates
 * to parse, and getNullValue handles explicit JSON nulls.
 */
package com.torronix.ratpack.feature;

import com.fasterxml.jackson.core.JacksonException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;

/**
 * Customized to handle multiple values as follows:
 * - null, "" or " ": defaulted
 * - any values other than "ENABLED" or "DISABLED" (ignoring case) will fail to parse
 */
public class FeatureControlDeserializer extends StdDeserializer<FeatureControl> {

    public FeatureControlDeserializer() {
        super(FeatureControl.class);
    }

    public FeatureControl parse(JsonParser p, DeserializationContext c) throws IOException {
        String s = null;
        // Only string tokens are read. A boolean or number token such as true or 1 leaves s null
        // and so yields DEFAULTED.
        if (p.hasToken(JsonToken.VALUE_STRING)) {
            s = p.getText();
        }

        if (s == null || s.isBlank()) {
            return FeatureControl.DEFAULTED;
        }

        // Matching ignores case, so "Enabled" gives ENABLED. The text "DEFAULTED" matches neither
        // name and reaches the exception.
        if (s.equalsIgnoreCase(FeatureControl.ENABLED.name())) {
            return FeatureControl.ENABLED;
        }
        if (s.equalsIgnoreCase(FeatureControl.DISABLED.name())) {
            return FeatureControl.DISABLED;
        }

        throw new IllegalArgumentException("Can not parse '" + s + "' as FeatureControl");
    }

    @Override
    public FeatureControl deserialize(JsonParser p, DeserializationContext c) throws IOException, JacksonException {
        return parse(p, c);
    }

    /**
     * A JSON null maps to DEFAULTED instead of a Java null.
     */
    @Override
    public FeatureControl getNullValue(DeserializationContext c) {
        return FeatureControl.DEFAULTED;
    }
}
