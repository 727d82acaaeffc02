package com.torronix.enterprise.edgenode;

import java.util.Optional;

/**
 * Reads the client's address from an X-Forwarded-For value (HttpSupport): the first address of the list, the one
 * the first proxy was reached from. Written: no part has it.
 */
final class ForwardedAddressParser {

    Optional<String> parse(String forwardedFor) {
        String first = forwardedFor.split(",", 2)[0].trim();
        return first.isEmpty() ? Optional.empty() : Optional.of(first);
    }
}
