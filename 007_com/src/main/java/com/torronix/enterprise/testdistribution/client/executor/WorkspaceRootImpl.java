package com.torronix.enterprise.testdistribution.client.executor;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

import com.torronix.enterprise.testdistribution.client.executor.WorkspaceOptions.WorkspaceRoot;

@ParametersAreNonnullByDefault
@Generated(
        from = "WorkspaceOptions.WorkspaceRoot",
        generator = "Immutables"
)
@SuppressFBWarnings
@Immutable
final class WorkspaceRootImpl
        implements WorkspaceRoot {
    private final String name;
    private final Path path;

    private WorkspaceRootImpl() {
        this.name = null;
        this.path = null;
    }

    private WorkspaceRootImpl(
            String name,
            Path path) {
        this.name = Objects.requireNonNull(name, "name");
        this.path = Objects.requireNonNull(path, "path");
    }

    /**
     * Name of a workspace root.
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * Path of a workspace root.
     */
    @Override
    public Path getPath() {
        return path;
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof WorkspaceRootImpl
                && equalTo((WorkspaceRootImpl) another);
    }

    private boolean equalTo(WorkspaceRootImpl another) {
        return name.equals(another.name)
                && path.equals(another.path);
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
        return "WorkspaceRoot{"
                + "name=" + name
                + ", path=" + path
                + "}";
    }

    public static WorkspaceRoot of(String name, Path path) {
        return new WorkspaceRootImpl(name, path);
    }
}
