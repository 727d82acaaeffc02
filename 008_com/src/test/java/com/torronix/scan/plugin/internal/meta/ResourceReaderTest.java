/*
 * Checks two cases of ResourceReader.readResource against files in a temporary directory. An empty
 * resource yields null, and for a resource with several lines only the first line comes back,
 * without its line break.
 */
package com.torronix.scan.plugin.internal.meta;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class ResourceReaderTest {

    @TempDir
    Path dir;

    @Test
    void anEmptyResourceGivesNull() throws Exception {
        Files.write(dir.resolve("empty.txt"), new byte[0]);
        // A null parent class loader means only the temporary directory is searched, so no
        // resource of the same name elsewhere on the class path can interfere.
        try (URLClassLoader loader = new URLClassLoader(new URL[]{dir.toUri().toURL()}, null)) {
            assertNull(ResourceReader.readResource(loader, "empty.txt", "The empty file"));
        }
    }

    @Test
    void theFirstLineIsRead() throws Exception {
        Files.write(dir.resolve("version.txt"), "3.6.2\nrest\n".getBytes("UTF-8"));
        try (URLClassLoader loader = new URLClassLoader(new URL[]{dir.toUri().toURL()}, null)) {
            assertEquals("3.6.2", ResourceReader.readResource(loader, "version.txt", "The version file"));
        }
    }
}
