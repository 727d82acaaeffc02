/*
 * Declares the check-in/v1 RPC by name, with a request and a response that carry no fields.
 */
package com.torronix.buildcache.rpc.node2controller;

import com.torronix.e.c;

@c
public final class CheckIn_1  extends b<CheckIn_1.Request, CheckIn_1.Response> {

    CheckIn_1() {
        super("check-in/v1");
    }

    @c
    public static final class Request {

    }

    @c
    public static final class Response {

    }

}
