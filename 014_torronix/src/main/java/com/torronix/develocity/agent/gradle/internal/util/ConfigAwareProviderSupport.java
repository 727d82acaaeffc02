/*
 * Implements ProviderApi on top of Gradle's ObjectFactory and ProviderFactory, checking
 * ProviderApiSupport feature flags on each call so the same code runs on Gradle versions that lack
 * some provider APIs. When a flag reports an API as missing, it uses set() instead of convention()
 * and empty() instead of an empty convention, or it returns a ProviderFactory.provider callable
 * that repeats the missing logic each time the value is queried. The factory methods only
 * delegate. The boolean and integer helpers map string providers lazily, so parsing happens only
 * when a value is queried. The only state is the two injected factories.
 */
package com.torronix.develocity.agent.gradle.internal.util;

import java.util.Collections;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import org.gradle.api.Transformer;
import org.gradle.api.model.ObjectFactory;
import org.gradle.api.provider.HasMultipleValues;
import org.gradle.api.provider.Property;
import org.gradle.api.provider.Provider;
import org.gradle.api.provider.ProviderFactory;
import org.gradle.api.provider.SetProperty;

/**
 * Api adapter for {@link Provider} handling. Checks whether the newer Provider APIs are supported
 * before using them and falls back to custom providers otherwise.
 */
public class ConfigAwareProviderSupport implements ProviderApi {

    /**
     * Creates plain properties, set properties and managed instances; only the three factory
     * methods use it.
     */
    private final ObjectFactory objectFactory;
    /**
     * Source of every lazy provider returned here, including the callable-based fallbacks used on
     * older Gradle versions.
     */
    private final ProviderFactory providerFactory;

    @Inject
    public ConfigAwareProviderSupport(ObjectFactory objectFactory, ProviderFactory providerFactory) {
        this.objectFactory = objectFactory;
        this.providerFactory = providerFactory;
    }

    @Override
    public <T> T newInstance(Class<? extends T> type, Object... parameters) {
        return objectFactory.newInstance(type, parameters);
    }

    @Override
    public <T> Property<T> newProperty(Class<T> valueType) {
        return objectFactory.property(valueType);
    }

    @Override
    public <T> SetProperty<T> newSetProperty(Class<T> elementType) {
        return objectFactory.setProperty(elementType);
    }

    @Override
    public <T> Provider<T> provider(final Callable<? extends T> value) {
        return providerFactory.provider(value);
    }

    @Override
    public Provider<Boolean> systemBooleanProperty(String propertyName) {
        // Goes through systemProperty so its version check applies before the toBoolean parsing
        // rules.
        final Provider<String> systemProperty = systemProperty(propertyName);
        return toBoolean(systemProperty);
    }

    @Override
    public Provider<String> systemProperty(final String propertyName) {
        // Prefer Gradle's own system property provider when this Gradle version offers one.
        if (ProviderApiSupport.isSystemPropertyProviderSupported()) {
            return providerFactory.systemProperty(propertyName);
        }
        // read the system property lazily through a lambda
        return providerFactory.provider(() -> System.getProperty(propertyName));
    }

    @Override
    public Provider<Boolean> gradleBooleanProperty(String propertyName) {
        if (ProviderApiSupport.isGradlePropertyProviderSupported()) {
            // The literal "null" maps to an absent value and an empty value counts as true;
            // anything else goes through Boolean.parseBoolean, so "TRUE" gives true and "yes"
            // gives false. A missing property never reaches the transformer and stays absent.
            return providerFactory.gradleProperty(propertyName).map(new Transformer<Boolean, String>() {
                @Override
                public Boolean transform(String s) {
                    return parseNullableBoolean(s);
                }

                Boolean parseNullableBoolean(String s) {
                    if ("null".equals(s)) {
                        return null;
                    }
                    return s.isEmpty() || Boolean.parseBoolean(s);
                }
            });
        }
        // Without gradleProperty support the callable returns null, so the provider has no value
        // and callers behave as if the property was never given.
        return providerFactory.provider(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return null;
            }
        });
    }

    @Override
    public <T> Property<T> withValue(Property<T> property, T value) {
        // A convention is only a default that a later set() replaces. Without convention support
        // the value is set directly and stays until something else sets the property.
        if (ProviderApiSupport.isConventionSupported()) {
            property.convention(value);
        } else {
            property.set(value);
        }
        return property;
    }

    @Override
    public <P extends HasMultipleValues<T>, T> P withValues(P property, Provider<? extends Iterable<? extends T>> value) {
        if (ProviderApiSupport.isConventionSupported()) {
            property.convention(value);
        } else {
            property.set(value);
        }
        return property;
    }

    @Override
    public <P extends HasMultipleValues<T>, T> P withEmpty(P property) {
        if (ProviderApiSupport.isConventionSupported()) {
            // An empty set as the convention makes the property present with zero elements, while
            // callers can still supply their own values.
            property.convention(Collections.<T>emptySet());
        } else {
            property.empty();
        }
        return property;
    }

    @Override
    public <T> Property<T> withProvider(Property<T> property, Provider<? extends T> provider) {
        if (ProviderApiSupport.isConventionSupported()) {
            property.convention(provider);
        } else {
            property.set(provider);
        }
        return property;
    }

    @Override
    public <T> Provider<T> orElseProvider(final Provider<T> overrideProperty, final Provider<T> mainProperty) {
        if (ProviderApiSupport.isOrElseSupported()) {
            // use Gradle's implementation
            return overrideProperty.orElse(mainProperty);
        }
        // custom provider that implements overrideProperty.orElse(mainProperty).get()
        return providerFactory.provider(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return overrideProperty.isPresent() ? overrideProperty.get() : mainProperty.getOrNull();
            }
        });
    }

    @Override
    public <T> Provider<T> orElseValue(final Provider<T> overrideProperty, final T fallbackValue) {
        if (ProviderApiSupport.isOrElseSupported()) {
            // use Gradle's implementation
            return overrideProperty.orElse(fallbackValue);
        }
        // custom provider that implements overrideProperty.orElse(fallbackValue).get()
        return providerFactory.provider(new Callable<T>() {
            @Override
            public T call() throws Exception {
                // Example: with the override absent and a fallback of "x", the result is "x"; with
                // the override set to "y", it is "y".
                return overrideProperty.isPresent() ? overrideProperty.get() : fallbackValue;
            }
        });
    }

    @Override
    public <S, T> Provider<T> mapWithFallback(final Provider<S> provider, final Transformer<? extends T, ? super S> transformer) {
        if (ProviderApiSupport.isProviderMapSupported()) {
            // use Gradle's implementation
            return provider.map(transformer);
        }
        // custom provider that implements provider.map(transformer).getOrElse(null)
        return providerFactory.provider(new Callable<T>() {
            @Override
            public T call() throws Exception {
                // An absent source gives null, which leaves the resulting provider absent, and the
                // transformer is never called with a missing value.
                return provider.isPresent() ? transformer.transform(provider.get()) : null;
            }
        });
    }

    @Override
    public <T> Provider<T> forConfigurationTime(Provider<T> provider) {
        // Wraps the provider only when ProviderApiSupport says this Gradle version requires it;
        // otherwise the same provider comes back unchanged.
        if (ProviderApiSupport.requiresForUseAtConfigurationTime()) {
            return provider.forUseAtConfigurationTime();
        }
        return provider;
    }

    @Override
    public Provider<Boolean> toBoolean(Provider<String> provider) {
        // Empty strings count as true, so a property given without a value turns a flag on: ""
        // gives true, "false" gives false and "on" gives false. An absent source is never mapped,
        // so the result is absent as well.
        return provider.map(new Transformer<Boolean, String>() {
            @Override
            public Boolean transform(String fallbackAsString) {
                return parseBoolean(fallbackAsString);
            }

            Boolean parseBoolean(String fallbackAsString) {
                return fallbackAsString.isEmpty() || Boolean.parseBoolean(fallbackAsString);
            }
        });
    }

    @Override
    public Provider<Integer> toInteger(Provider<String> provider) {
        // Parsing happens when the value is queried, so a non-numeric value such as "12a" throws
        // NumberFormatException from get(), not from this call.
        return provider.map(new Transformer<Integer, String>() {
            @Override
            public Integer transform(String string) {
                return parseInteger(string);
            }

            Integer parseInteger(String string) {
                return Integer.parseInt(string);
            }
        });
    }

}
