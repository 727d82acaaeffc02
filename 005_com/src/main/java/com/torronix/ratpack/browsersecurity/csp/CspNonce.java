/*
 * Wraps a generated unique id as a policy nonce; createForExecution stores the new nonce on the
 * current execution so later lookups in that execution find it.
 */
package com.torronix.ratpack.browsersecurity.csp;

import com.torronix.enterprise.edgenode.UniqueId;

import ratpack.exec.Execution;

public final class CspNonce {

    private final UniqueId value;

    private CspNonce(UniqueId value) {
        this.value = value;
    }

    public static CspNonce of(UniqueId value) {
        return new CspNonce(value);
    }

    public static CspNonce createForExecution() {
        CspNonce n = new CspNonce(UniqueId.generateFast());
        Execution.current().add(n);
        return n;
    }

    public String asString() {
        return value.getValue();
    }
}
