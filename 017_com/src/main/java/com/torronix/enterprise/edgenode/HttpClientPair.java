package com.torronix.enterprise.edgenode;

import ratpack.http.client.HttpClient;

/**
 * Holds references to two HTTP clients, which differ only in whether they are configured to use an HTTP proxy or not.
 */
public interface HttpClientPair {

    /**
     * Returns a direct-access client; meaning that client requests will not be proxied.
     */
    HttpClient getDirectClient();

    /**
     * Returns a proxied HTTP client; meaning that client requests will be forwarded to proxy if proxy config is provided
     */
    HttpClient getProxiedClient();

}
