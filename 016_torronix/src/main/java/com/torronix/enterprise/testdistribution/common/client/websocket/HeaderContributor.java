/*
 * Lets callers fill in the HTTP headers, such as authorization, that are sent with each WebSocket
 * upgrade request.
 */
package com.torronix.enterprise.testdistribution.common.client.websocket;

import java.util.Map;

import org.eclipse.jetty.http.HttpHeader;

public interface HeaderContributor {
    String AUTHORIZATION_HEADER = HttpHeader.AUTHORIZATION.asString();

    void addHeaders(Map<String, String> headers);
}
