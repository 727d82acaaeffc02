/*
 * Receives an ExcludedArgsReport each time SystemPropertySanitizer removes arguments.
 */
package com.torronix.enterprise.testdistribution.client.jvmargs;

public interface SanitizationListener {

    void onReport(ExcludedArgsReport report);

}
