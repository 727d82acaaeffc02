/*
 * Converts between Guava TypeToken and Guice Key by delegating to TypeKeys, and derives the key
 * for an Optional of a given key's type.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.reflect.TypeParameter;
import com.google.common.reflect.TypeToken;
import com.google.inject.Key;

import java.util.Optional;

public final class KeyFactory2 {

    private KeyFactory2() {
    }

    public static <T> Key<T> toKey(TypeToken<T> type) {
        return Key.get(TypeKeys.toTypeLiteral(type));
    }

    public static <T> TypeToken<T> toTypeToken(Key<T> key) {
        return TypeKeys.toTypeToken(key.getTypeLiteral());
    }

    public static <T> Key<Optional<T>> optionalKey(Class<T> clazz) {
        return optionalKeyOf(Key.get(clazz));
    }

    /**
     * Substitutes the key's type for T in a TypeToken of Optional<T>, so a Key<String> yields a
     * key for Optional<String>. Guice's ofType keeps the original key's binding annotation, so an
     * annotated key produces an Optional key with the same annotation.
     */
    public static <T> Key<Optional<T>> optionalKeyOf(Key<T> key) {
        return key.ofType(TypeKeys.<Optional<T>>toTypeLiteral(new TypeToken<Optional<T>>() {
        }.where(new TypeParameter<T>() {
        }, TypeKeys.toTypeToken(key.getTypeLiteral()))
        ));
    }

}
