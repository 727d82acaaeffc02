/*
 * Turns an HttpResponse2 into a typed value and may throw any exception.
 */
package com.torronix.scan.agent.http.client2;

public interface ResponseReader<T> {
    T read(HttpResponse2 response) throws Exception;
}
