/*
 * Builds a NodeStatus from the session controller's current session info and the catalog manager's
 * last sync time. When there is no session info it falls back to NodeStatus.EMPTY. Each call reads
 * fresh state. The error-since, sign-in failure and error-kind fields all come from the session's
 * optional error status and are null when there is none.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import com.torronix.buildcache.common.parent.SessionController;
import com.torronix.buildcache.common.replication.ParentCatalogManager;
import com.torronix.enterprise.app.rpc.client.RpcTransportException;
import com.torronix.enterprise.app.rpc.client.RpcException;

@Singleton
public class ParentNodeStatusProvider implements NodeStatusProvider {

    private final SessionController sessionManager;
    private final ParentCatalogManager catalogManager;

    @Inject
    public ParentNodeStatusProvider(SessionController sessionManager, ParentCatalogManager catalogManager) {
        this.sessionManager = sessionManager;
        this.catalogManager = catalogManager;
    }

    @Override
    public NodeStatus getStatus() {
        return sessionManager.getSessionInfo().map(this::toStatus).orElse(NodeStatus.EMPTY);
    }

    private NodeStatus toStatus(SessionController.SessionInfo state) {
        return new NodeStatus(
            state.getConnectionSpec().parentKey,
            state.getSince(),
            state.getSession().isPresent(),
            catalogManager.getLastSyncTime().orElse(null),
            state.getStatus().map(error -> error.since).orElse(null),
            state.getStatus().map(error -> error.signInFailure).orElse(null),
            errorTypeOf(state));
    }

    /**
     * The pattern switch sorts the error's exception: a transport exception gives NETWORK, any
     * other RpcException gives RPC, and anything else gives OTHER. A null exception, or no status
     * at all, gives null. Cases are tested in order and the first matching type wins.
     */
    private static @Nullable NodeStatus.ErrorType errorTypeOf(SessionController.SessionInfo state) {
        return state.getStatus().map(error ->
            switch (error.exception) {
                case null -> null;
                case RpcTransportException networkError -> NodeStatus.ErrorType.NETWORK;
                case RpcException rpcError -> NodeStatus.ErrorType.RPC;
                default -> NodeStatus.ErrorType.OTHER;
            }).orElse(null);
    }
}
