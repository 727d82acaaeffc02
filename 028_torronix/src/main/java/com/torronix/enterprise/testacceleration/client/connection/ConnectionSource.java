/*
 * Supplies the broker connection asynchronously and can be closed to release it.
 */
package com.torronix.enterprise.testacceleration.client.connection;

import java.io.Closeable;
import java.util.concurrent.CompletableFuture;

public interface ConnectionSource extends Closeable {

    CompletableFuture<BrokerConnection> connect();

}
