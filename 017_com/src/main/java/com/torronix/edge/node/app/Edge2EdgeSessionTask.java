/*
 * Fetches the edge2edge session key for peering and dispatches it to the application as an
 * E2eSessionKeyQuery. A DV sign-in marks the key as pending. Each recurring run checks the flag
 * and, while peering is used and the key is pending, starts a session for this node's id. The flag
 * is cleared only after the key has been dispatched, so a failed fetch is retried on the next run.
 */
package com.torronix.edge.node.app;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.edgenode.E2eSessionKeyQuery;
import com.torronix.enterprise.edgenode.EdgeNodeSettings;
import com.torronix.enterprise.edgenode.EdgePeerSessionService;
import com.torronix.enterprise.edgenode.EventDispatcher;
import com.torronix.enterprise.edgenode.GrpcSessionTokenEvent;
import com.torronix.enterprise.edgenode.EdgeNodeIdentityLoader;
import com.torronix.ratpack.exec.recurring.IntervalRecurringService;

import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.ExecController;
import ratpack.exec.Operation;

@Singleton
public class Edge2EdgeSessionTask extends IntervalRecurringService implements GrpcSessionTokenEvent.Listener {

    private static final Logger LOG = LoggerFactory.getLogger(Edge2EdgeSessionTask.class);

    private final EdgePeerSessionService edgePeerAuthClient;
    private final EventDispatcher appEventDispatcher;
    private final EdgeNodeIdentityLoader edgeNodeIdentityProvider;
    private final EdgeNodeSettings edgeNodeAppContext;

    /**
     * Set by a sign-in, cleared only after a key is dispatched; starts false, so no key is fetched
     * before the first sign-in.
     */
    private final AtomicBoolean sessionKeyPending = new AtomicBoolean(false);

    @Inject
    public Edge2EdgeSessionTask(EdgePeerSessionService edgePeerAuthClient,
                                EventDispatcher appEventDispatcher,
                                EdgeNodeIdentityLoader edgeNodeIdentityProvider,
                                EdgeNodeSettings edgeNodeAppContext,
                                EdgeNodeConfig edgeNodeConfig,
                                ExecController execController
    ) {
        // Runs every getPeerRetryInterval, 5 seconds by default; the peering flag is passed to the
        // base service as well.
        super("edge2edge-session-key-task", execController, edgeNodeConfig.getPeeringConfig().getPeerRetryInterval(), edgeNodeAppContext.isUsePeering());
        this.edgePeerAuthClient = edgePeerAuthClient;
        this.appEventDispatcher = appEventDispatcher;
        this.edgeNodeIdentityProvider = edgeNodeIdentityProvider;
        this.edgeNodeAppContext = edgeNodeAppContext;
    }

    @Override
    public void execute() throws Exception {
        // skip operation if we don't need to retrieve the key
        if (shouldSkipSessionKeyRetrieval()) {
            LOG.debug("Skipping retrieving(refreshing) the edge2edge session key");
        } else {
            LOG.debug("Retrieving(refreshing) the edge2edge session key");
            // onError logs and ends the chain, so on failure the dispatch and the flag reset are
            // skipped and the key stays pending.
            edgePeerAuthClient.startSession(edgeNodeIdentityProvider.getId())
                    .onError(e -> LOG.error("Failed to retrieve the edge peering session token.", e))
                    .flatOp(sessionKey -> appEventDispatcher.dispatch(new E2eSessionKeyQuery(sessionKey)))
                    // the session key was dispatched, so no need to retrieve it any longer
                    .next(() -> sessionKeyPending.set(false))
                    .then();
        }

    }

    @Override
    public Operation onEvent(GrpcSessionTokenEvent grpcSignInEvent) {
        LOG.debug("Received DV gRPC sign-in event");
        // With peering off the event is dropped and the flag stays unset.
        if (!edgeNodeAppContext.isUsePeering()) {
            LOG.debug("Peering disabled, dropping the grpc sign in event");
            return Operation.noop();
        }
        // Mark the key as pending; the next recurring run retrieves it.
        return Operation.of(() -> sessionKeyPending.set(true));
    }

    private boolean shouldSkipSessionKeyRetrieval() {
        return !isSessionKeyPending();
    }

    /**
     * Both conditions are needed: if isUsePeering reports false, retrieval stops even when a
     * sign-in left the flag set.
     */
    private boolean isSessionKeyPending() {
        return edgeNodeAppContext.isUsePeering() && sessionKeyPending.get();
    }
}
