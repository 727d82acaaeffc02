/*
 * Receives each output line of a discovery JVM as a timestamped event.
 */
package com.torronix.enterprise.testdistribution;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoveryOutputEvent;

public interface TestEventListener {
    void onEvent(DiscoveryOutputEvent event);
}
