/*
 * Defines calls to a typed endpoint at a server address, with or without a session token; create
 * supplies the HTTP implementation with its default timeout.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.rpc;

import com.torronix.enterprise.testdistribution.agent.obfuscated.endpoint.Endpoint;

import java.net.URI;

import org.eclipse.jetty.client.HttpClient;

public interface RpcClient {

    /**
     * Any exception from construction is rethrown as a RuntimeException with a fixed message.
     */
    static RpcClient create(HttpClient httpClient) {
        try {
            return new HttpRpcClient(httpClient);
        } catch (Exception e) {
            throw new RuntimeException("Failed to initialize RPC component", e);
        }
    }

    <REQ, RES, T extends Endpoint<REQ, RES>> RES invoke(URI serverAddress, T endpoint, REQ request) throws Exception;

    <REQ, RES, T extends Endpoint<REQ, RES>> RES invoke(URI serverAddress, T endpoint, REQ request, String sessionToken) throws Exception;

}
