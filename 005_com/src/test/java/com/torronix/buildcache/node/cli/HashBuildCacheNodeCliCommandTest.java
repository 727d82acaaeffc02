/*
 * Runs the hash CLI command through a CliContext whose working directory is a temporary folder and
 * whose output and error streams are captured in memory. The helper hash writes the password to a
 * file and passes its relative name with -p. The tests check three exit codes: 0 with a YAML
 * value, 1 for a refused password and 2 for an unknown argument.
 */
package com.torronix.buildcache.node.cli;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;
import com.torronix.buildcache.node.config.file.model.model.Sha256HashedSecretString;
import com.torronix.enterprise.edgenode.CliContext;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class HashBuildCacheNodeCliCommandTest {

    /**
     * Working directory of the CliContext; the relative path "password" given to -p is resolved
     * against it.
     */
    @TempDir
    Path dir;

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final ByteArrayOutputStream err = new ByteArrayOutputStream();

    /**
     * Stores the password in the file "password" and runs the command on it, returning the exit
     * code.
     */
    private int hash(String password) throws Exception {
        Files.writeString(dir.resolve("password"), password);
        return run("-p", "password");
    }

    private int run(String... args) {
        // Empty environment map, empty properties and an empty input stream. Only the file and the
        // captured streams can affect the command.
        CliContext context = new CliContext(dir, new PrintStream(out, true), new PrintStream(err, true), InputStream.nullInputStream(), Map.of(), new Properties());
        return context.withContext(() -> new HashBuildCacheNodeCliCommand().runWith(args));
    }

    @Test
    void printsAConfigValueThatReadsBackAsTheSaltedHashOfThePassword() throws Exception {
        assertEquals(0, hash("s3cret-password!"));

        // Stdout is parsed as YAML into the hashed-secret model, exposing the salt and hash bytes.
        Sha256HashedSecretString value = new ObjectMapper(new YAMLFactory()).readValue(out.toString(StandardCharsets.UTF_8), Sha256HashedSecretString.class);
        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
        // The hash must be SHA-256 over the salt followed by the password's UTF-8 bytes. update
        // feeds the salt, and digest appends the password and finishes.
        sha256.update(value.secret.salt);
        assertArrayEquals(sha256.digest("s3cret-password!".getBytes(StandardCharsets.UTF_8)), value.secret.hash);
    }

    @Test
    void refusesAPasswordWithoutANumber() throws Exception {
        // A 16-character password with no digit is refused with exit code 1.
        assertEquals(1, hash("secret-password!"));
        assertTrue(err.toString(StandardCharsets.UTF_8).contains("Password must be at least 8 characters long"));
        // A refused password prints nothing to stdout, so no value can be copied into a config.
        assertEquals("", out.toString(StandardCharsets.UTF_8));
    }

    @Test
    void anUnknownArgumentIsAUsageError() {
        // Unknown options yield exit code 2, and the message quotes every unrecognised token.
        assertEquals(2, run("--password-inline", "x"));
        assertTrue(err.toString(StandardCharsets.UTF_8).contains("Unrecognised argument(s): \"--password-inline\" \"x\""));
    }

}
