/*
 * Error body sent to clients as JSON holding a numeric code and a message, and it picks its HTTP
 * status from that code when Ratpack renders it.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.common.base.MoreObjects;
import com.google.common.collect.Iterables;
import com.google.common.reflect.TypeToken;
import com.torronix.obfuscation.KeepProperties;

import io.netty.handler.codec.http.HttpHeaderValues;

import java.util.Arrays;

import ratpack.api.Nullable;
import ratpack.handling.Context;
import ratpack.jackson.Jackson;
import ratpack.render.Renderable;
import ratpack.util.Types;

@KeepProperties
public final class ErrorResponse implements Renderable {

    public static final TypeToken<ErrorResponse> TYPE = Types.token(ErrorResponse.class);

    @KeepProperties
    public enum ErrorType {
        /**
         * The numeric code is what gets serialized, and isRetryable marks the only server-side
         * failure.
         */
        INVALID_REQUEST(1, false),
        INVALID_SESSION(2, false),
        SERVER_ERROR(3, true),
        UNAUTHORIZED(4, false);

        public final int code;
        public final boolean isRetryable;

        ErrorType(int code, boolean isRetryable) {
            this.code = code;
            this.isRetryable = isRetryable;
        }
    }

    public final int code;
    public final String message;

    /**
     * Private, so code outside builds instances through create while Jackson can still deserialize
     * through it.
     */
    @JsonCreator
    private ErrorResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Nullable
    @JsonIgnore
    public ErrorType getType() {
        // Reverse lookup by code. It returns null for a code with no constant, such as 7.
        return Iterables.find(Arrays.asList(ErrorType.values()), candidate -> candidate.code == code, null);
    }

    public static ErrorResponse create(ErrorType type, String message) {
        return new ErrorResponse(type.code, message);
    }

    @Override
    public void render(Context context) throws Exception {
        // Code 3 gives 500, while codes 1, 2, 4 and unknown codes give 400.
        int statusCode = (getType() == ErrorType.SERVER_ERROR) ? 500 : 400;
        context.getResponse().status(statusCode).contentType(HttpHeaderValues.APPLICATION_JSON);
        context.render(Jackson.json(this));
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("code", code)
                .add("message", message)
                .toString();
    }
}
