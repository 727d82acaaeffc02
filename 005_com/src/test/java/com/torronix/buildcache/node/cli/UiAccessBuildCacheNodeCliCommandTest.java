/*
 * Drives the UI access CLI commands against a temporary data directory and checks what they print
 * and write to conf/config.yaml. Each run builds a new CliContext over the same directory and the
 * same two output buffers, so state carries from one command to the next through the config file.
 * A disable followed by a status shows that status reads back what disable wrote. A version 1 file
 * is read in the current form, and a file with an unknown property is refused with exit code 1.
 */
package com.torronix.buildcache.node.cli;

import com.torronix.enterprise.edgenode.BaseCommand;
import com.torronix.enterprise.edgenode.CliContext;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Properties;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class UiAccessBuildCacheNodeCliCommandTest {

    @TempDir
    Path dir;

    /**
     * The buffers collect output from every run in one test, so a later command's output is
     * appended to the earlier one's.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final ByteArrayOutputStream err = new ByteArrayOutputStream();

    /**
     * Passes "-d" with the temporary directory and returns the command's exit code; the supplier
     * is called inside withContext so the command is built under this context.
     */
    private int run(Supplier<BaseCommand> command) {
        CliContext context = new CliContext(dir, new PrintStream(out, true), new PrintStream(err, true), InputStream.nullInputStream(), Map.of(), new Properties());
        return context.withContext(() -> command.get().runWith("-d", dir.toString()));
    }

    private Path configFile() {
        // The config file sits under conf/ in the data directory given with "-d".
        return dir.resolve("conf/config.yaml");
    }

    @Test
    void statusShowsTheModeTheLastCommandWrote() throws Exception {
        assertEquals(0, run(UiAccessDisableBuildCacheNodeCliCommand::new));
        assertEquals(0, run(UiAccessStatusBuildCacheNodeCliCommand::new));

        // The check uses endsWith because the buffer also holds whatever the disable command
        // printed first.
        assertTrue(out.toString(StandardCharsets.UTF_8).endsWith("UI access is disabled." + System.lineSeparator()));
        assertTrue(Files.readString(configFile()).contains("type: disabled"));
    }

    @Test
    void aFileOfTheFirstFormatIsReadAsTheLatest() throws Exception {
        Files.createDirectories(configFile().getParent());
        // This first-format file has no cache section and puts the username and password directly
        // under uiAccess; status reports the username only.
        Files.writeString(configFile(), "version: 1\nuiAccess:\n  username: admin\n  password: secret\n");

        assertEquals(0, run(UiAccessStatusBuildCacheNodeCliCommand::new));
        assertEquals("UI access is secured with username 'admin'." + System.lineSeparator(), out.toString(StandardCharsets.UTF_8));
    }

    @Test
    void anInvalidFileIsRefusedWithItsMessage() throws Exception {
        Files.createDirectories(configFile().getParent());
        // The file claims version 5, but cache.bogus is no known property, so status exits with 1
        // and names the property on the error stream.
        Files.writeString(configFile(), "version: 5\ncache:\n  bogus: 1\n");

        assertEquals(1, run(UiAccessStatusBuildCacheNodeCliCommand::new));
        assertTrue(err.toString(StandardCharsets.UTF_8).contains("Property 'cache.bogus' is not a config property."));
    }

}
