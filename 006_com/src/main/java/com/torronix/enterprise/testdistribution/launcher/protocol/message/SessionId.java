package com.torronix.enterprise.testdistribution.launcher.protocol.message;

/**
 * The number of a launcher session within one test run. Written from its callers (no part held it):
 * the discovery session is 0 and the sessions that run partitions count up from 1 (003's
 * TestPlanFilteringStep/SessionPool use 0 and 1; the SessionIdGenerators start one above
 * DISCOVERY_SESSION_ID); the messages print it as the plain number ("Session #1").
 */
public final class SessionId {

    public static final SessionId DISCOVERY_SESSION_ID = new SessionId(0);

    private final int value;

    public SessionId(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public SessionId next() {
        return new SessionId(value + 1);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SessionId && ((SessionId) o).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
