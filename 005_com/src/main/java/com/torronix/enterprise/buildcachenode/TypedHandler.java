/*
 * Handler contract that takes a typed payload together with the Ratpack context, plus a reflective
 * lookup of the payload class from an implementation's generic interface.
 */
package com.torronix.enterprise.buildcachenode;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import ratpack.handling.Context;

public interface TypedHandler<T> {
    void handle(T payload, Context ctx) throws Exception;

    @SuppressWarnings("unchecked")
    static <T> Class<T> getPayloadClass(Class<? extends TypedHandler<T>> clazz) {
        // Scans only the interfaces declared directly on clazz, so a subclass of an implementing
        // class finds none and throws.
        for (Type genericInterface : clazz.getGenericInterfaces()) {
            if (
                genericInterface instanceof ParameterizedType &&
                    ((ParameterizedType) genericInterface).getRawType() == TypedHandler.class
            ) {
                ParameterizedType pt = (ParameterizedType) genericInterface;
                // For example, a class implementing TypedHandler<String> returns String.class,
                // while one implementing TypedHandler<List<String>> has a ParameterizedType
                // argument and throws.
                if (pt.getActualTypeArguments()[0] instanceof Class) {
                    return (Class<T>) pt.getActualTypeArguments()[0];
                } else {
                    throw new IllegalStateException("param is not class");
                }
            }
        }

        throw new IllegalStateException("Did not find " + TypedHandler.class.getSimpleName() + " interface");

    }
}
