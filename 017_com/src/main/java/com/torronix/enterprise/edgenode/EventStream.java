/*
 * Describes a source of typed events: `read` passes the caller's handler a Publisher of Event2
 * values. `eventTypeOf` recovers the event enum class from a TypeToken that captured a concrete
 * EventStream parameterization, throwing IllegalArgumentException otherwise.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.reactivestreams.Publisher;

import ratpack.func.Action;

public interface EventStream<E extends Enum<E> & EventType> {
    TypeToken<EventStream> TOKEN = new TypeToken<EventStream>() {};

    static <E extends Enum<E> & EventType> Class<E> eventTypeOf(TypeToken<? extends EventStream<E>> streamType) {
        Type type = streamType.getType();
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            // Only a direct `EventStream<X>` token matches; a raw EventStream token is not a
            // ParameterizedType, and a subinterface has another raw type, so both fall through to
            // the exception.
            if (parameterizedType.getRawType() == EventStream.class) {
                Type[] arguments = parameterizedType.getActualTypeArguments();
                if (arguments.length == 1) {
                    @SuppressWarnings("unchecked")
                    Class<E> eventType = (Class<E>) arguments[0];
                    return eventType;
                }
            }
        }
        throw new IllegalArgumentException(streamType + " is not a " + EventStream.class.getSimpleName() + " type");
    }

    void read(Action<? super Publisher<? extends Event2<E>>> subscriberHandler) throws Exception;
}
