/*
 * Supplies two Ratpack HTTP clients: a default one and a proxy one.
 */
package com.torronix.ratpack.http.client;

import ratpack.http.client.HttpClient;

public interface HttpClientProvider {
    HttpClient getDefaultClient();

    HttpClient getProxyClient();
}
