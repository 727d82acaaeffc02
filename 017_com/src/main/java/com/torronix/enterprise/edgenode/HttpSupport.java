/*
 * Static helpers shared by the node's HTTP services. They read a bearer token or the client's
 * address from a request, build a 401 challenge, and serialize a body to JSON under a given
 * content type. The two JSON methods meet in one place: the status-only form builds fresh headers
 * and hands them to the builder-based form.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.net.InetAddresses;
import com.linecorp.armeria.common.HttpData;
import com.linecorp.armeria.common.HttpHeaderNames;
import com.linecorp.armeria.common.HttpRequest;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.common.MediaType;
import com.linecorp.armeria.common.ResponseHeaders;
import com.linecorp.armeria.common.ResponseHeadersBuilder;
import com.linecorp.armeria.server.ServiceRequestContext;

import java.io.UncheckedIOException;
import java.util.Optional;

/**
 * Helpers for HTTP requests and responses.
 */
final class HttpSupport {

    private static final String BEARER_PREFIX = "Bearer ";
    private static final ForwardedAddressParser forwardedAddresses = new ForwardedAddressParser();

    private HttpSupport() {
    }

    static Optional<String> bearerToken(HttpRequest request) {
        // Empty when the header is missing or lacks the exact, case-sensitive "Bearer " prefix;
        // e.g. "Bearer  abc " yields "abc" because the remainder is trimmed, while "bearer abc"
        // yields empty.
        return Optional.ofNullable(request.headers().get(HttpHeaderNames.AUTHORIZATION))
            .filter(value -> value.startsWith(BEARER_PREFIX))
            .map(value -> value.substring(BEARER_PREFIX.length()).trim());
    }

    static HttpResponse unauthorized() {
        return HttpResponse.of(ResponseHeaders.builder(HttpStatus.UNAUTHORIZED)
            .add(HttpHeaderNames.WWW_AUTHENTICATE, "Bearer")
            .build());
    }

    static Optional<String> clientAddress(ServiceRequestContext ctx, HttpRequest request) {
        String forwardedFor = request.headers().get(HttpHeaderNames.X_FORWARDED_FOR);
        // A non-blank X-Forwarded-For header wins over the socket peer, and its parse result is
        // returned as is, even when empty, with no fallback to the peer address.
        if (forwardedFor != null && !forwardedFor.isBlank()) {
            return forwardedAddresses.parse(forwardedFor);
        }
        // getAddress is null for an unresolved socket address; otherwise Guava renders it, giving
        // IPv6 addresses in compressed form without brackets.
        return Optional
            .ofNullable(ctx.remoteAddress().getAddress())
            .map(InetAddresses::toAddrString);
    }

    static HttpResponse jsonResponse(ObjectMapper objectMapper, HttpStatus status, String contentType, Object body) {
        return jsonResponse(objectMapper, ResponseHeaders.builder(status), contentType, body);
    }

    /**
     * For responses that carry headers beyond the content type.
     */
    static HttpResponse jsonResponse(ObjectMapper objectMapper, ResponseHeadersBuilder headers, String contentType, Object body) {
        try {
            return HttpResponse.of(
                headers.contentType(MediaType.parse(contentType)).build(),
                HttpData.wrap(objectMapper.writeValueAsBytes(body))
            );
        } catch (JsonProcessingException e) {
            // Serialization failures surface unchecked, so callers need not declare
            // JsonProcessingException.
            throw new UncheckedIOException(e);
        }
    }
}
