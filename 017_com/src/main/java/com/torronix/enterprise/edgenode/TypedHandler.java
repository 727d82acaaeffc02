package com.torronix.enterprise.edgenode;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import ratpack.handling.Context;

public interface TypedHandler<T> {

    /**
     * Called when the matching request is received.
     *
     * @param path the path of the incoming request
     * @param ctx the context as provided to the {@link ratpack.handling.Handler}
     * @throws Exception any
     */
    void handle(T path, Context ctx) throws Exception;

    /**
     * Only interfaces implemented directly by handlerType are inspected; a handler that gets
     * TypedHandler through a superclass or subinterface fails. For example, implements
     * TypedHandler<Foo> yields Foo.class.
     */
    static <T> Class<T> typeArgument(Class<? extends TypedHandler<T>> handlerType) {
        for (Type genericInterface : handlerType.getGenericInterfaces()) {
            if (genericInterface instanceof ParameterizedType
                && ((ParameterizedType) genericInterface).getRawType() == TypedHandler.class) {
                ParameterizedType parameterizedType = (ParameterizedType) genericInterface;
                // A type variable or parameterized argument is rejected, because a concrete class
                // is needed to convert path tokens.
                if (parameterizedType.getActualTypeArguments()[0] instanceof Class) {
                    //noinspection unchecked
                    return (Class<T>) parameterizedType.getActualTypeArguments()[0];
                }
                throw new IllegalStateException("param is not class");
            }
        }
        throw new IllegalStateException("Did not find " + TypedHandler.class.getSimpleName() + " interface");
    }

}
