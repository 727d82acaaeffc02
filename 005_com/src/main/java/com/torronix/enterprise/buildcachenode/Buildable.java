package com.torronix.enterprise.buildcachenode;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * A value type T with its generated implementation I and builder B; the type names them in its
 * own {@code extends Buildable<T, I, B>} clause.
 */
public interface Buildable<T, I extends T, B> {

    /**
     * A new, empty builder of the type's generated builder class.
     */
    static Object newBuilder(Class<?> type) {
        for (Type t : type.getGenericInterfaces()) {
            if (t instanceof ParameterizedType pt && pt.getRawType() == Buildable.class && pt.getActualTypeArguments()[2] instanceof Class<?> builderType) {
                try {
                    Constructor<?> constructor = builderType.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    return constructor.newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create builder of " + type.getName(), e);
                }
            }
        }
        throw new IllegalStateException(type.getName() + " does not declare Buildable with its builder type");
    }

    /**
     * {@link #newBuilder} under the names its other callers use.
     */
    static Object builder(Class<?> type) {
        return newBuilder(type);
    }

    @SuppressWarnings("unchecked")
    static <B> B builderFor(Class<?> type) {
        return (B) newBuilder(type);
    }

    /**
     * A value of the type, built by its generated builder after {@code spec} has filled it.
     */
    @SuppressWarnings("unchecked")
    static <T extends Buildable<T, I, B>, I extends T, B> T build(Class<T> type, Consumer<B> spec) {
        B builder = (B) newBuilder(type);
        spec.accept(builder);
        try {
            java.lang.reflect.Method build = builder.getClass().getMethod("build");
            build.setAccessible(true);
            return (T) build.invoke(builder);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build " + type.getName(), e);
        }
    }

    /**
     * The generated implementation that a type names in its {@code extends Buildable<T, I, B>}
     * clause; config readers build the type as it.
     */
    static Optional<Class<?>> implTypeOf(Class<?> type) {
        for (Type t : type.getGenericInterfaces()) {
            if (t instanceof ParameterizedType pt && pt.getRawType() == Buildable.class && pt.getActualTypeArguments()[1] instanceof Class<?> implType) {
                return Optional.of(implType);
            }
        }
        return Optional.empty();
    }

    /**
     * The type's default value: its generated builder (for an Immutables value type, the
     * {@code Immutable<Name>} class beside it) built with nothing set.
     */
    static <T> T defaultOf(Class<T> type) {
        try {
            Object builder = implTypeOf(type).isPresent()
                ? newBuilder(type)
                : Class.forName(type.getPackageName() + ".Immutable" + type.getSimpleName()).getMethod("builder").invoke(null);
            java.lang.reflect.Method build = builder.getClass().getMethod("build");
            build.setAccessible(true);
            return type.cast(build.invoke(builder));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build the default of " + type.getName(), e);
        }
    }

    /**
     * {@link #defaultOf} under the names its other callers use.
     */
    static <T> T defaultInstance(Class<T> type) {
        return defaultOf(type);
    }

    static <T> T defaults(Class<T> type) {
        return defaultOf(type);
    }

}
