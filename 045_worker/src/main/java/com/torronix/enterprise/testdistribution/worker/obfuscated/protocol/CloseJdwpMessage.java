package com.torronix.enterprise.testdistribution.worker.obfuscated.protocol;

/**
 * Written from its callers (no part held it): the notice that the debugger's JDWP connection to
 * the test JVM closed; {@link JdwpConnectionClosedMessage} is its value.
 */
public interface CloseJdwpMessage {
    static CloseJdwpMessage create() {
        return JdwpConnectionClosedMessage.of();
    }
}
