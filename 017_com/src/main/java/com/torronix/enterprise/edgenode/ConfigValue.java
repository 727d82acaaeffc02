/*
 * Binds configuration objects into Guice by JSON pointer path. Every bindConfig overload ends in
 * bindConfig(Binder, String, Key), which picks the Optional or the plain route. bindKeyWith then
 * binds three things under the key's annotation: a singleton ConfigValue<T>, a ConfigRef<T> that
 * is also added to the multibound set of references, and the key itself through a
 * BindingValueProvider built on that ConfigValue's provider. A ConfigValue instance pairs a loaded
 * value with the faults found while loading it.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.core.JsonPointer;
import com.google.common.reflect.TypeParameter;
import com.google.common.reflect.TypeToken;
import com.google.inject.Binder;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.Provider;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;
import com.google.inject.util.Providers;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

public final class ConfigValue<T> {

    public final T value;
    public final List<ConfigFault> faults;

    public ConfigValue(T value, List<ConfigFault> faults) {
        this.value = value;
        // List.copyOf gives an unmodifiable copy, so later changes to the caller's list are not
        // seen, and it throws on null elements.
        this.faults = List.copyOf(faults);
    }

    public static <T> void bindConfig(Binder binder, Class<T> clazz) {
        // The path comes from the class's @ConfigPath annotation, which must be present.
        ConfigPath cpa = Checks.require(clazz.getAnnotation(ConfigPath.class), () -> clazz.getName() + " does not have @ConfigPath");
        bindConfig(binder, cpa.value(), clazz);
    }

    public static <T> void bindConfig(Binder binder, String path, Class<T> clazz) {
        bindConfig(binder, path, configTypeToken(clazz));
    }

    private static <T> TypeToken<?> configTypeToken(Class<T> clazz) {
        TypeToken<?> tt;
        // A class marked @ConfigMarker is bound as Optional of itself, e.g. Foo becomes
        // Optional<Foo>, which later also binds Foo directly.
        if (clazz.getAnnotation(ConfigMarker.class) != null) {
            tt = new TypeToken<Optional<T>>() {}.where(new TypeParameter<T>() {}, clazz);
        } else {
            tt = TypeToken.of(clazz);
        }
        return tt;
    }

    public static <T> void bindConfig(Binder binder, String path, Class<T> clazz, String name) {
        bindConfig(binder, path, clazz, Names.named(name));
    }

    public static <T> void bindConfig(Binder binder, String path, Class<T> clazz, Annotation ann) {
        bindConfig(binder, path, configTypeToken(clazz), ann);
    }

    public static <T> void bindConfig(Binder binder, String path, TypeToken<T> typeToken) {
        bindConfig(binder, path, Key.get(TypeKeys.toTypeLiteral(typeToken)));
    }

    public static <T> void bindConfig(Binder binder, String path, TypeToken<T> typeToken, Annotation ann) {
        bindConfig(binder, path, Key.get(TypeKeys.toTypeLiteral(typeToken), ann));
    }

    public static <T> void bindConfig(Binder binder, String path, Key<T> key) {
        if (key.getTypeLiteral().getRawType().equals(Optional.class)) {
            @SuppressWarnings("unchecked")
            Key<Optional<T>> ok = (Key<Optional<T>>) key;
            bindOptionalKey(binder, path, ok, Optional.empty());
        } else {
            bindKey(binder, path, key, Optional.empty());
        }
    }

    public static <T> void bindLiteral(Binder binder, String path, TypeToken<T> typeToken, T object) {
        bindKey(binder, path, Key.get(TypeKeys.toTypeLiteral(typeToken)), Optional.of(object));
    }

    private static <T> void bindKey(Binder binder, String path, Key<T> key, Optional<T> literalOpt) {
        bindKeyWith(binder, path, key, literalOpt, provider -> binder.bind(key).toProvider(provider));
    }

    @SuppressWarnings("unchecked")
    private static <T> void bindOptionalKey(Binder binder, String path, Key<Optional<T>> key, Optional<Optional<T>> literalOpt) {
        // Pulls Foo out of Optional<Foo>. ofType keeps the original annotation, so both keys share
        // it.
        Type resolvedType = ((ParameterizedType) key.getTypeLiteral().getType()).getActualTypeArguments()[0];
        Key<T> tKey = (Key<T>) key.ofType(resolvedType);
        bindKeyWith(binder, path, key, literalOpt, provider -> {
            binder.bind(key).toProvider(provider);
            // Injecting T directly reads the optional value and fails when the config was absent.
            binder.bind(tKey).toProvider((Provider<T>) () -> {
                Optional<T> t = provider.get();
                return t.orElseThrow(() -> new IllegalStateException("Cannot bind directly to optional config " + tKey.getTypeLiteral().getType() + " as it has not been provided"));
            });
        });
    }

    private static <T> void bindKeyWith(Binder inputBinder, String path, Key<T> key, Optional<T> literalOpt, Consumer<? super Provider<T>> bindFunction) {
        // Rejects "/logging" and anything under "/logging/", but a path such as "/loggingx" is
        // allowed.
        if (path.equals("/logging") || path.startsWith("/logging/")) {
            throw new IllegalArgumentException(path + " cannot be used as a conf path due to /logging space being reserved");
        }
        // Compiled only to check the pointer syntax and the result is discarded. A path without a
        // leading slash, such as "a/b", throws here.
        JsonPointer.compile(path);

        // Makes Guice report the caller, not this class, as the source of the bindings.
        Binder binder = inputBinder.skipSources(ConfigValue.class);

        TypeToken<T> typeToken = TypeKeys.toTypeToken(key.getTypeLiteral());
        Key<ConfigValue<T>> valuePointingKey = configValueKeyOf(key);

        // A literal becomes a fixed ConfigValue with no faults. Otherwise ConfigValueProvider
        // loads the value on demand, marked secure when the raw type carries @ConfigQualifier.
        Provider<ConfigValue<T>> cv = literalOpt.map(lit -> Providers.<ConfigValue<T>>of(new ConfigValue<>(lit, List.of()))).orElseGet(
            () -> new ConfigValueProvider<>(key, path, binder.getProvider(Injector.class), typeToken.getRawType().getAnnotation(ConfigQualifier.class) != null)
        );
        binder.bind(valuePointingKey).toProvider(cv).in(Scopes.SINGLETON);

        Key<ConfigRef<T>> refKey = providerKeyOf(key);
        // Reading through the bound key makes the ref and the key's own provider share the
        // singleton ConfigValue instead of calling cv themselves.
        Provider<ConfigValue<T>> cvp2 = binder.getProvider(valuePointingKey);

        binder.bind(refKey).toInstance(new DefaultConfigRef<T>(typeToken, path, cvp2));

        // ConfigValueProvider looks for this BindingValueProvider to tell whether the key is still
        // bound here.
        bindFunction.accept(new BindingValueProvider<>(cvp2));

        // Register the reference in the set of all config references
        Multibinder.newSetBinder(binder, DefaultConfigRef.REF_TYPE).addBinding().to(refKey);
    }

    private static <T> Key<ConfigRef<T>> providerKeyOf(Key<T> key) {
        var refType = new TypeToken<ConfigRef<T>>() {}.where(new TypeParameter<T>() {}, TypeKeys.toTypeToken(key.getTypeLiteral()));
        return withOriginalAnnotation(key, key.ofType(TypeKeys.toTypeLiteral(refType)));
    }

    private static <T> Key<ConfigValue<T>> configValueKeyOf(Key<T> key) {
        var refType = new TypeToken<ConfigValue<T>>() {}.where(new TypeParameter<T>() {}, TypeKeys.toTypeToken(key.getTypeLiteral()));
        return withOriginalAnnotation(key, key.ofType(TypeKeys.toTypeLiteral(refType)));
    }

    private static <T, V> Key<V> withOriginalAnnotation(Key<T> origKey, Key<V> transformedKey) {
        Annotation a = origKey.getAnnotation();
        if (a != null) {
            return transformedKey.withAnnotation(a);
        } else {
            Class<? extends Annotation> clazz = origKey.getAnnotationType();
            if (clazz != null) {
                return transformedKey.withAnnotation(clazz);
            } else {
                return transformedKey;
            }
        }
    }

}
