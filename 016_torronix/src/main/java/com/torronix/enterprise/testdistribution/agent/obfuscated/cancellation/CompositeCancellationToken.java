/*
 * Combines cancellation tokens into one token that reports cancelled as soon as any member does;
 * combine builds one from the receiver and the other token.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.cancellation;

final class CompositeCancellationToken implements CancellationToken {

    private final Iterable<? extends CancellationToken> tokens;

    /**
     * @param tokens tokens; never empty -- implementation detail of {@link CancellationToken#combine(CancellationToken)}
     */
    CompositeCancellationToken(Iterable<? extends CancellationToken> tokens) {
        this.tokens = tokens;
    }

    @Override
    public boolean isCancelled() {
        // Tokens are polled in iteration order, and polling stops at the first cancelled one.
        for (CancellationToken token : tokens) {
            if (token.isCancelled()) {
                return true;
            }
        }
        return false;
    }
}
