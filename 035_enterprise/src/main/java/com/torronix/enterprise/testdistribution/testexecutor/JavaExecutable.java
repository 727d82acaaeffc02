/*
 * Pairs a Java executable path with its major version; supportsModules treats 9 and above as
 * module-aware.
 */
package com.torronix.enterprise.testdistribution.testexecutor;

import java.nio.file.Path;

public class JavaExecutable {

    private final Path path;
    private final int majorVersion;

    public JavaExecutable(Path path, int majorVersion) {
        this.path = path;
        this.majorVersion = majorVersion;
    }

    public Path getPath() {
        return path;
    }

    public int getMajorVersion() {
        return majorVersion;
    }

    @Override
    public String toString() {
        return "JavaExecutable{"
            + "path=" + path
            + ", majorVersion=" + majorVersion
            + '}';
    }

    /**
     * For example, 8 gives false and 11 gives true; ForkedProcessLauncher uses this to add
     * --add-opens arguments and to pass the classpath through an argument file.
     */
    boolean supportsModules() {
        return getMajorVersion() >= 9;
    }
}
