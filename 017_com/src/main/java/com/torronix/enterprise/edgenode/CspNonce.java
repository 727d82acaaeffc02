/*
 * Wraps a UniqueId as the CSP nonce for one execution. createAsync generates the value on the
 * blocking pool and adds it to the current execution, where the generator's static lookups find
 * it.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Blocking;
import ratpack.exec.Execution;
import ratpack.exec.Promise;

/**
 * A secret value for a CSP nonce.
 */
public final class CspNonce {

    private final UniqueId value;

    private CspNonce(UniqueId value) {
        this.value = value;
    }

    public static CspNonce of(UniqueId value) {
        return new CspNonce(value);
    }

    static Promise<CspNonce> createAsync() {
        // Adding the nonce to the execution makes later maybeGet calls in the same execution
        // return this same instance.
        return Blocking.get(UniqueId::generateFast)
            .map(CspNonce::new)
            .next(nonce -> Execution.current().add(nonce));
    }

    public String getNonceValue() {
        return value.getValue();
    }
}
