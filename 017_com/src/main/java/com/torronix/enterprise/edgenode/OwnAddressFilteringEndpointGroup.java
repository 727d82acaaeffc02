/*
 * EndpointGroup wrapper that removes the node's own address from the peer list returned by
 * endpoints(). Either it auto-detects by comparing each endpoint IP with the addresses of all
 * local network interfaces, or it compares each endpoint with the host parsed from a configured
 * own address. Every other method passes straight through to the delegate, so its selection
 * methods see the unfiltered endpoints.
 */
package com.torronix.enterprise.edgenode;

import com.linecorp.armeria.client.ClientRequestContext;
import com.linecorp.armeria.client.Endpoint;
import com.linecorp.armeria.client.endpoint.EndpointGroup;
import com.linecorp.armeria.client.endpoint.EndpointSelectionStrategy;
import com.linecorp.armeria.common.annotation.Nullable;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ScheduledExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class OwnAddressFilteringEndpointGroup implements EndpointGroup {

    private static final Logger LOG = LoggerFactory.getLogger(OwnAddressFilteringEndpointGroup.class);

    private final EndpointGroup delegate;
    @Nullable
    private final String ownAddress;
    @Nullable
    private final String ownHost;
    private final boolean autoDetectOwnAddress;

    /**
     * The configured address is parsed only once, here. If parsing fails, ownHost is null and
     * nothing is filtered out.
     */
    public OwnAddressFilteringEndpointGroup(EndpointGroup delegate, @Nullable String ownAddress, boolean autoDetectOwnAddress) {
        this.delegate = delegate;
        this.autoDetectOwnAddress = autoDetectOwnAddress;
        this.ownAddress = ownAddress;
        this.ownHost = ownAddress == null ? null : extractHost(ownAddress);
    }

    @Override
    public List<Endpoint> endpoints() {
        var endpoints = delegate.endpoints();
        // Auto-detection takes precedence, and the configured address is then ignored. With
        // auto-detection off and no address configured, the delegate's list is returned unchanged.
        if(autoDetectOwnAddress) {
            return endpoints.stream().filter(OwnAddressFilteringEndpointGroup::isNotLocalInterface).toList();
        } else {
            return ownAddress != null
                ? endpoints.stream().filter(this::isNotOwn).toList()
                : endpoints;
        }
    }

    @Override
    public EndpointSelectionStrategy selectionStrategy() {
        return delegate.selectionStrategy();
    }

    @Nullable
    @Override
    public Endpoint selectNow(ClientRequestContext ctx) {
        return delegate.selectNow(ctx);
    }

    @Override
    public long selectionTimeoutMillis() {
        return delegate.selectionTimeoutMillis();
    }

    @Override
    public CompletableFuture<List<Endpoint>> whenReady() {
        return delegate.whenReady();
    }

    @Override
    public CompletableFuture<Endpoint> select(ClientRequestContext ctx, ScheduledExecutorService executor, long timeoutMillis) {
        return delegate.select(ctx, executor, timeoutMillis);
    }

    @Override
    public CompletableFuture<?> closeAsync() {
        return delegate.closeAsync();
    }

    @Override
    public void close() {
        delegate.close();
    }

    private boolean isNotOwn(Endpoint endpoint) {
        return !isOwn(endpoint);
    }

    /**
     * Endpoints with only an IP are compared by IP. Otherwise a match on either the IP or the
     * hostname counts, so a configured hostname can remove an endpoint that carries the same
     * hostname.
     */
    private boolean isOwn(Endpoint endpoint) {
        if (ownHost == null) {
            return false;
        } else if (endpoint.isIpAddrOnly()) {
            return ownHost.equals(endpoint.ipAddr());
        } else {
            return ownHost.equals(endpoint.ipAddr()) || ownHost.equals(endpoint.host());
        }
    }

    @Nullable
    private static String extractHost(String address) {
        try {
            String host = HttpUri.of(address).getUri().getHost();
            return host == null ? null : stripBrackets(host);
        } catch (RuntimeException e) {
            LOG.debug("Unable to parse own address: {}", address, e);
            return null;
        }
    }

    private static String stripBrackets(String host) {
        // A bracketed IPv6 host such as "[::1]" becomes "::1", the form that Endpoint.ipAddr()
        // returns, so the equals checks in isOwn can match.
        if (host.startsWith("[") && host.endsWith("]")) {
            return host.substring(1, host.length() - 1);
        }
        return host;
    }

    private static boolean isNotLocalInterface(Endpoint endpoint) {
        return !isLocalInterface(endpoint);
    }

    /**
     * Endpoints without an IP are never treated as local. Each call enumerates every interface
     * again, and any lookup error is logged and the endpoint is kept.
     */
    private static boolean isLocalInterface(Endpoint endpoint) {
        try {
            if (endpoint.ipAddr() == null) {
                return false;
            }
            // InetAddress.getByName parses an IP literal without a DNS lookup, so this builds an
            // address comparable with the interface addresses.
            final var address = InetAddress.getByName(endpoint.ipAddr());
            final var interfaces =  NetworkInterface.getNetworkInterfaces();
            while(interfaces.hasMoreElements()) {
                final var current = interfaces.nextElement();
                final var addresses = current.getInetAddresses();
                while(addresses.hasMoreElements()) {
                    final var currentAddress = addresses.nextElement();
                    if(currentAddress.equals(address)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            LOG.debug("Unable to detect own address", e);
            return false;
        }
        return false;
    }
}
