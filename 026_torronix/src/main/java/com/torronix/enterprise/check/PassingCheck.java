/*
 * Singleton Check whose isFailed returns false, so assertPasses does not throw.
 */
package com.torronix.enterprise.check;

final class PassingCheck implements Check {
    static final Check INSTANCE = new PassingCheck();

    private PassingCheck() {}

    @Override
    public boolean isFailed() {
        return false;
    }
}
