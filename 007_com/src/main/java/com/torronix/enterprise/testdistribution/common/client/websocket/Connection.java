/*
 * Connection handle that opens typed message channels by channel id and protocol, and closes the
 * connection.
 */
package com.torronix.enterprise.testdistribution.common.client.websocket;

public interface Connection {
    <T> MessageChannel<T> openChannel(com.torronix.enterprise.testdistribution.obfuscated.av.b channel,
            com.torronix.enterprise.testdistribution.obfuscated.av.g<T> protocol);
    void close();
}
