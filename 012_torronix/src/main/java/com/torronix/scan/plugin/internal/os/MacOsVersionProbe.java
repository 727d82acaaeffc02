/*
 * Detects macOS by running /usr/bin/sw_vers twice, once for the product name and once for the
 * product version, and builds an OperatingSystem with family name "os x" and the arch from
 * os.arch. A failure in either run is logged at debug level and yields an empty result. A missing
 * or non-executable sw_vers also yields an empty result, so the caller moves on to other
 * detection.
 */
package com.torronix.scan.plugin.internal.os;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Optional;
import java.util.Properties;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import org.gradle.internal.classpath.Instrumented;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class MacOsVersionProbe implements OsProbe {

    private static final Logger log = LoggerFactory.getLogger(MacOsVersionProbe.class);

    @Override
    public Optional<OperatingSystem> detect(Properties systemProperties) {
        Path swVers = Paths.get("/usr/bin/sw_vers");
        // This check is the only guard: where the file is absent, the probe returns empty without
        // starting a process.
        if (Files.isExecutable(swVers)) {
            try {
                String productName = runSwVers("productName");
                String productVersion = runSwVers("productVersion");
                return Optional.of(
                    new OperatingSystem(
                        OperatingSystem.OsFamily.MAC,
                        new OperatingSystem.Identifiers(
                            "os x",
                            productName,
                            productVersion,
                            systemProperties.getProperty("os.arch")
                        )
                    )
                );
            } catch (Exception e) {
                // Catching Exception covers timeouts, non-zero exits, empty output and
                // interruption alike. For interruption, runSwVers has already restored the
                // thread's flag.
                log.debug("Executing " + swVers + " failed", e);
                return Optional.empty();
            }
        } else {
            return Optional.empty();
        }
    }

    /**
     * Runs sw_vers with "-" plus param, for example -productVersion, with stderr merged into
     * stdout, and returns the first line of output.
     */
    @SuppressFBWarnings(value = "SECCI", justification = "The started process is under control")
    private static String runSwVers(String param) throws Exception {
        String swVersPath = "/usr/bin/sw_vers";
        ProcessBuilder pb = new ProcessBuilder(swVersPath, "-" + param).redirectErrorStream(true);
        Process process = Instrumented.start(pb, "com.torronix.scan.plugin.internal.c.p.a");
        //we should not care about stdin
        process.getOutputStream().close();

        // Waits at most five seconds. A process still running then is killed forcibly, and an
        // IllegalStateException reports the timeout.
        try {
            if (!process.waitFor(5, TimeUnit.SECONDS)) {
                try {
                    throw new IllegalStateException("process did not terminate in time");
                } finally {
                    process.destroyForcibly();
                }
            }
            try (InputStream response = process.getInputStream()) {
                // exitValue is read only after waitFor returned true, so the process has ended and
                // the call does not throw.
                int exitValue = process.exitValue();
                if (exitValue != 0) {
                    // On a non-zero exit, at most 4096 characters of the merged output are put
                    // into the message.
                    throw new IllegalStateException("process errored with " + exitValue + "result: " + readLimited(4096, response));
                }

                try (Scanner scanner = new Scanner(response, StandardCharsets.UTF_8.name())) {
                    // A successful run that printed nothing is also treated as a failure.
                    if (!scanner.hasNextLine()) {
                        throw new RuntimeException("Unable to retrieve parameter '" + param + "' from the '" + swVersPath + "' executable");
                    }
                    return scanner.nextLine();
                }
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag before rethrowing so code further up can still see it.
            Thread.currentThread().interrupt();
            throw e;
        }
    }

    /**
     * Performs a single read into a buffer of maxLength characters, so the result holds at most
     * maxLength characters and may hold fewer. flip limits toString to the characters actually
     * read.
     */
    private static String readLimited(int maxLength, InputStream inputStream) throws IOException {
        final InputStreamReader inputStreamReader = new InputStreamReader(
            inputStream,
            StandardCharsets.UTF_8
        );
        final CharBuffer buffer = CharBuffer.allocate(maxLength);
        inputStreamReader.read(buffer);
        buffer.flip();
        return buffer.toString();
    }

}
