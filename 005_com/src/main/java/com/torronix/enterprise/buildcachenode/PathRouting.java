package com.torronix.enterprise.buildcachenode;

import ratpack.func.Action;
import ratpack.handling.Chain;
import ratpack.handling.Handlers;
import ratpack.path.PathBinder;
import ratpack.path.PathBinderBuilder;

public final class PathRouting {

  /**
   * Returns a chain action that binds the given (non-exhaustive) path and handles matching requests
   * with the nested chain.
   */
  public static Action<Chain> pathAndChain(Action<? super PathBinderBuilder> path, Action<? super Chain> action) {
    // false makes the binding non-exhaustive, so the nested chain handles the remaining path below
    // the prefix.
    return chain -> chain.all(Handlers.path(PathBinder.of(false, path), chain.chain(action)));
  }

  private PathRouting() {
  }

}
