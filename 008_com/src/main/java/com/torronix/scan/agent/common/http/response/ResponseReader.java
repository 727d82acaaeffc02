package com.torronix.scan.agent.common.http.response;

/**
 * Turns a server response into the value a request asks for.
 */
public interface ResponseReader<T> {
    T read(HttpResponse response) throws Exception;
}
