/*
 * Overlays a module path holding lib-1.9.0.jar onto one holding lib-1.10.0.jar and expects only
 * the base jar kept. Minor versions must compare as numbers, 10 above 9, not as text.
 */
package com.torronix.enterprise.testdistribution.launcher.javaexec;

import java.nio.file.Paths;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ModulePathTest {

    @Test
    void overlayKeepsTheJarWithTheHigherMinorVersion() {
        ModulePath base = ModulePath.fromPaths(List.of(Paths.get("lib-1.10.0.jar")));
        ModulePath overlay = ModulePath.fromPaths(List.of(Paths.get("lib-1.9.0.jar")));
        assertEquals(List.of(Paths.get("lib-1.10.0.jar")), base.overlay(overlay).elements());
    }
}
