/*
 * Models a byte body with a known length plus a typed data item, delivered as a Chunk. A RawStream
 * hands its Chunk to a reader that returns a Promise. A Chunk can then serve itself as a Ratpack
 * HTTP response, setting Content-Length first and sending either no body or its publisher bound to
 * the execution. The `empty` stream and `Chunk.empty` carry Unit2 with length zero.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.reflect.TypeToken;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.http.HttpHeaderNames;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.reactivestreams.Publisher;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.func.Function;
import ratpack.handling.Context;
import ratpack.http.Response;
import ratpack.stream.Streams;
import ratpack.util.Types;

/**
 * A stream of bytes with a known content length and associated data.
 *
 * @param <T> the type of data being transferred.
 */
public interface RawStream<T> {
    /**
     * Reads the chunk from the stream.
     *
     * @param reader the chunk reader
     * @param <R> the result type
     * @return the result
     */
    <R> Promise<R> read(Function<? super Chunk<T>, ? extends Promise<R>> reader);

    static <T> TypeToken<T> elementTypeOf(TypeToken<? extends RawStream<T>> streamType) {
        Type type = streamType.getType();
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            // Only a direct `RawStream<X>` token is accepted; raw tokens are not ParameterizedType
            // and fail below.
            if (parameterizedType.getRawType() == RawStream.class) {
                Type[] arguments = parameterizedType.getActualTypeArguments();
                if (arguments.length == 1) {
                    // `Types.cast` only retypes the token, so the argument may be any Type,
                    // including a wildcard or type variable.
                    return Types.cast(Types.token(arguments[0]));
                }
            }
        }
        throw new IllegalArgumentException(streamType + " is not a " + RawStream.class.getSimpleName() + " type");
    }

    // Placeholder data type for streams that carry no data besides their body
    final class Unit2 {
        public static final Unit2 instance = new Unit2();
        public static final TypeToken<Unit2> token = Types.token(Unit2.class);

        private Unit2() {}
    }

    TypeToken<RawStream> TOKEN = new TypeToken<RawStream>(RawStream.class) {};
    RawStream<Unit2> empty = new RawStream<Unit2>() {
        public <R> Promise<R> read(Function<? super Chunk<RawStream.Unit2>, ? extends Promise<R>> reader) {
            // Need laziness here so that exceptions thrown in the reader are not thrown inline
            return Promise.flatten(() -> reader.apply(Chunk.empty));
        }
    };

    interface Chunk<T> {
        T getData();

        long getContentLength();

        Publisher<? extends ByteBuf> getBody();

        /**
         * Convenience for bodies with no extra data; it uses the shared Unit2 instance.
         */
        static Chunk<Unit2> of(long contentLength, Publisher<ByteBuf> body) {
            return of(contentLength, Unit2.instance, body);
        }

        static <T> Chunk<T> of(long contentLength, T data, Publisher<? extends ByteBuf> body) {
            return new Chunk<T>() {
                public T getData() {
                    return data;
                }

                public long getContentLength() {
                    return contentLength;
                }

                public Publisher<? extends ByteBuf> getBody() {
                    return body;
                }
            };
        }

        Chunk<Unit2> empty = Chunk.of(0, Unit2.instance, Streams.empty());

        default Operation serve(Context ctx) {
            return Promise.<Void>async(downstream -> {
                // The operation completes only when the request closes, not when sending starts,
                // so work chained after it runs once the response is finished.
                ctx.onClose(requestOutcome -> downstream.success(null));

                long contentLength = getContentLength();
                // Content-Length comes from `getContentLength` and is set before sending, so it
                // must match the bytes the body publisher emits.
                ctx.header(HttpHeaderNames.CONTENT_LENGTH, contentLength);
                Response response = ctx.getResponse();
                // A zero length sends an empty response without subscribing to the body, as for
                // `Chunk.empty`.
                if (contentLength == 0) {
                    response.send();
                } else {
                    sendBody(response);
                }
            }).operation();
        }

        /**
         * `Streams.bindExec` binds the body publisher to the current Ratpack execution before
         * `sendStream` subscribes to it.
         */
        default void sendBody(Response response) {
            response.sendStream(Streams.bindExec(getBody()));
        }
    }
}
