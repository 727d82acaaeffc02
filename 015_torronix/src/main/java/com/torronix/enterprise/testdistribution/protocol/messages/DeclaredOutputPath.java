package com.torronix.enterprise.testdistribution.protocol.messages;

import com.torronix.annotations.Nullable;

import org.immutables.value.Value;

/**
 * An output path declared on the client. A nested path points to its enclosing declared path and
 * stores its own path relative to it; a root path has neither.
 */
@Value.Immutable
public interface DeclaredOutputPath {

    Class<? extends DeclaredOutputPath> TYPE = ImmutableDeclaredOutputPath.class;

    ClientPath getClientPath();

    boolean isDirectory();

    /**
     * The enclosing declared output path, or {@code null} for a root path.
     */
    @Nullable
    DeclaredOutputPath getAncestor();

    /**
     * Path relative to {@link #getAncestor()}, or {@code null} for a root path.
     */
    @Nullable
    String getAncestorRelativePath();

    default boolean isNested() {
        return getAncestor() != null;
    }

    static DeclaredOutputPath root(ClientPath clientPath, boolean isDirectory) {
        return ImmutableDeclaredOutputPath.of(clientPath, isDirectory, null, null);
    }

    /**
     * Nothing here checks that ancestorRelativePath agrees with clientPath and ancestor; callers
     * keep them consistent.
     */
    static DeclaredOutputPath nested(ClientPath clientPath, boolean isDirectory, DeclaredOutputPath ancestor, String ancestorRelativePath) {
        return ImmutableDeclaredOutputPath.of(clientPath, isDirectory, ancestor, ancestorRelativePath);
    }
}
