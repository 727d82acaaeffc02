/*
 * Builds chain actions that nest handlers under a path.
 */
package com.torronix.enterprise.edgenode;

import ratpack.func.Action;
import ratpack.handling.Chain;
import ratpack.handling.Handlers;
import ratpack.path.PathBinder;
import ratpack.path.PathBinderBuilder;

public final class PathHandlers {

    private PathHandlers() {
    }

    // Wraps the given chain action in a path-matching handler.
    public static Action<Chain> path(Action<? super PathBinderBuilder> path, Action<? super Chain> action) {
        // false makes the binder non-exhaustive: it matches a path prefix and the nested chain
        // sees the remaining path, while requests that don't match go on to the next handler.
        return chain -> chain.all(Handlers.path(PathBinder.of(false, path), chain.chain(action)));
    }
}
