/*
 * Converts between Guice TypeLiteral and Guava TypeToken through the java.lang.reflect.Type they
 * share. It also builds an unannotated Guice key for an Optional of a class.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.reflect.TypeToken;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.google.inject.util.Types;

import java.util.Optional;

public final class TypeKeys {

    private TypeKeys() {
    }

    public static <T> TypeLiteral<T> toTypeLiteral(TypeToken<T> type) {
        // The unchecked cast holds because TypeLiteral.get receives the very Type that the token
        // carries.
        @SuppressWarnings("unchecked")
        TypeLiteral<T> typeLiteral = (TypeLiteral<T>) TypeLiteral.get(type.getType());
        return typeLiteral;
    }

    /**
     * The key of an optional binding of the type (OptionalBinder's Optional).
     */
    public static <T> Key<Optional<T>> optionalKey(Class<T> type) {
        // Types.newParameterizedType builds Optional<type> at runtime, so String gives the key for
        // Optional<String>, with no binding annotation.
        @SuppressWarnings("unchecked")
        Key<Optional<T>> key = (Key<Optional<T>>) Key.get(Types.newParameterizedType(Optional.class, type));
        return key;
    }

    public static <T> TypeToken<T> toTypeToken(TypeLiteral<T> type) {
        // The same reasoning as in toTypeLiteral applies, in the opposite direction.
        @SuppressWarnings("unchecked")
        TypeToken<T> typeToken = (TypeToken<T>) TypeToken.of(type.getType());
        return typeToken;
    }

}
