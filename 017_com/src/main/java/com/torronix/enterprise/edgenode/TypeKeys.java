package com.torronix.enterprise.edgenode;

import com.google.common.reflect.TypeToken;
import com.google.inject.TypeLiteral;

public final class TypeKeys {

    private TypeKeys() {
    }

    /**
     * The unchecked cast holds because both wrappers are built from the same underlying Type.
     */
    public static <T> TypeLiteral<T> toTypeLiteral(TypeToken<T> type) {
        @SuppressWarnings("unchecked")
        TypeLiteral<T> typeLiteral = (TypeLiteral<T>) TypeLiteral.get(type.getType());
        return typeLiteral;
    }

    public static <T> TypeToken<T> toTypeToken(TypeLiteral<T> type) {
        @SuppressWarnings("unchecked")
        TypeToken<T> typeToken = (TypeToken<T>) TypeToken.of(type.getType());
        return typeToken;
    }

}
