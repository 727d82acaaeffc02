package com.torronix.enterprise.testdistribution.worker.obfuscated.protocol;

import com.torronix.enterprise.testdistribution.worker.obfuscated.jdwp.JdwpPayload;

/**
 * Written from its callers (no part held it): the message that carries raw JDWP bytes between the
 * debugger and the forked test JVM; {@link JdwpPacketMessage} is its value.
 */
public interface JdwpPacket {
    static JdwpPacket create(JdwpPayload payload) {
        return JdwpPacketMessage.of(payload);
    }

    JdwpPayload getPayload();
}
