/*
 * Callback that receives each discovery message sent while tests are being discovered.
 */
package com.torronix.enterprise.testdistribution.launcher;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoveryMessage;

public interface DiscoveryListener {

    void onMessage(DiscoveryMessage message);
}
