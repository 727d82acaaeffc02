package com.torronix.ratpack.browsersecurity.csp;

import com.torronix.enterprise.buildcachenode.NodeSettings;

import ratpack.exec.Execution;

public final class CspNonce {

    private final NodeSettings value;

    private CspNonce(NodeSettings value) {
        this.value = value;
    }

    public static CspNonce of(NodeSettings value) {
        return new CspNonce(value);
    }

    /**
     * Attaches the nonce to the current execution so lookups in the same request find it; calling
     * it twice replaces the stored nonce.
     */
    public static CspNonce createForExecution() {
        CspNonce n = new CspNonce(NodeSettings.create());
        Execution.current().add(n);
        return n;
    }

    public String asString() {
        return value.asString();
    }
}
