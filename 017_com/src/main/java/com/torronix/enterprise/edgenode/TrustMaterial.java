/*
 * Pairs a server private key with its certificate chain for TLS setup.
 */
package com.torronix.enterprise.edgenode;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

public record TrustMaterial(PrivateKey key, X509Certificate... certificates) {}
