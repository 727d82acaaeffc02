/*
 * Immutable pair of a root name and its path string; create passes both positionally to the
 * generated ImmutableWorkspaceRoot.
 */
package com.torronix.enterprise.testdistribution.obfuscated.workspace;

import org.immutables.value.Value;

@Value.Style(allParameters = true)
@Value.Immutable
public interface WorkspaceRoot {

    Class<? extends WorkspaceRoot> TYPE = ImmutableWorkspaceRoot.class;

    static WorkspaceRoot create(String name, String path) {
        return ImmutableWorkspaceRoot.of(name, path);
    }


    /**
     * The name of the workspace root.
     */
    String getName();

    String getPath();


}
