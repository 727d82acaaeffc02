/*
 * Per-request access to the CSRF token: validating a submitted value, reading the token to hand
 * out, and replacing it.
 */
package com.torronix.ratpack.csrf;

import java.util.Optional;

import ratpack.exec.Execution;

public interface CsrfTokenManager {

    /**
     * current fails when the execution has no manager registered, whereas findCurrent returns
     * empty.
     */
    static CsrfTokenManager current() {
        return Execution.current().get(CsrfTokenManager.class);
    }

    static Optional<CsrfTokenManager> findCurrent() {
        return Execution.current().maybeGet(CsrfTokenManager.class);
    }

    CsrfTokenStatus validate(String value);

    String getToken();

    void regenerate();

}
