/*
 * Identifies a build operation type by its details type. A key is built either from explicit
 * classes through of, or by reading the type arguments that an operation type class passes to
 * BuildOperationType. ANY, made from two Object classes, is the key that ListenerFactory uses to
 * listen to every operation.
 */
package com.torronix.scan.plugin.internal.listeners.operation;

import com.torronix.enterprise.util.ObjectSerializer;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.gradle.internal.operations.BuildOperationType;

/**
 * The key to identify the type of {@link BuildOperationType build operation}.
 *
 * @param <D> details type
 * @param <R> result type
 */
public final class OperationKey<D, R> {

    static final OperationKey<Object, Object> ANY = OperationKey.of(Object.class, Object.class);
    public final Class<D> detailsType;

    private OperationKey(Class<D> detailsType, Class<R> resultType) {
        this.detailsType = detailsType;
    }

    public static <D, R, T extends BuildOperationType<D, R>> OperationKey<D, R> forOperationType(Class<T> type) {
        ObjectSerializer.check(BuildOperationType.class.isAssignableFrom(type), () -> type.getName() + " is not a " + BuildOperationType.class.getName());

        // Only the directly declared interfaces are inspected. A class implementing
        // BuildOperationType<Details, Result> yields Details and Result, while one that inherits
        // it from a superclass, or implements the raw type, reaches the IllegalStateException
        // below.
        for (Type genericType : type.getGenericInterfaces()) {
            if (genericType instanceof ParameterizedType) {
                ParameterizedType parameterizedType = (ParameterizedType) genericType;
                if (parameterizedType.getRawType().equals(BuildOperationType.class)) {
                    Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();

                    Type detailsType = actualTypeArguments[0];
                    // A type argument that is itself generic, such as List<String>, is a
                    // ParameterizedType rather than a Class, so check receives false here.
                    ObjectSerializer.check(detailsType instanceof Class<?>, detailsType::getTypeName);
                    Class<D> uncheckedDetailsType = (Class<D>) detailsType;

                    Type resultType = actualTypeArguments[1];
                    ObjectSerializer.check(resultType instanceof Class<?>, resultType::getTypeName);
                    Class<R> uncheckedResultType = (Class<R>) resultType;

                    return new OperationKey<>(uncheckedDetailsType, uncheckedResultType);
                }
            }
        }
        throw new IllegalStateException(String.format("Failed to extract from '%s'.", type));
    }

    public static <D, R> OperationKey<D, R> of(Class<D> detailsType, Class<R> resultType) {
        return new OperationKey<>(detailsType, resultType);
    }

}
