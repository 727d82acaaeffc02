/*
 * Splits a jar file name into a plain artifact name and a numeric version, so that
 * ModulePath.overlay can pair up jars of the same artifact and keep the newer one.
 */
package com.torronix.enterprise.testdistribution.launcher.javaexec;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import com.torronix.enterprise.testdistribution.obfuscated.version.Version;

import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressFBWarnings(value = "SECRD", justification = "Pattern regex has been manually confirmed to not introduce DoS vulnerability")
class JarInfo {
    /**
     * The name is matched lazily, so it ends before the first "-" that is followed by a
     * digit-and-dot version; e.g. "foo-bar-1.2.3-SNAPSHOT.jar" yields name "foo-bar" and version
     * "1.2.3", and the qualifier is ignored.
     */
    private static final Pattern NAME_PATTERN = Pattern.compile("^(?<name>[\\w-]+?)-(?<version>\\d+(\\.\\d+)*)(?:-(?<qualifier>[\\w-]+))?\\.jar$");

    private final Path path;
    private final String name;
    private final Version version;

    private JarInfo(Path path, String plainName, Version version) {
        this.path = path;
        this.name = plainName;
        this.version = version;
    }

    static JarInfo parse(Path path) {
        String fileName = path.getFileName().toString();
        Matcher matcher = NAME_PATTERN.matcher(fileName);
        if (matcher.matches()) {
            String plainName = matcher.group("name");
            Version version = Version.parse(matcher.group("version"));
            return new JarInfo(path, plainName, version);
        } else {
            // A name that does not match is kept whole, including ".jar", with version 0, so it
            // pairs only with an identical file name.
            return new JarInfo(path, fileName, Version.parse("0"));
        }
    }

    public Path getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    static JarInfo newer(JarInfo first, JarInfo second) {
        // Ties return the second argument; e.g. two jars at version 1.0 yield second.
        return first.version.compareTo(second.version) > 0 ? first : second;
    }

}
