/*
 * Describes an RPC error as a numeric code plus a message and renders itself as a JSON HTTP
 * response. Instances come from create, or from Jackson through the private constructor, and
 * render maps the code back to a Type to choose the status.
 */
package com.torronix.buildcache.rpc.error;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.common.collect.Iterables;
import com.google.common.reflect.TypeToken;
import com.torronix.e.c;

import io.netty.handler.codec.http.HttpHeaderValues;

import java.util.Arrays;

import ratpack.api.Nullable;
import ratpack.handling.Context;
import ratpack.jackson.Jackson;
import ratpack.render.Renderable;
import ratpack.util.Types;

/**
 * Response returned to client when an error has occurred.
 * Comes in the form of JSON.
 */
@c
public final class RpcErrorResponse implements Renderable {

    public static final TypeToken<RpcErrorResponse> TYPE = Types.token(RpcErrorResponse.class);

    @c
    public enum Type {
        /**
         * These codes are what the JSON carries, and getType matches on them.
         */
        INVALID_REQUEST(1),
        INVALID_SESSION(2),
        SERVER_ERROR(3);

        public final int code;

        Type(int code) {
            this.code = code;
        }
    }

    /**
     * Code of the error type.
     */
    public final int code;

    /**
     * Human-readable message.
     */
    public final String message;

    @JsonCreator
    private RpcErrorResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @JsonIgnore
    @Nullable
    public Type getType() {
        return Iterables.find(
            Arrays.asList(Type.values()),
            i -> i.code == code,
            null
        );
    }

    public static RpcErrorResponse create(Type type, String message) {
        return new RpcErrorResponse(type.code, message);
    }

    @Override
    public void render(Context context) throws Exception {
        // Only SERVER_ERROR gives 500; INVALID_REQUEST, INVALID_SESSION and an unknown code (null
        // type) all give 400.
        int status = getType() == Type.SERVER_ERROR ? 500 : 400;
        context.getResponse().status(status).contentType(HttpHeaderValues.APPLICATION_JSON);
        context.render(Jackson.json(this));
    }

}
