package com.torronix.buildcache.rpc.controller2node;

import com.torronix.e.c;

/**
 * Purge trigger under "initiate-purge/v1"; both request and response are empty.
 */
@c
public final class InitiatePurge_1 extends a<InitiatePurge_1.Request, InitiatePurge_1.Response> {

    InitiatePurge_1() {
        super("initiate-purge/v1");
    }

    @c
    public final static class Request { /* no fields, just Ping*/ }

    @c
    public final static class Response { /* no fields, just Pong */ }
}
