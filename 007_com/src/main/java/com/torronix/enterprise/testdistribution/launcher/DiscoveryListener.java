/*
 * Callback that receives each output line from the forked discovery JVM as an event.
 */
package com.torronix.enterprise.testdistribution.launcher;

import com.torronix.enterprise.testdistribution.obfuscated.protocol.DiscoveryOutputEvent;

public interface DiscoveryListener {
    void onEvent(DiscoveryOutputEvent event);
}
