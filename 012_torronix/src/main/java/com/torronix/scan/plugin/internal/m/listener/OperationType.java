/*
 * Pairs a details class with a build operation type. fromBuildOperationType reads the type
 * arguments of the BuildOperationType interface that a class implements, while of builds one
 * directly from classes. UNTYPED uses Object for both.
 */
package com.torronix.scan.plugin.internal.m.listener;

import com.torronix.enterprise.util.Preconditions;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Callable;

import org.gradle.internal.operations.BuildOperationType;

public final class OperationType<D, R> {

  static final OperationType<Object, Object> UNTYPED = OperationType.of(Object.class, Object.class);

  public final Class<D> detailsType;

  private OperationType(Class<D> detailsType, Class<R> resultType) {
    this.detailsType = detailsType;
  }

  public static <D, R, T extends BuildOperationType<D, R>> OperationType<D, R> fromBuildOperationType(Class<T> bentoOperationType) {
    // The failure message is built by a serializable Callable, so the string is formed only when
    // the check is evaluated.
    Preconditions.check(BuildOperationType.class.isAssignableFrom(bentoOperationType), (Callable<Object> & Serializable) () -> bentoOperationType.getName() + " is not a " + BuildOperationType.class.getName());

    // Only the interfaces the class itself declares are searched. For example, a class
    // implementing BuildOperationType<Details, Result> directly yields Details.class, while one
    // inheriting the interface through a supertype reaches the IllegalStateException below.
    for (Type javaType : bentoOperationType.getGenericInterfaces()) {
      if (javaType instanceof ParameterizedType && ((ParameterizedType) javaType).getRawType().equals(BuildOperationType.class)) {
        Type[] typeArguments = ((ParameterizedType) javaType).getActualTypeArguments();

        Type detailsJavaType = typeArguments[0];
        // Each type argument must be a plain Class; an argument such as List<String> fails the
        // check, with its type name as the message.
        Preconditions.check(detailsJavaType instanceof Class, (Callable<Object> & Serializable) detailsJavaType::getTypeName);
        @SuppressWarnings("unchecked") Class<D> detailsType = (Class<D>) detailsJavaType;

        Type resultJavaType = typeArguments[1];
        Preconditions.check(resultJavaType instanceof Class, (Callable<Object> & Serializable) resultJavaType::getTypeName);
        @SuppressWarnings("unchecked") Class<R> resultType = (Class<R>) resultJavaType;

        return new OperationType<>(detailsType, resultType);
      }
    }
    throw new IllegalStateException(String.format("Failed to extract from '%s'.", bentoOperationType));
  }

  public static <D, R> OperationType<D, R> of(Class<D> detailsType, Class<R> resultType) {
    return new OperationType<>(detailsType, resultType);
  }
}
