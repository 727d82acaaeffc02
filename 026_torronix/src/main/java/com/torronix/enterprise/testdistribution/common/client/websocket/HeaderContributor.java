/*
 * Lets callers put name-to-value headers into a map; AUTHORIZATION holds the standard header name.
 */
package com.torronix.enterprise.testdistribution.common.client.websocket;

import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.http.HttpHeader;

import java.util.Map;

public interface HeaderContributor {

    String AUTHORIZATION = HttpHeader.AUTHORIZATION.asString();

    void addHeaders(Map<String, String> headers);

}
