/*
 * Builds the NodeStatus for this node from the session controller's current session info, adding
 * the catalog manager's last sync time. When there is no session info, NodeStatus.EMPTY is
 * returned. The error fields all come from the session's optional status: when the error began,
 * the sign-in failure, and a coarse error type taken from the exception's class.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.common.parent.SessionController;
import com.torronix.enterprise.app.rpc.client.RpcException;
import com.torronix.enterprise.app.rpc.client.RpcTransportException;
import com.torronix.enterprise.buildcachenode.NodeStatus;
import com.torronix.enterprise.buildcachenode.NodeStatusProvider;

/**
 * Uses {@link SessionController.SessionInfo} status to derive {@link NodeStatus}.
 */
@Singleton
public class SessionStatusProvider implements NodeStatusProvider {

    private final SessionController sessionManager;
    private final CatalogManager catalogManager;

    @Inject
    public SessionStatusProvider(SessionController sessionManager, CatalogManager catalogManager) {
        this.sessionManager = sessionManager;
        this.catalogManager = catalogManager;
    }

    @Override
    public NodeStatus getStatus() {
        return sessionManager.getSessionInfo()
            .map(this::toStatus)
            .orElse(NodeStatus.EMPTY);
    }

    private NodeStatus toStatus(SessionController.SessionInfo state) {
        // Each optional value that is absent (sync time, error start, sign-in failure) is passed
        // as null.
        return new NodeStatus(
            state.getConnectionSpec().parentKey,
            state.getSince(),
            state.getSession().isPresent(),
            catalogManager.lastSyncTime().orElse(null),
            state.getStatus().map(e -> e.since).orElse(null),
            state.getStatus().map(e -> e.signInFailure).orElse(null),
            errorTypeOf(state)
        );
    }

    private static @Nullable2 NodeStatus.ErrorType errorTypeOf(SessionController.SessionInfo state) {
        // A null returned from this lambda turns the Optional empty, and the orElse below then
        // yields null.
        return state.getStatus().map(errorInfo -> {
            Exception e = errorInfo.exception;
            NodeStatus.ErrorType error = null;
            // RpcTransportException is tested before RpcException. If it is a subtype of
            // RpcException, swapping these branches would report transport failures as RPC errors.
            if (e instanceof RpcTransportException) {
                error = NodeStatus.ErrorType.NETWORK;
            }
            else if (e instanceof RpcException) {
                error = NodeStatus.ErrorType.RPC;
            }
            else if (e != null) {
                error = NodeStatus.ErrorType.OTHER;
            }
            return error;
        }).orElse(null);
    }
}
