package com.torronix.enterprise.edgenode;

import io.netty.handler.ssl.CipherSuiteFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The server's cipher list (SslContextFactory: "the default filtered cipher list"): the given ciphers, or the
 * provider's defaults when none are given, kept only where the provider supports them, the TLS 1.3 and
 * forward-secret (ECDHE/DHE) suites first.
 */
final class PreferredCipherSuiteFilter implements CipherSuiteFilter {

    @Override
    public String[] filterCipherSuites(Iterable<String> ciphers, List<String> defaultCiphers, Set<String> supportedCiphers) {
        List<String> preferred = new ArrayList<>();
        List<String> others = new ArrayList<>();
        for (String cipher : ciphers == null ? defaultCiphers : ciphers) {
            if (cipher == null || !supportedCiphers.contains(cipher)) {
                continue;
            }
            if (cipher.startsWith("TLS_AES_") || cipher.startsWith("TLS_CHACHA20_") || cipher.contains("DHE_")) {
                preferred.add(cipher);
            } else {
                others.add(cipher);
            }
        }
        preferred.addAll(others);
        return preferred.toArray(new String[0]);
    }
}
