/*
 * Finds the Java version of an external executable by running it with a version flag and parsing
 * what it prints. detect checks a per-instance cache and, on a miss, starts the process with
 * stderr merged into stdout, scans lines until one matches VERSION_PATTERN, and passes the quoted
 * text to JavaVersion.parse. The process is destroyed once reading ends, whether or not a version
 * was found.
 */
package com.torronix.maven.common.javaversion;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Singleton;

@Singleton
@SuppressFBWarnings(value = "SECRD", justification = "The non greedy regex contains the value of java.version and follows a well-known pattern")
public class JavaVersionDetector {

    public enum ExecutableType {
        /**
         * javac and javadoc take "-J-version", which passes -version to the JVM they run on.
         */
        JAVA("-version"), JAVAC("-J-version"), JAVADOC("-J-version");

        private final String versionOption;

        ExecutableType(String versionOption) {
            this.versionOption = versionOption;
        }

        public String getLowerCaseName() {
            return name().toLowerCase(Locale.US);
        }
    }

    /**
     * Matches a whole line such as openjdk version "17.0.2", with an optional yyyy-mm-dd date and
     * " LTS" after it; group 1 is the quoted text, taken non-greedily so it stops at the first
     * closing quote.
     */
    private static final Pattern VERSION_PATTERN = Pattern.compile("(?:java|openjdk) version \"(.+?)\"( \\d{4}-\\d{2}-\\d{2}( LTS)?)?");

    /**
     * Keyed by command only, so a later detect with the same command but another ExecutableType
     * returns the first result.
     */
    private final ConcurrentHashMap<String, JavaVersion> cache = new ConcurrentHashMap<>();

    public JavaVersion detect(ExecutableType type, String command) {
        // computeIfAbsent runs the process once per command; if it throws, nothing is stored and
        // the next call tries again.
        return cache.computeIfAbsent(command, cmd -> runVersionCommand(cmd, type.versionOption));
    }

    private static JavaVersion runVersionCommand(String command, String versionOption) {
        Process versionProcess = startProcess(command, versionOption);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(versionProcess.getInputStream()))) {
            return parseVersionOutput(command, reader);
        } catch (IOException e) {
            throw new UncheckedIOException(String.format("Could not determine Java version using executable '%s'.", command), e);
        } finally {
            // Runs even when parsing throws, so the version process does not outlive the call.
            versionProcess.destroy();
        }
    }

    @SuppressFBWarnings(value = "COMMAND_INJECTION", justification = "We only execute java")
    private static Process startProcess(String command, String versionOption) {
        try {
            return new ProcessBuilder(command, versionOption)
                .redirectErrorStream(true)
                .start();
        } catch (IOException e) {
            throw new UncheckedIOException(String.format("Could not call version command '%s %s'.", command, versionOption), e);
        }
    }

    @SuppressFBWarnings("SECRD")
    private static JavaVersion parseVersionOutput(String executable, BufferedReader reader) {
        try {
            for (String versionStr = reader.readLine(); versionStr != null; versionStr = reader.readLine()) {
                Matcher matcher = VERSION_PATTERN.matcher(versionStr);
                if (matcher.matches()) {
                    // The first matching line wins; a quoted value that JavaVersion rejects throws
                    // IllegalArgumentException and later lines are not tried.
                    return JavaVersion.parse(matcher.group(1));
                }
            }

            // Reached when the output ends with no matching line.
            throw new IllegalStateException(String.format("Could not determine Java version using executable '%s'.", executable));
        } catch (IOException e) {
            throw new UncheckedIOException(String.format("Could not determine Java version using executable '%s'.", executable), e);
        }
    }

}
