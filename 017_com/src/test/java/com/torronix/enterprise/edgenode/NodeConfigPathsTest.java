/*
 * Checks that NodeConfigPaths refuses a config path that exists but is a directory, and that the
 * exception message quotes the path and gives the reason.
 */
package com.torronix.enterprise.edgenode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Optional;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NodeConfigPathsTest {

    @TempDir
    Path dataDir;

    @Test
    void configFileThatIsNotARegularFileIsRefusedWithItsPath() throws Exception {
        // createDirectories makes conf/config.yaml itself a directory, so the path exists but is
        // not a regular file.
        Path configFile = Files.createDirectories(dataDir.resolve("conf/config.yaml"));

        InvalidConfigFileException e = assertThrows(InvalidConfigFileException.class,
            () -> NodeConfigPaths.withValidationTimeout(dataDir, Optional.empty(), Duration.ofSeconds(10), true));

        assertEquals("Invalid config file \"" + configFile + "\": Not a regular file", e.getMessage());
    }
}
