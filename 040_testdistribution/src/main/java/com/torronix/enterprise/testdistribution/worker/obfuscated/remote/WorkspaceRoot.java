/*
 * Immutable name-and-path pair for one workspace root, equal by both values; RemoteTestWorkerTest
 * names its root "project" and points it at a temporary client directory.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.remote;

import java.util.Objects;

public final class WorkspaceRoot {
    public static final Class<WorkspaceRoot> TYPE = WorkspaceRoot.class;

    private final String name;
    private final String path;

    private WorkspaceRoot() {
        this(null, null);
    }

    private WorkspaceRoot(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public static WorkspaceRoot create(String name, String path) {
        return new WorkspaceRoot(name, path);
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        // Equal only when both name and path match; hashCode uses the same two fields.
        return o instanceof WorkspaceRoot && name.equals(((WorkspaceRoot) o).name) && path.equals(((WorkspaceRoot) o).path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, path);
    }
}
