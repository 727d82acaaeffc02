package com.torronix.enterprise.edgenode;

import java.security.interfaces.ECPublicKey;
import java.util.Map;

/**
 * The broker's registration with Develocity: the keys that sign agent tokens, by key id
 * ({@link GrpcBrokerClient}, {@link TokenVerifier}).
 */
public record RegistrationResult(Map<String, PublicKeyEntry> keys) {

    /** One agent token key. */
    public record PublicKeyEntry(String kid, ECPublicKey publicKey) {
    }
}
