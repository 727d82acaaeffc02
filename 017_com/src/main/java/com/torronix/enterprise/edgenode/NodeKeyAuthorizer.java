/*
 * Guards HTTP services for other nodes: reads the X-Edge-Node-Key header and answers 401 at once
 * when it is missing or blank. Otherwise it asks SameEdgePeers asynchronously whether the key is a
 * peer's, and serves the request through the delegate only when the answer is true.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.node.testdistribution.peer.SameEdgePeers;
import com.linecorp.armeria.common.HttpRequest;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.common.MediaType;
import com.linecorp.armeria.server.DecoratingHttpServiceFunction;
import com.linecorp.armeria.server.HttpService;
import com.linecorp.armeria.server.ServiceRequestContext;

import org.apache.commons.lang3.StringUtils;

/**
 * Lets a request through only if the node key in its header belongs to a node of this Edge.
 */
@Singleton
public class NodeKeyAuthorizer implements DecoratingHttpServiceFunction {

    private final SameEdgePeers peers;

    @Inject
    public NodeKeyAuthorizer(SameEdgePeers peers) {
        this.peers = peers;
    }

    @Override
    public HttpResponse serve(HttpService delegate, ServiceRequestContext ctx, HttpRequest req) {
        String key = req.headers().get("X-Edge-Node-Key");
        // isBlank treats an absent header (null), an empty value and whitespace alike.
        if (StringUtils.isBlank(key)) {
            return unauthorized();
        } else {
            // The response completes when the peer check does, so the request is not served before
            // the key is confirmed.
            return HttpResponse.of(peers.isPeer(key).map(authorized -> authorized
                ? delegate.serve(ctx, req)
                : unauthorized()
            ).toCompletableFuture());
        }
    }

    /**
     * A missing key and an unknown key get the same 401 plain-text body.
     */
    private static HttpResponse unauthorized() {
        return HttpResponse.of(HttpStatus.UNAUTHORIZED, MediaType.PLAIN_TEXT_UTF_8, "Not a node of this Edge");
    }
}
