/*
 * Finds the version of a Java tool executable by running it with that tool's version flag and
 * scanning the output for a version line. javaVersion caches one result per command string. The
 * tool type is not part of the cache key, so the first call for a given command decides which flag
 * is used. readVersion starts the process, hands its output to parseVersion, and destroys the
 * process afterwards. An I/O failure, or output with no matching line, surfaces as an unchecked
 * exception.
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
public class JavaVersionDetector {

    private final ConcurrentHashMap<String, JavaVersion> executableCache = new ConcurrentHashMap<>();

    public JavaVersion javaVersion(JavaTool type, String command) {
        // If readVersion throws, computeIfAbsent stores nothing, so a later call for the same
        // command runs the executable again.
        return executableCache.computeIfAbsent(command, cmd -> readVersion(cmd, type.versionOption));
    }

    /**
     * The started process is destroyed and its output closed once reading stops; reading stops as
     * soon as a version line matches.
     */
    private static JavaVersion readVersion(String command, String versionOption) {
        Process versionProcess = startProcess(command, versionOption);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(versionProcess.getInputStream()))) {
            return parseVersion(command, reader);
        } catch (IOException e) {
            throw new UncheckedIOException(String.format("Could not determine Java version using executable '%s'.", command), e);
        } finally {
            versionProcess.destroy();
        }
    }

    @SuppressFBWarnings(value = "COMMAND_INJECTION", justification = "We only execute java")
    private static Process startProcess(String command, String versionOption) {
        try {
            // java -version prints to stderr, so merging stderr into stdout lets a single reader
            // see the version line.
            return new ProcessBuilder(command, versionOption).redirectErrorStream(true).start();
        } catch (IOException e) {
            throw new UncheckedIOException(String.format("Could not call version command '%s %s'.", command, versionOption), e);
        }
    }

    @SuppressFBWarnings("SECRD")
    private static JavaVersion parseVersion(String executable, BufferedReader reader) {
        try {
            String versionStr = reader.readLine();
            while (versionStr != null) {
                // matches() needs the whole line to fit, so lines with other trailing text are
                // skipped. For example, java version "1.8.0_292" matches and passes 1.8.0_292 to
                // JavaVersion.parse. An optional date and LTS suffix is also accepted.
                Matcher matcher = Pattern.compile("(?:java|openjdk) version \"(.+?)\"( \\d{4}-\\d{2}-\\d{2}( LTS)?)?").matcher(versionStr);
                if (matcher.matches()) {
                    return JavaVersion.parse(matcher.group(1));
                }
                versionStr = reader.readLine();
            }
            // This is reached when the output ends without a matching line, for example when the
            // executable prints only an error message.
            throw new IllegalStateException(String.format("Could not determine Java version using executable '%s'.", executable));
        } catch (IOException e) {
            throw new UncheckedIOException(String.format("Could not determine Java version using executable '%s'.", executable), e);
        }
    }

    public enum JavaTool {
        /**
         * For javac and javadoc, -J forwards -version to the JVM that runs the tool.
         */
        JAVA("-version"), JAVAC("-J-version"), JAVADOC("-J-version");

        private final String versionOption;

        JavaTool(String versionOption) {
            this.versionOption = versionOption;
        }

        public String commandName() {
            // Gives the lowercase executable name, for example JAVADOC becomes javadoc. A fixed
            // locale keeps the result independent of the default locale.
            return name().toLowerCase(Locale.US);
        }
    }
}
