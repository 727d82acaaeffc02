/*
 * Pairs an RSA public key with a string id.
 */
package com.torronix.enterprise.edgenode;

import java.security.interfaces.RSAPublicKey;

public record IdentifiedPublicKey(String id, RSAPublicKey publicKey) { }
