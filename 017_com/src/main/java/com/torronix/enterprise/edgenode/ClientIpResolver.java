package com.torronix.enterprise.edgenode;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;
import com.google.common.net.HostAndPort;
import com.google.common.net.InetAddresses;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.handling.Context;
import ratpack.http.Request;

/**
 * Formats and resolves client addresses.
 *
 * The first entry of a comma-separated client address string is parsed as an
 * IP address and may have optional port information.  The following forms are supported
 * for IPv4 and IPv6 addresses:
 *
 * - host
 * - host:port
 * - [host]
 * - [host]:port
 *
 * Both IPv4 (192.168.1.1) and IPv6 (2001:db8::1) numeric addresses will be resolved.
 *
 * IPv6 zone identifiers (%eth0) are stripped when the address is parsed.
 *
 * Failures resolving the address are logged.
 */
@Singleton
public final class ClientIpResolver {

    private static final Logger log = LoggerFactory.getLogger(ClientIpResolver.class);

    private final Cache<String, Optional<String>> cache;

    /**
     * The default cache holds at most 10000 raw address strings, each mapped to its parse result.
     */
    @Inject
    public ClientIpResolver() {
        this(Caffeine.newBuilder()
            .maximumSize(10000)
            .build());
    }

    ClientIpResolver(Cache<String, Optional<String>> cache) {
        this.cache = cache;
    }

    public Optional<String> resolveFromContext(Context ctx) {
        return resolveFromRequest(ctx.getRequest());
    }

    public Optional<String> resolveFromRequest(Request request) {
        return resolveAddress(HeaderUtils.getClientAddress(request));
    }

    /**
     * Failed parses are cached as empty too, so a bad header value is warned about only once until
     * it is evicted.
     */
    public Optional<String> resolveAddress(String remoteAddress) {
        return this.cache.get(remoteAddress, ClientIpResolver::parseFirstAddress);
    }

    static Optional<String> parseFirstAddress(String src) {
        String s = src.split(",", 2)[0];
        try {
            return Optional.of(InetAddresses.toAddrString(InetAddresses.forString(stripZoneId(HostAndPort.fromString(s).getHost()))));
        } catch (IllegalArgumentException e) {
            // Only the first entry is logged, not the whole source string.
            log.warn("Couldn't parse [{}] as an ip address", s);
            return Optional.empty();
        }
    }

    /**
     * Removes everything from the first '%' on: "fe80::1%eth0" gives "fe80::1".
     */
    private static String stripZoneId(String src) {
        int zoneIdStart = src.indexOf('%');
        return zoneIdStart != -1 ? src.substring(0, zoneIdStart) : src;
    }

}
