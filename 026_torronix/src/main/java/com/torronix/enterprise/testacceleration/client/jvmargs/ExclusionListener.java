/*
 * Callback through which sanitizers report the JVM arguments they removed.
 */
package com.torronix.enterprise.testacceleration.client.jvmargs;

public interface ExclusionListener {
    void onExcluded(JvmArgumentsExclusion exclusion);
}
