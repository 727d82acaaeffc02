/*
 * Tests CachedAccessKeyLoader with a keys file in a temporary directory, passing the environment
 * in as a plain map.
 */
package com.torronix.enterprise.agent.accesskey;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Optional;

import static org.junit.jupiter.api.Assertions.*;

// Access keys come from keys.properties unless the environment variable is set, which then wins.
class CachedAccessKeyLoaderTest {

    @Test
    void readsKeysFromTheFileAndTheEnvironmentVariable(@TempDir Path dir) throws Exception {
        // The file is named by AccessKeyLoader.KEYS_FILE_NAME inside the JUnit temporary
        // directory, which JUnit removes after the test.
        File keys = dir.resolve(AccessKeyLoader.KEYS_FILE_NAME).toFile();
        Files.writeString(keys.toPath(), "scans.example.org=abc123\n");
        CachedAccessKeyLoader loader = new CachedAccessKeyLoader();

        assertEquals(Optional.of("abc123"), loader.load(Collections.emptyMap(), keys).findKey("scans.example.org"));

        AccessKeyRegistry fromEnv = loader.load(Collections.singletonMap(AccessKeyLoader.ENV_VAR_NAME, "other.example.org=xyz789"), keys);
        assertEquals(Optional.of("xyz789"), fromEnv.findKey("other.example.org"));
        // The key for scans.example.org is present in the file, yet it is not found once the
        // variable is set. So the variable's keys replace the file's keys instead of being merged
        // with them.
        assertEquals(Optional.empty(), fromEnv.findKey("scans.example.org"));
    }

    @Test
    void aMalformedEnvironmentVariableFails(@TempDir Path dir) {
        File keys = dir.resolve(AccessKeyLoader.KEYS_FILE_NAME).toFile();
        // A value with no host=key pair makes load throw a RuntimeException.
        assertThrows(RuntimeException.class, () -> new CachedAccessKeyLoader().load(Collections.singletonMap(AccessKeyLoader.ENV_VAR_NAME, "no-key-here"), keys));
    }
}
