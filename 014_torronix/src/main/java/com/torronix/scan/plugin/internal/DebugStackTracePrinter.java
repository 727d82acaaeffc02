/*
 * Prints a generated exception's stack trace to standard output when the scan.exception system
 * property exists.
 */
package com.torronix.scan.plugin.internal;

public final class DebugStackTracePrinter {

    public static void printIfRequested() {
        if (System.getProperty("scan.exception") != null) {
            new RuntimeException("error for testing").printStackTrace(System.out);
        }
    }

}
