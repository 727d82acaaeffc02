/*
 * Immutable declaration of an output path that can form a chain: a root entry has no ancestor,
 * while a nested entry points to an ancestor entry and a path relative to it. Equality and hashing
 * walk the whole ancestor chain.
 */
package com.torronix.enterprise.testdistribution.session.protocol;

import com.torronix.nullability.Nullable;

import org.immutables.value.Value;

@Value.Immutable
public interface DeclaredOutputPath {

    Class<? extends DeclaredOutputPath> TYPE = ImmutableDeclaredOutputPath.class;

    /**
     * Only clientPath must be non-null, and the ancestor chain may be any depth.
     */
    static DeclaredOutputPath nested(ClientPath clientPath, boolean directory, DeclaredOutputPath ancestor, String ancestorRelativePath) {
        return ImmutableDeclaredOutputPath.of(clientPath, directory, ancestor, ancestorRelativePath);
    }

    /**
     * Both ancestor fields are stored as null, so isNested returns false.
     */
    static DeclaredOutputPath root(ClientPath clientPath, boolean directory) {
        return ImmutableDeclaredOutputPath.of(clientPath, directory, null, null);
    }

    ClientPath getClientPath();

    boolean isDirectory();

    @Nullable
    DeclaredOutputPath getAncestor();

    @Nullable
    String getAncestorRelativePath();

    /**
     * True exactly when an ancestor was supplied.
     */
    default boolean isNested() {
        return getAncestor() != null;
    }

}
