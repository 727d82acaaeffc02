/*
 * Immutable pair of a name and a path that identifies a workspace root.
 */
package com.torronix.enterprise.testdistribution.session.protocol;

import org.immutables.value.Value;

/**
 * allParameters makes every attribute a parameter of the generated of factory, in declaration
 * order, and create depends on that.
 */
@Value.Style(allParameters = true)
@Value.Immutable
public interface WorkspaceRoot {

    Class<? extends WorkspaceRoot> TYPE = ImmutableWorkspaceRoot.class;

    static WorkspaceRoot create(String name, String path) {
        return ImmutableWorkspaceRoot.of(name, path);
    }

    String getName();

    String getPath();

}
