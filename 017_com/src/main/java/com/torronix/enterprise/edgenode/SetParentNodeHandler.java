/*
 * Applies the controller's set-parent command to this node's parent session. A null parent clears
 * the connection spec. A non-null parent needs the node's stored registration, which supplies the
 * settings and, for an embedded parent, the URI. The new spec, with the parent's secret, key and
 * preemptive flag, goes to the session controller, and its result becomes the response.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.common.parent.ConnectionSpec;
import com.torronix.buildcache.common.parent.SessionController;
import com.torronix.buildcache.rpc.controller2node.Endpoints;
import com.torronix.buildcache.rpc.controller2node.SetNodeParentV2.Request2;
import com.torronix.buildcache.rpc.controller2node.SetNodeParentV2.Response2;
import com.torronix.buildcache.rpc.shared.NodeCredentials;
import com.torronix.enterprise.buildcachenode.CacheNodeType;
import com.torronix.enterprise.buildcachenode.ControllerRequestHandler;
import com.torronix.enterprise.buildcachenode.NodeConfig;
import com.torronix.enterprise.buildcachenode.SessionToken;

import java.net.URI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Promise;
import ratpack.handling.Context;

@Singleton
final class SetParentNodeHandler extends ControllerRequestHandler<Request2, Response2> {

    private static final Logger LOG = LoggerFactory.getLogger(SetParentNodeHandler.class);

    private final SessionController parentNodeSessionManager;
    private final RegistrationStore registrationConfigService;

    @Inject
    SetParentNodeHandler(SessionController parentNodeSessionManager, RegistrationStore registrationConfigService) {
        super(Endpoints.SET_NODE_PARENT);
        this.parentNodeSessionManager = parentNodeSessionManager;
        this.registrationConfigService = registrationConfigService;
    }

    @Override
    public Promise<Response2> handle(Context ctx, Request2 request, @Nullable SessionToken sessionToken) {
        LOG.info("Received parent command {}", request.parent);
        NodeCredentials parent = request.parent;
        // Passing null to updateConnectionSpec is how an existing parent connection is dropped; no
        // registration is needed for this path.
        if (parent == null) {
            LOG.info("Clearing parent node setting");
            return parentNodeSessionManager.updateConnectionSpec(null).map(Response2::new);
        } else {
            LOG.info("Setting parent node to {} (preemptive: {})", parent.key, request.preemptive);
            return registrationConfigService.getRegistrationPromise()
                .flatMap(optional -> {
                    // Throwing inside flatMap fails the returned promise with
                    // IllegalStateException, so a node that has not registered rejects the
                    // command.
                    if (optional.isEmpty()) {
                        throw new IllegalStateException("Set parent request received, but node has no registration");
                    } else {
                        // The spec pairs the registration's settings with the parent's secret,
                        // node type and resolved URI, plus the preemptive flag from the request.
                        return parentNodeSessionManager.updateConnectionSpec(new ConnectionSpec(
                            optional.get().getSettings(),
                            parent.secret,
                            CacheNodeType.of(parent.key),
                            resolveParentUri(parent, optional.get()),
                            request.preemptive
                            )
                        ).map(Response2::new);
                    }
                });
        }
    }

    /**
     * An embedded parent key means the controller itself is the parent, so its URI replaces the given
     * address.
     */
    private URI resolveParentUri(NodeCredentials nodeParent, NodeConfig registration) {
        // For an embedded parent, the request's address is ignored in favour of the registration's
        // root config URI.
        if (CacheNodeType.of(nodeParent.key).isEmbedded()) {
            return registration.getRootConfig().getUri();
        }

        return nodeParent.address;
    }

}
