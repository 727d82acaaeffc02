/*
 * Checks that addParamStrings merges its map into params already added with addParam instead of
 * replacing them, so the built app holds both a and b.
 */
package com.torronix.enterprise.config.model.model;

import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The shared builder of the per-application settings.
 */
class AdvancedAppBaseTest {

    @Test
    void addParamStringsKeepsParamsAddedBefore() {
        AdvancedApp app = ImmutableAdvancedApp.builder()
            .addParam(ConfigParamKey.of("a"), "x")
            .addParamStrings(Map.of("b", "y"))
            .build();

        assertEquals(Map.of("a", "x", "b", "y"), app.getParamsStrings());
    }
}
