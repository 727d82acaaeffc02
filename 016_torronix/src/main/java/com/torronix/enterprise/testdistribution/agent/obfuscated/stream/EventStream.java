/*
 * Contract for a stream of typed events, delivered to a consumer as a reactive Publisher, plus a
 * helper that recovers the event enum class from a stream's type token.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.stream;

import com.google.common.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.reactivestreams.Publisher;

import ratpack.func.Action;

/**
 * Represents an incoming stream of events.
 * @param <E> the event type
 */
public interface EventStream<E extends Enum<E> & EventType> {
  TypeToken<EventStream> TYPE_TOKEN = new TypeToken<EventStream>() {};

  /**
   * Given a token for EventStream<Foo>, this returns Foo.class. It throws IllegalArgumentException
   * for a raw EventStream, for a subtype whose raw type is not EventStream itself, or for any
   * other type. If the single type argument is not a plain class, the cast throws
   * ClassCastException.
   */
  static <E extends Enum<E> & EventType> Class<E> eventClassOf(TypeToken<? extends EventStream<E>> streamType) {
    if (streamType.getType() instanceof ParameterizedType) {
      ParameterizedType type = (ParameterizedType) streamType.getType();
      if (type.getRawType() == EventStream.class) {
        Type[] actualTypeArguments = type.getActualTypeArguments();
        if (actualTypeArguments.length == 1) {
          //noinspection unchecked
          return (Class<E>) actualTypeArguments[0];
        }
      }
    }
    throw new IllegalArgumentException(streamType + " is not a EventStream type");
  }

  /**
   * Reads incoming events.
   * @param eventConsumers event consumers
   */
  void read(Action<? super Publisher<? extends Event<E>>> eventConsumers) throws Exception;
}
