package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.edgenode.SetNodeParentV2.SetNodeParentV2Request;
import com.torronix.enterprise.edgenode.SetNodeParentV2.SetNodeParentV2Response;

import java.net.URI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Promise;
import ratpack.handling.Context;

@Singleton
final class SetParentNodeHandler extends ControllerEndpointRequest<SetNodeParentV2Request, SetNodeParentV2Response> {

    private static final Logger LOG = LoggerFactory.getLogger(SetParentNodeHandler.class);

    private final ParentNodeSessionManager parentNodeSessionManager;
    private final RegistrationStore registrationConfigService;

    @Inject
    SetParentNodeHandler(ParentNodeSessionManager parentNodeSessionManager, RegistrationStore registrationConfigService) {
        super(ControllerRpcRegistry.setNodeParentRequest);
        this.parentNodeSessionManager = parentNodeSessionManager;
        this.registrationConfigService = registrationConfigService;
    }

    @Override
    public Promise<SetNodeParentV2Response> handle(Context ctx, SetNodeParentV2Request request, @Nullable SessionToken sessionToken) {
        LOG.info("Received parent command {}", request.parent);
        NodeCredentials parent = request.parent;
        // A null parent clears the parent connection; no registration is needed for that.
        if (parent == null) {
            LOG.info("Clearing parent node setting");
            return parentNodeSessionManager.connect(null).map(SetNodeParentV2Response::new);
        } else {
            LOG.info("Setting parent node to {} (preemptive: {})", parent.key, request.preemptive);
            return registrationConfigService.getRegistrationPromise()
                .flatMap(optional -> {
                    // A parent can only be set once the node is registered, because the connection
                    // uses the registration key.
                    if (optional.isEmpty()) {
                        throw new IllegalStateException("Set parent request received, but node has no registration");
                    } else {
                        return parentNodeSessionManager.connect(new ConnectionSpec(
                            optional.get().getKey(),
                            parent.secret,
                            SessionKey.of(parent.key),
                            resolveParentUri(parent, optional.get()),
                            request.preemptive
                            )
                        ).map(SetNodeParentV2Response::new);
                    }
                });
        }
    }

    /**
     * An empty parent key means the controller itself is the parent, so its URI replaces the given
     * address.
     */
    private URI resolveParentUri(NodeCredentials nodeParent, NodeRegistration2 registration) {
        if (SessionKey.of(nodeParent.key).isEmpty()) {
            return registration.getController().getUri();
        }

        return nodeParent.address;
    }

}
