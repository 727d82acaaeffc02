/*
 * Declares the initiate-purge/v1 RPC. Both the request and the response have no fields, so the
 * call conveys only that it was made.
 */
package com.torronix.buildcache.rpc.controller2node;

import com.torronix.obfuscation.KeepProperties;

@KeepProperties
public final class InitiatePurge_1 extends RpcEndpoint<InitiatePurge_1.Request, InitiatePurge_1.Response> {

    InitiatePurge_1() {
        super("initiate-purge/v1");
    }

    @KeepProperties
    public final static class Request { /* no fields, just Ping*/ }

    @KeepProperties
    public final static class Response { /* no fields, just Pong */ }
}
