/*
 * Immutable value for a client-side path: a required path plus an optional relative path and
 * workspace root name. create delegates to ImmutableClientPath, which throws NullPointerException
 * on a null path.
 */
package com.torronix.enterprise.testdistribution.protocol.messages;

import com.torronix.annotations.Nullable;

import org.immutables.value.Value;

@Value.Immutable
public interface ClientPath {
    Class<? extends ClientPath> TYPE = ImmutableClientPath.class;

    String getPath();

    @Nullable
    String getRelativePath();

    @Nullable
    String getWorkspaceRootName();

    static ClientPath create(String path, @Nullable String relativePath, @Nullable String workspaceRootName) {
        return ImmutableClientPath.of(path, relativePath, workspaceRootName);
    }
}
