/*
 * Shared singleton returned by CancellationToken.never(); the private constructor keeps NEVER the
 * only instance.
 */
package com.torronix.enterprise.java.cancellation;

final class NeverCancelled implements CancellationToken {

    static final CancellationToken NEVER = new NeverCancelled();

    private NeverCancelled() {
    }

    @Override
    public boolean isCancelled() {
        return false;
    }
}
