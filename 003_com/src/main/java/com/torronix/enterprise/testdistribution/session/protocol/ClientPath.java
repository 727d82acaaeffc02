/*
 * Immutable value holding a client file path with an optional relative path and an optional
 * workspace root name; equality and hashing compare all three.
 */
package com.torronix.enterprise.testdistribution.session.protocol;

import com.torronix.nullability.Nullable;

import org.immutables.value.Value;

@Value.Immutable
public interface ClientPath {

    Class<? extends ClientPath> TYPE = ImmutableClientPath.class;

    /**
     * Throws NullPointerException when path is null, while relativePath and workspaceRootName may
     * be null.
     */
    static ClientPath create(String path, @Nullable String relativePath, @Nullable String workspaceRootName) {
        return ImmutableClientPath.of(path, relativePath, workspaceRootName);
    }

    String getPath();

    @Nullable
    String getRelativePath();

    @Nullable
    String getWorkspaceRootName();

}
