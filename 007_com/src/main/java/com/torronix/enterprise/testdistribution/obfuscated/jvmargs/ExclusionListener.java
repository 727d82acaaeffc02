/*
 * Callback through which JVM argument sanitizers report excluded property keys.
 */
package com.torronix.enterprise.testdistribution.obfuscated.jvmargs;

public interface ExclusionListener {
    void onExclusionReport(ExclusionReport event);
}
