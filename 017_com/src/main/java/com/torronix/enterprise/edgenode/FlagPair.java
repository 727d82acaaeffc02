package com.torronix.enterprise.edgenode;

/**
 * The two SSL provider flags: the first forces the JDK provider, the second picks plain OpenSSL
 * over the reference-counted variant.
 */
public record FlagPair(boolean first, boolean second) {
}
