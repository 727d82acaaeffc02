/*
 * Adds headers, such as the Authorization header named by the constant, to a mutable map that is
 * applied to an outgoing request.
 */
package com.torronix.enterprise.testdistribution.common.websocket.client;

import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.http.HttpHeader;

import java.util.Map;

public interface HeaderContributor {

    String AUTHORIZATION_HEADER = HttpHeader.AUTHORIZATION.asString();

    void addHeaders(Map<String, String> headers);

}
