/*
 * Pairs the path of a java launcher with its major version, and the version decides how the
 * classpath is passed to the forked process.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.fork;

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
        return "JavaExecutable{" +
            "path=" + path +
            ", majorVersion=" + majorVersion +
            '}';
    }

    boolean isAtLeastJava9() {
        return getMajorVersion() >= 9;
    }
}
