/*
 * Per-request access to the CSRF token. The static helpers look the store up in the current
 * execution's registry: current fails when none is registered, and findCurrent returns empty.
 */
package com.torronix.enterprise.edgenode;

import java.util.Optional;

import ratpack.exec.Execution;

public interface CsrfTokenStore {

    static CsrfTokenStore current() {
        return Execution.current().get(CsrfTokenStore.class);
    }

    static Optional<CsrfTokenStore> findCurrent() {
        return Execution.current().maybeGet(CsrfTokenStore.class);
    }

    CsrfValidationResult validate(String tokenValue);

    String getTokenValue();

    void regenerate();
}
