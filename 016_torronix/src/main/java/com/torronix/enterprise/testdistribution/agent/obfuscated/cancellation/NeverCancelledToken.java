/*
 * A singleton token that is never cancelled. Combining it with another token returns that token,
 * so no composite wrapper is built.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.cancellation;

final class NeverCancelledToken implements CancellationToken {

    static final CancellationToken NEVER = new NeverCancelledToken();

    private NeverCancelledToken() {}

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public CancellationToken combine(CancellationToken other) {
        return other;
    }
}
