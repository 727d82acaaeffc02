/*
 * Asynchronously resolves an action, optional credentials and optional project id into an asset
 * cache state.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.edge.edge2controller.v1.Action;

import ratpack.exec.Promise;

public interface ActionAuthorizer {
    Promise<AssetCacheState> authorize(@Nullable String credentials, Action context, @Nullable String projectId);
}
