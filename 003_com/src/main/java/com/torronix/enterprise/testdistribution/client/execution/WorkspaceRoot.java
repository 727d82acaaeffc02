package com.torronix.enterprise.testdistribution.client.execution;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "WorkspaceOptions.WorkspaceRoot", generator = "Immutables")
@SuppressFBWarnings
final class WorkspaceRoot implements WorkspaceOptions.WorkspaceRoot {
    private final String name;
    private final Path path;

    private WorkspaceRoot() {
        name = null;
        path = null;
    }

    private WorkspaceRoot(String name, Path path) {
        this.name = Objects.requireNonNull(name, "name");
        this.path = Objects.requireNonNull(path, "path");
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Path getPath() {
        return path;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof WorkspaceRoot && equalTo((WorkspaceRoot) another);
    }

    private boolean equalTo(WorkspaceRoot another) {
        return name.equals(another.name) && path.equals(another.path);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + name.hashCode();
        h += (h << 5) + path.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "WorkspaceRoot{name=" + name + ", path=" + path + "}";
    }

    public static WorkspaceOptions.WorkspaceRoot of(String name, Path path) {
        return new WorkspaceRoot(name, path);
    }
}
