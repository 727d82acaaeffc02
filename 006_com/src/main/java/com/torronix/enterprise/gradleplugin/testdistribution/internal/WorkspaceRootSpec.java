/*
 * Pairs a name with a directory path; both are stored as given, with no validation or null checks.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import java.nio.file.Path;

public class WorkspaceRootSpec {
    private final String name;
    private final Path dir;

    public WorkspaceRootSpec(String name, Path dir) {
        this.name = name;
        this.dir = dir;
    }

    public String getName() {
        return name;
    }

    public Path getDir() {
        return dir;
    }
}
