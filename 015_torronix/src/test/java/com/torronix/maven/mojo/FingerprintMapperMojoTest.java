/*
 * Tests FingerprintMapperMojo end to end on JSON files in a temp dir: the goal reads an input file
 * whose hash numbers appear under testClassHashes and in changes, replaces each hash found in the
 * hash map file with its file path or class name, and writes the result beside the input under the
 * input's name plus .mapped.json. A hash missing from the map stays a number, and a missing input
 * file is reported as a MojoExecutionException.
 */
package com.torronix.maven.mojo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.torronix.enterprise.testacceleration.client.json.JsonSupport;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;

import org.apache.maven.plugin.MojoExecutionException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FingerprintMapperMojoTest {

    @TempDir
    Path dir;

    @Test
    void writesTheInputWithItsHashesReplacedBesideItAndReportsAMissingInput() throws Exception {
        Path input = Files.writeString(dir.resolve("inputs.json"),
            "{\"testClassHashes\":[11,12],\"changes\":[{\"absentSources\":[21]},{\"filePathHash\":22}]}");
        Path hashMap = Files.writeString(dir.resolve("hashes.json"),
            "{\"filePathsByHash\":{\"21\":\"src/A.java\",\"22\":\"pom.xml\"},\"classNamesByHash\":{\"11\":\"com.example.ATest\"}}");

        mojo(input.toFile(), hashMap.toFile()).execute();

        // Compared as Jackson trees, so whitespace and key order in the written file do not
        // matter.
        assertEquals(JsonSupport.objectMapper().readTree(
                "{\"testClassHashes\":[\"com.example.ATest\",12],\"changes\":[{\"absentSources\":[\"src/A.java\"]},{\"filePathHash\":\"pom.xml\"}]}"),
            JsonSupport.objectMapper().readTree(dir.resolve("inputs.json.mapped.json").toFile()));
        MojoExecutionException missing = assertThrows(MojoExecutionException.class, () -> mojo(dir.resolve("none.json").toFile(), hashMap.toFile()).execute());
        assertEquals("Failed to remap input file", missing.getMessage());
        // The cause is the NoSuchFileException from reading the absent file itself.
        assertEquals(NoSuchFileException.class, missing.getCause().getClass());
    }

    /** The goal as Maven configures it: its parameters set on the fields of their names. */
    private static FingerprintMapperMojo mojo(File inputFile, File hashMapFile) throws ReflectiveOperationException {
        FingerprintMapperMojo mojo = new FingerprintMapperMojo();
        for (String name : new String[]{"inputFile", "hashMapFile"}) {
            var field = FingerprintMapperMojo.class.getDeclaredField(name);
            // setAccessible lets the test write the fields whatever their access modifier.
            field.setAccessible(true);
            field.set(mojo, name.equals("inputFile") ? inputFile : hashMapFile);
        }
        return mojo;
    }
}
