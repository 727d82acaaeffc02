/*
 * Prints a stack trace to standard output whenever the scan.exception system property exists,
 * whatever its value.
 */
package com.torronix.scan.plugin.internal;

public final class TestErrorPrinter {

    public static void printTestStackTrace() {
        if (System.getProperty("scan.exception") != null) {
            new RuntimeException("error for testing").printStackTrace(System.out);
        }
    }

}
