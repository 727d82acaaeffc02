/*
 * Supplies the ConfigValue for one config key and path. On each call it looks up the injector and
 * checks whether the key is still bound to the BindingValueProvider installed by ConfigValue. If
 * so, it loads the value from ConfigProvider at the path with the secure flag. If the key has been
 * rebound elsewhere, it wraps that binding's instance with no faults. Equality is by key, path,
 * secure flag and the injector provider's dependencies.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.reflect.TypeToken;
import com.google.inject.Binding;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.Provider;
import com.google.inject.spi.DefaultBindingTargetVisitor;
import com.google.inject.spi.ProviderInstanceBinding;
import com.google.inject.spi.ProviderWithDependencies;

import java.util.List;
import java.util.Objects;

final class ConfigValueProvider<T> implements Provider<ConfigValue<T>> {

    private final Key<T> key;
    private final String path;
    private final ProviderWithDependencies<Injector> injectorProvider;
    private final boolean secure;

    ConfigValueProvider(Key<T> key, String path, Provider<Injector> injectorProvider, boolean secure) {
        this.key = key;
        this.path = path;
        // The cast exposes getDependencies, which equals and hashCode use in place of the provider
        // object.
        this.injectorProvider = (ProviderWithDependencies<Injector>) injectorProvider;
        this.secure = secure;
    }

    @Override
    public ConfigValue<T> get() {
        // The injector is looked up per call because this provider is created while bindings are
        // still being declared.
        Injector injector = injectorProvider.get();
        TypeToken<T> tt = TypeKeys.toTypeToken(key.getTypeLiteral());
        if (isLiteralBinding(injector)) {
            try {
                return injector.getInstance(ConfigProvider.class).load(path, tt, secure);
            } catch (Exception e) {
                // Any loading failure is rethrown naming the path, the target type and the secure
                // flag.
                throw new IllegalStateException("Failed to bind config at " + path + " to " + tt + "(secure: " + secure + ")", e);
            }
        } else {
            return new ConfigValue<>(injector.getInstance(key), List.of());
        }
    }

    private boolean isLiteralBinding(Injector injector) {
        // Only a provider-instance binding whose supplied provider is a BindingValueProvider
        // counts. Instance, linked and other bindings fall to visitOther and give false.
        return injector.getBinding(key).acceptTargetVisitor(new DefaultBindingTargetVisitor<T, Boolean>() {
            @Override
            protected Boolean visitOther(Binding<? extends T> binding) {
                return false;
            }

            @Override
            public Boolean visit(ProviderInstanceBinding<? extends T> providerInstanceBinding) {
                // True while the key is still bound through the config binding
                return providerInstanceBinding.getUserSuppliedProvider() instanceof BindingValueProvider;
            }
        });
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ConfigValueProvider<?> that = (ConfigValueProvider<?>) o;
        return secure == that.secure &&
            key.equals(that.key) &&
            path.equals(that.path) &&
            injectorProvider.getDependencies().equals(that.injectorProvider.getDependencies());
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, path, injectorProvider.getDependencies(), secure);
    }

}
