/*
 * Sends one JDWP packet to the connected client over an established connection.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.jdwp;

import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.JdwpPacket;

public interface PacketSink {
    void sendJdwpPacket(JdwpPacket packet);
}
