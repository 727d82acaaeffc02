/*
 * Serializes an enum constant renamed with @JsonProperty through a mapper carrying
 * EnumJacksonModule, and checks that reading the JSON back gives the same constant.
 */
package com.torronix.enterprise.edgenode;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.jupiter.api.Test;

class EnumJacksonModuleTest {

    enum Mode {
        @JsonProperty("readOnly") READ_ONLY,
        PLAIN
    }

    @Test
    void constantRenamedByPropertyRoundTrips() throws Exception {
        ObjectMapper mapper = new ObjectMapper().registerModule(new EnumJacksonModule());

        String json = mapper.writeValueAsString(Mode.READ_ONLY);

        assertEquals(Mode.READ_ONLY, mapper.readValue(json, Mode.class));
    }
}
