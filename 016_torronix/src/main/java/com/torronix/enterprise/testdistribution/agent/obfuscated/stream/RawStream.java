/*
 * Lets a consumer read a stream body that carries a known content length, a typed header value and
 * a Netty ByteBuf publisher. The reader function returns a Promise, so the stream's owner decides
 * when the body becomes available. StreamBody.respond writes such a body as an HTTP response, and
 * the operation it returns completes only when the response is closed.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.stream;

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
 * Represents a stream with a non-structured body.
 *
 * @param <T> the type of the body
 */
public interface RawStream<T> {
  /**
   * Singleton marker used as the body of streams that carry no typed value.
   */
  final class EmptyBody {
    public static final EmptyBody INSTANCE = new EmptyBody();
    public static final TypeToken<EmptyBody> TYPE_TOKEN = Types.token(EmptyBody.class);
    private EmptyBody() {}
  }

  TypeToken<RawStream> STREAM_TOKEN = new TypeToken<RawStream>(RawStream.class) {};

  RawStream<EmptyBody> EMPTY = new RawStream<EmptyBody>() {
    @Override
    public <R> Promise<R> apply(Function<? super StreamBody<EmptyBody>, ? extends Promise<R>> reader) {
      // Promise.flatten delays calling the reader until the promise is subscribed. An exception
      // thrown by the reader then surfaces as a promise error.
      return Promise.flatten(() -> reader.apply(StreamBody.EMPTY));
    }
  };

  interface StreamBody<T> {
    /**
     * Content length 0 means respond sends an empty response and never subscribes to the empty
     * publisher.
     */
    StreamBody<EmptyBody> EMPTY = of(0, EmptyBody.INSTANCE, Streams.empty());

    T getBody();
    long getContentLength();
    Publisher<? extends ByteBuf> getPublisher();

    static StreamBody<EmptyBody> of(long contentLength, Publisher<ByteBuf> publisher) {
      return of(contentLength, EmptyBody.INSTANCE, publisher);
    }

    static <T> StreamBody<T> of(long contentLength, T body, Publisher<? extends ByteBuf> publisher) {
      return new StreamBody<T>() {
        @Override
        public T getBody() {
          return body;
        }

        @Override
        public long getContentLength() {
          return contentLength;
        }

        @Override
        public Publisher<? extends ByteBuf> getPublisher() {
          return publisher;
        }
      };
    }

    /**
     * Registers onClose before sending so the downstream is completed whatever the request
     * outcome. Without it, the returned operation would finish as soon as sending began. The
     * Content-Length header is set from getContentLength whether or not a body follows.
     */
    default Operation respond(Context ctx) {
      return Promise.async(downstream -> {
        ctx.onClose(requestOutcome -> downstream.success(null));

        long contentLength = getContentLength();
        ctx.header(HttpHeaderNames.CONTENT_LENGTH, contentLength);

        Response response = ctx.getResponse();
        if (contentLength == 0) {
          response.send();
        } else {
          sendBody(response);
        }
      }).operation();
    }

    /**
     * bindExec makes the publisher's signals run on the Ratpack execution that sends the response.
     */
    default void sendBody(Response response) {
      response.sendStream(Streams.bindExec(getPublisher()));
    }

  }

  <R> Promise<R> apply(Function<? super StreamBody<T>, ? extends Promise<R>> reader);

  /**
   * Unlike EventStream.eventClassOf, this wraps the type argument in a TypeToken, so parameterized
   * arguments work. RawStream<List<String>> yields a token for List<String>. Any token whose type
   * is not RawStream with one argument gets IllegalArgumentException.
   */
  static <T> TypeToken<T> tokenOf(TypeToken<? extends RawStream<T>> streamType) {
    if (streamType.getType() instanceof ParameterizedType) {
      ParameterizedType type = (ParameterizedType) streamType.getType();
      if (type.getRawType() == RawStream.class) {
        Type[] actualTypeArguments = type.getActualTypeArguments();
        if (actualTypeArguments.length == 1) {
          //noinspection unchecked
          return (TypeToken<T>) Types.cast(Types.token(actualTypeArguments[0]));
        }
      }
    }
    throw new IllegalArgumentException(streamType + " is not a RawStream type");
  }
}
