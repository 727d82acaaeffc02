/*
 * Resolves and caches, for a BuildableValue base type, its implementation class, builder class and
 * optional default instance. The classes are read from the base type's declared BuildableValue<T,
 * I, B> type arguments, and a default is built only for types annotated JsonImmutableStyle. Two
 * concurrent maps cache descriptors, one keyed by base type and one by implementation type.
 * forImpl finds the base type through the implementation's single interface or its superclass,
 * then reuses forType. The class declares its parameters as T, B, I, while the methods declare T,
 * I, B.
 */
package com.torronix.enterprise.edgenode;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

public final class ImmutableDescriptor<
    T extends BuildableValue<T, I, B>,
    B extends ValueBuilder<T, B>,
    I extends T
> {

    private ImmutableDescriptor(
        Class<T> baseType,
        Class<I> implType,
        Class<B> builderType,
        Optional<T> defaultValue) {
        this.baseType = baseType;
        this.implType = implType;
        this.builderType = builderType;
        this.defaultValue = defaultValue;
    }

    public final Class<T> baseType;
    public final Class<I> implType;
    public final Class<B> builderType;
    public final Optional<T> defaultValue;

    public static <
        T extends BuildableValue<T, I, B>,
        I extends T,
        B extends ValueBuilder<T, B>
    > ImmutableDescriptor<T, B, I> forImpl(final Class<I> implType) {
        // Concurrent first calls for one class may each build a descriptor; putIfAbsent keeps
        // whichever was stored first, while each caller returns the one it built.
        final ImmutableDescriptor<?, ?, ?> d = IMPL_DESCRIPTOR_CACHE.get(implType);
        if (d == null) {
            final ImmutableDescriptor<?, ?, ?> created = forType(baseClassOf(implType));
            IMPL_DESCRIPTOR_CACHE.putIfAbsent(implType, created);
            return cast(created);
        } else {
            return cast(d);
        }
    }

    /**
     * Returns empty instead of throwing for classes that are not concrete BuildableValue types, so
     * arbitrary classes can be probed.
     */
    public static <
        T extends BuildableValue<T, I, B>,
        I extends T,
        B extends ValueBuilder<T, B>
    > Optional<ImmutableDescriptor<T, B, I>> findImpl(Class<?> implType) {
        // Any non-interface, non-abstract BuildableValue counts as concrete here.
        if (isConcreteImmutable(implType)) {
            return Optional.of(ImmutableDescriptor.<T, I, B>forImpl(cast(implType)));
        }
        return Optional.empty();
    }

    public static <
        T extends BuildableValue<T, I, B>,
        I extends T,
        B extends ValueBuilder<T, B>
    > ImmutableDescriptor<T, B, I>
        forType(final Class<T> baseType) {
        // Uses the same lookup pattern as forImpl, so create, and with it any default-instance
        // build, can run more than once for a type under concurrent first use.
        final ImmutableDescriptor<?, ?, ?> d = DESCRIPTOR_CACHE.get(baseType);
        if (d == null) {
            final ImmutableDescriptor<?, ?, ?> created = create(baseType);
            DESCRIPTOR_CACHE.putIfAbsent(baseType, created);
            return cast(created);
        } else {
            return cast(d);
        }
    }

    public static <
        T extends BuildableValue<T, I, B>,
        I extends T,
        B extends ValueBuilder<T, B>
    > Optional<ImmutableDescriptor<T, B, I>>
        findType(final Class<?> immutableType) {
        // Interfaces and abstract classes that implement BuildableValue qualify; any other class
        // yields empty.
        if (isAbstractImmutable(immutableType)) {
            return Optional.of(ImmutableDescriptor.<T, I, B>forType(cast(immutableType)));
        }
        return Optional.empty();
    }

    private static <
        T extends BuildableValue<T, I, B>,
        I extends T,
        B extends ValueBuilder<T, B>
    > ImmutableDescriptor<T, B, I> create(final Class<T> baseType) {
        final Class<B> builderType = builderClass(baseType);
        final Class<I> implType = implClass(baseType);
        // The default is built eagerly here, so if a builder's build() fails with no attributes
        // set, descriptor creation fails for that JsonImmutableStyle type.
        final Optional<T> defaultValue = baseType.isAnnotationPresent(JsonImmutableStyle.class) ?
            Optional.of(newDefault(builderType)) :
            Optional.empty();
        return new ImmutableDescriptor<>(baseType, implType, builderType, defaultValue);
    }

    private static final Map<Class<? extends BuildableValue<?, ?, ?>>,
        ImmutableDescriptor<?, ?, ?>> DESCRIPTOR_CACHE = new ConcurrentHashMap<>();

    private static final Map<Class<? extends BuildableValue<?, ?, ?>>,
        ImmutableDescriptor<?, ?, ?>> IMPL_DESCRIPTOR_CACHE = new ConcurrentHashMap<>();

    private static boolean isImmutableType(Class<?> type) {
        return BuildableValue.class.isAssignableFrom(type);
    }

    private static boolean isAbstractImmutable(Class<?> type) {
        return isImmutableType(type) && (type.isInterface() || Modifier.isAbstract(type.getModifiers()));
    }

    private static boolean isConcreteImmutable(Class<?> type) {
        return isImmutableType(type) && !type.isInterface() && !Modifier.isAbstract(type.getModifiers());
    }

    private static  <
        T extends BuildableValue<T, I, B>,
        I extends T,
        B extends ValueBuilder<T, B>
    > T newDefault(final Class<B> builderType) {
        try {
            final Constructor<B> c = builderType.getDeclaredConstructor();
            c.setAccessible(true);
            final B b = c.newInstance();
            // build() runs on a fresh builder with no attributes set; runtime exceptions propagate
            // as they are and checked reflection failures are wrapped.
            return b.build();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static <
        T extends BuildableValue<T, I, B>,
        I extends T,
        B extends ValueBuilder<T, B>
    > Class<B> builderClass(Class<T> baseClass) {
        // Index 2 of BuildableValue<T, I, B> is the builder type B, and the index 1 used by
        // implClass is I.
        return typeArgument(baseClass, 2);
    }

    private static <
        T extends BuildableValue<T, I, B>,
        I extends T,
        B extends ValueBuilder<T, B>
    > Class<I> implClass(Class<T> baseClass) {
        return typeArgument(baseClass, 1);
    }

    private static <
        T extends BuildableValue<T, I, B>,
        I extends T,
        B extends ValueBuilder<T, B>
    > Class<T> baseClassOf(Class<I> implClass) {
        // With no interfaces the superclass becomes the base, with exactly one interface that
        // interface does, and more than one is rejected.
        final Class<?>[] ifaces = implClass.getInterfaces();
        final Class<?> base;
        if (ifaces.length == 0) {
            base = implClass.getSuperclass();
        } else if (ifaces.length == 1) {
            base = ifaces[0];
        } else {
            throw new IllegalStateException("Impl type "+implClass+" does not implement one interface");
        }
        // The chosen base must extend BuildableValue but must not be BuildableValue itself.
        if (!BuildableValue.class.isAssignableFrom(base)) {
            throw new IllegalStateException("Impl type " + implClass + " does not implement an Immutable type");
        } else if (base.equals(BuildableValue.class)) {
            throw new IllegalStateException("Impl type " + implClass + " directly implements Immutable");
        }
        return cast(base);
    }


    @SuppressWarnings("unchecked")
    private static <T> Class<T> typeArgument(final Class<?> type, int index) {
        // Only the type's directly declared generic interfaces are searched, so an argument
        // declared on a superclass or on an inherited interface is not found and this throws.
        for (Type t : type.getGenericInterfaces()) {
            if (t instanceof ParameterizedType pt) {
                if (pt.getRawType() != BuildableValue.class) {
                    continue;
                }
                Type arg = pt.getActualTypeArguments()[index];
                // A type variable or parameterized type in that position is rejected, since only a
                // plain Class can be returned.
                if (arg instanceof Class) {
                    return (Class<T>) arg;
                } else {
                    throw new IllegalStateException("param is not class");
                }
            }
        }
        throw new IllegalStateException("Did not find " + BuildableValue.class.getSimpleName() + " interface");
    }

    @SuppressWarnings("unchecked")
    private static <T> T cast(Object o) {
        return (T) o;
    }
}
