/*
 * A connection listener that is also told about each failed connection attempt, with the attempt
 * count and either the HTTP response or the error.
 */
package com.torronix.enterprise.testdistribution.common.client.websocket;

import com.torronix.enterprise.testdistribution.agent.obfuscated.util.Either;

public interface TimedRequestListener extends ConnectionListener {
    void sendRequest(long attempt, Either<HttpResponse, Throwable> result);
}
