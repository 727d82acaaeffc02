/*
 * Receives the ExclusionReport that a sanitizer builds when it drops JVM arguments.
 */
package com.torronix.enterprise.testdistribution.obfuscated.jvmargs;

public interface ExclusionListener {
    void report(ExclusionReport report);
}
