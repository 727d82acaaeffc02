/*
 * Error body exchanged as JSON, holding a numeric code and a message. ErrorType maps codes 1 to 4
 * to names and a retry flag, where only SERVER_ERROR is retryable. getType looks the code up, and
 * render turns it into an HTTP status and writes this object as JSON.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.endpoint;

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

    @KeepProperties
    public enum ErrorType {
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

    public static final TypeToken<ErrorResponse> TYPE = Types.token(ErrorResponse.class);

    public final int code;
    public final String message;

    /**
     * Used by Jackson when reading an error body and by create when building one.
     */
    @JsonCreator
    private ErrorResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Nullable
    @JsonIgnore
    public ErrorType getType() {
        // Linear search over the constants; a code with no match, such as 7, gives null.
        // JsonIgnore keeps the derived type out of the JSON.
        return Iterables.find(Arrays.asList(ErrorType.values()), errorType -> errorType.code == code, null);
    }

    public static ErrorResponse create(ErrorType type, String mesage) {
        return new ErrorResponse(type.code, mesage);
    }

    @Override
    public void render(Context context) throws Exception {
        // Only SERVER_ERROR gives 500; every other type, including an unknown code whose type is
        // null, gives 400.
        int status = getType() == ErrorType.SERVER_ERROR ? 500 : 400;
        context.getResponse()
                .status(status)
                .contentType(HttpHeaderValues.APPLICATION_JSON);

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
