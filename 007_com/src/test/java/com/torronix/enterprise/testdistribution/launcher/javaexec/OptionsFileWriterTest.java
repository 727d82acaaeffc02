/*
 * Writes two arguments to an options file and expects one space-separated line. The path is in
 * double quotes with each backslash doubled: the Java literal "\\\\" is two backslashes in the
 * file.
 */
package com.torronix.enterprise.testdistribution.launcher.javaexec;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;

class OptionsFileWriterTest {

    @Test
    void argumentWithBackslashesIsQuotedSoTheLauncherReadsTheEscapes(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("options");
        OptionsFileWriter.write(file, List.of("-cp", "C:\\libs\\a.jar"));
        assertEquals(List.of("-cp \"C:\\\\libs\\\\a.jar\""), Files.readAllLines(file));
    }
}
