package com.torronix.enterprise.testdistribution.worker.obfuscated.protocol;

/**
 * Written from its callers (no part held it): the notice that the JDWP proxy accepted the
 * debugger's connection; {@link JdwpConnectionEstablishedMessage} is its value.
 */
public interface DebugConnectionAccepted {
    static DebugConnectionAccepted create() {
        return JdwpConnectionEstablishedMessage.of();
    }
}
