package com.torronix.enterprise.buildcachenode;

/**
 * Whether the compute work on the current thread is to run without execution monitoring.
 */
public final class MonitoringSuppression {

    private static final ThreadLocal<Boolean> ACTIVE = ThreadLocal.withInitial(() -> false);

    private MonitoringSuppression() {
    }

    public static boolean isActive() {
        return ACTIVE.get();
    }
}
