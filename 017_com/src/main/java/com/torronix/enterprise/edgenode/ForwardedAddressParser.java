package com.torronix.enterprise.edgenode;

import java.util.Optional;

/**
 * Reads the client's address from an {@code X-Forwarded-For} value, written from HttpSupport's use:
 * the header lists the client first and then each proxy it passed, so the first non-blank entry is
 * the client's.
 */
final class ForwardedAddressParser {

    Optional<String> parse(String forwardedFor) {
        int comma = forwardedFor.indexOf(',');
        String first = (comma < 0 ? forwardedFor : forwardedFor.substring(0, comma)).trim();
        return first.isEmpty() ? Optional.empty() : Optional.of(first);
    }
}
