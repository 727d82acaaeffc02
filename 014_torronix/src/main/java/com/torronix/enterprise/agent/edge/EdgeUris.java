/*
 * Converts an Edge's public address to a URI using the same ServerAddress parsing as EdgePinger.
 */
package com.torronix.enterprise.agent.edge;

import java.net.URI;

import com.torronix.enterprise.agent.checkin.edge.Edge;
import com.torronix.scan.agent.transport.ServerAddress;

public final class EdgeUris {
    public static URI toUri(Edge edge) {
        return ServerAddress.fromUrl(edge.getPublicAddress().toString()).resolve().getUri();
    }
}
