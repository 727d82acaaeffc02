/*
 * Registry for node-to-node endpoints, resolved through SessionTokenAuthenticator and served under
 * the base path cache-node/node-2-node-api.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;

@Singleton
public final class Node2NodeApiService extends EndpointRegistryBase<SessionToken2, AbstractNode2NodeService<?, ?>, SessionTokenAuthenticator> {

    @Override
    protected String getBasePath() {
        return "cache-node/node-2-node-api";
    }

}
