/*
 * Describes a listener's operation type by its details class. The type is built either directly
 * through of, or by reading the type arguments of a class that implements BuildOperationType.
 * forListenerType fails fast when no usable parameterization is found.
 */
package com.torronix.scan.plugin.internal.events.api;

import com.torronix.preconditions.Preconditions;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.a.c.e.BuildOperationType;

public final class OperationType<D, R> {

    /**
     * Shared instance that uses Object for both the details and the result type.
     */
    static final OperationType<Object, Object> ANY_TYPE = of(Object.class, Object.class);

    public final Class<D> detailsType;

    private OperationType(Class<D> detailsType, Class<R> resultType) {
        this.detailsType = detailsType;
    }

    @SuppressWarnings("unchecked")
    public static <D, R, T extends BuildOperationType<D, R>> OperationType<D, R> forListenerType(Class<T> type) {
        // The class must directly implement BuildOperationType with concrete class arguments; an
        // indirect or wildcard parameterization throws IllegalStateException.
        Preconditions.checkState(BuildOperationType.class.isAssignableFrom(type), () -> type.getName() + " is not a " + BuildOperationType.class.getName());
        // Only the class's own declared interfaces are examined. For example, a class declared as
        // implementing BuildOperationType<Details, Result> yields Details.class as detailsType. An
        // argument such as List<String> is a ParameterizedType rather than a Class, so the check
        // fails and the message is the argument's type name.
        for (Type superType : type.getGenericInterfaces()) {
            if (superType instanceof ParameterizedType && ((ParameterizedType) superType).getRawType().equals(BuildOperationType.class)) {
                ParameterizedType parameterizedSuperType = (ParameterizedType) superType;
                Type[] actualTypeArguments = parameterizedSuperType.getActualTypeArguments();
                Type detailsTypeParameter = actualTypeArguments[0];
                Preconditions.checkState(detailsTypeParameter instanceof Class, detailsTypeParameter::getTypeName);
                Class<D> detailsType = (Class<D>) detailsTypeParameter;
                Type resultTypeParameter = actualTypeArguments[1];
                Preconditions.checkState(resultTypeParameter instanceof Class, resultTypeParameter::getTypeName);
                Class<R> resultType = (Class<R>) resultTypeParameter;
                return new OperationType<>(detailsType, resultType);
            }
        }
        // Reached when the class is a BuildOperationType only through a superclass or a
        // super-interface, since those are not scanned.
        throw new IllegalStateException(String.format("Failed to extract from '%s'.", type));
    }

    public static <D, R> OperationType<D, R> of(Class<D> d, Class<R> r) {
        return new OperationType<>(d, r);
    }
}
