/*
 * Throws a RuntimeException only when the named system property equals true, ignoring case.
 */
package com.torronix.scan.plugin.internal;

public final class SyntheticErrorTrigger {

    public static void triggerSyntheticError() {
        if (Boolean.getBoolean("com.torronix.scan.trigger-synthetic-error")) {
            throw new RuntimeException("Synthetic error.");
        }
    }

}
