package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.common.parent.ConnectionSpec;
import com.torronix.buildcache.common.parent.SessionController;
import com.torronix.buildcache.rpc.controller2node.Endpoints;
import com.torronix.buildcache.rpc.controller2node.SetNodeParentV2;
import com.torronix.buildcache.rpc.shared.NodeCredentials;

import java.net.URI;

import ratpack.exec.Promise;
import ratpack.handling.Context;

/**
 * The controller's set-node-parent call: hands the parent it names to the parent node session,
 * which signs in to that parent with this node's registered key and the secret the controller
 * gives; no parent disconnects from the current one.
 */
@Singleton
final class SetParentHandler extends ControllerRequestHandler<SetNodeParentV2.Request2, SetNodeParentV2.Response2> {

    private final SessionController sessionController;
    private final NodeConfigurationAccess registrations;

    @Inject
    SetParentHandler(SessionController sessionController, NodeConfigurationAccess registrations) {
        super(Endpoints.SET_NODE_PARENT);
        this.sessionController = sessionController;
        this.registrations = registrations;
    }

    @Override
    public Promise<SetNodeParentV2.Response2> handle(Context ctx, SetNodeParentV2.Request2 request, @Nullable2 SessionToken sessionToken) {
        NodeCredentials parent = request.parent;
        if (parent == null) {
            return sessionController.updateConnectionSpec(null).map(SetNodeParentV2.Response2::new);
        }
        return registrations.getRegistration().flatMap(registration -> {
            NodeConfig self = registration.orElseThrow(() -> new IllegalStateException("Set parent request received, but node has no registration"));
            CacheNodeType parentKey = CacheNodeType.of(parent.key);
            // The server's embedded node is reached at the server's address.
            URI address = parentKey.isEmbedded() ? self.getRootConfig().getUri() : parent.address;
            return sessionController.updateConnectionSpec(new ConnectionSpec(self.getSettings(), parent.secret, parentKey, address, request.preemptive))
                .map(SetNodeParentV2.Response2::new);
        });
    }
}
