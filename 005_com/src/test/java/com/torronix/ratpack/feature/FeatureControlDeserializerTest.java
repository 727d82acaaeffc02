package com.torronix.ratpack.feature;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * A null feature control reads as DEFAULTED, like a blank one.
 */
class FeatureControlDeserializerTest {

    @Test
    void nullIsDefaulted() throws Exception {
        assertEquals(FeatureControl.DEFAULTED, new ObjectMapper().readValue("null", FeatureControl.class));
    }
}
