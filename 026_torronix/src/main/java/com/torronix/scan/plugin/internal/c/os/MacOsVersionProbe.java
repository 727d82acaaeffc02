/*
 * Detects macOS by running the sw_vers tool at a fixed path, once for the product name and once
 * for the product version. From these and the os.arch property it builds an OperatingSystem in the
 * MAC family. Any failure, such as a timeout, a nonzero exit or empty output, is logged at debug
 * level. The probe then returns empty so the caller can fall back.
 */
package com.torronix.scan.plugin.internal.c.os;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Optional;
import java.util.Properties;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class MacOsVersionProbe implements OsProbe {

    private static final Logger logger = LoggerFactory.getLogger(MacOsVersionProbe.class);

    @Override
    public Optional<OperatingSystem> probe(Properties systemProperties) {
        OperatingSystem os = null;
        // If the tool is missing or not executable, the probe returns empty without starting a
        // process.
        if (Files.isExecutable(SW_VERS_EXE)) {
            try {
                String productName = readSwVers("productName");
                String productVersion = readSwVers("productVersion");
                // The family name is fixed to "os x", the same value that parseFamily maps to MAC
                // on the property-based path.
                os = new OperatingSystem(
                        OperatingSystem.OsFamily.MAC,
                        new OperatingSystem.OsIdentifiers(
                                "os x",
                                productName,
                                productVersion,
                                systemProperties.getProperty("os.arch")
                        )
                );
            } catch (Exception ex) {
                logger.debug("Executing " + SW_VERS_EXE + " failed", ex);
            }
        }
        return Optional.ofNullable(os);
    }

    @SuppressFBWarnings(
            value = "SECCI",
            justification = "The started process is under control"
    )
    private static String readSwVers(String parameter) throws Exception {
        // Runs, for example, sw_vers -productName. Error output is merged into standard output, so
        // error text ends up in the stream read below.
        ProcessBuilder pb = new ProcessBuilder(SW_VERS_EXE.toString(), "-" + parameter);
        pb.redirectErrorStream(true);
        Process p = pb.start();
        // Closes the process's input right away, so the tool sees end of input instead of waiting
        // for it.
        p.getOutputStream().close();
        try {
            // Waits at most five seconds. A process that is still running is killed, and the call
            // fails.
            if (!p.waitFor(5, TimeUnit.SECONDS)) {
                p.destroyForcibly();
                throw new IllegalStateException("process did not terminate in time");
            }
            try (InputStream in = p.getInputStream()) {
                int exitCode = p.exitValue();
                if (exitCode != 0) {
                    // On a nonzero exit, up to 4096 characters of the output are put into the
                    // exception message.
                    throw new IllegalStateException("process errored with " + exitCode + "result: " + readLimited(4096, in));
                }
                try (Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name())) {
                    if (scanner.hasNextLine()) {
                        // Only the first output line is used, and it is returned as the
                        // parameter's value.
                        return scanner.nextLine();
                    } else {
                        throw new RuntimeException("Unable to retrieve parameter '" + parameter + "' from the '" +  SW_VERS_EXE + "' executable");
                    }
                }
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag before rethrowing. probe catches the exception like any
            // other, and the flag stays set for code further up the stack.
            Thread.currentThread().interrupt();
            throw e;
        }
    }

    /**
     * Makes one read into a buffer of limit chars, then flips it so toString covers only the chars
     * actually read.
     */
    private static String readLimited(int limit, InputStream in) throws IOException {
        Reader r = new InputStreamReader(in, StandardCharsets.UTF_8);
        CharBuffer buf = CharBuffer.allocate(limit);
        r.read(buf);
        buf.flip();
        return buf.toString();
    }

    private static final Path SW_VERS_EXE = Paths.get("/usr/bin/sw_vers");
}
