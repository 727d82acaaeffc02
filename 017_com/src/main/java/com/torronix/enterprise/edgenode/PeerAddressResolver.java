package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.linecorp.armeria.client.Endpoint;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.Optional;

import ratpack.util.Exceptions;

@Singleton
public class PeerAddressResolver {

    private final EdgeNodeSettings edgeNodeAppContext;

    @Inject
    public PeerAddressResolver(EdgeNodeSettings edgeNodeAppContext) {
        this.edgeNodeAppContext = edgeNodeAppContext;
    }

    public String resolveUrl(Endpoint endpoint) {
        StringBuilder peerAddress = new StringBuilder();
        peerAddress.append(edgeNodeAppContext.getPeeringProtocol()).append("://");
        peerAddress.append(hostOf(endpoint));
        portOf(endpoint).ifPresent(port -> peerAddress.append(":").append(port));
        return peerAddress.toString();
    }

    private static String hostOf(Endpoint endpoint) {
        // An IP address, when present, takes precedence over the hostname. Only an IPv6 literal
        // gets brackets, so that its colons are not confused with the port separator.
        return endpoint.hasIpAddr() ? bracketIpv6(endpoint.ipAddr()) : endpoint.host();
    }

    private static String bracketIpv6(String ipAddr) {
        // getByName on an IP literal parses it without a lookup. Exceptions.uncheck rethrows the
        // checked UnknownHostException unchecked.
        return switch (Exceptions.uncheck(() -> InetAddress.getByName(ipAddr))) {
            case Inet6Address ignore  -> String.format("[%s]", ipAddr);
            default -> ipAddr;
        };
    }

    private Optional<Integer> portOf(Endpoint endpoint) {
        // With DEVELOCITY discovery, the port is added only when the endpoint has one. With DNS
        // discovery, there is always a port, falling back to the configured HTTPS port.
        return switch (edgeNodeAppContext.getDiscoveryStrategy()) {
            case DEVELOCITY -> Optionals.optionalIf(endpoint.hasPort(), endpoint::port);
            case DNS -> Optional.of(endpoint.hasPort() ? endpoint.port() : edgeNodeAppContext.httpsPort());
        };
    }
}
