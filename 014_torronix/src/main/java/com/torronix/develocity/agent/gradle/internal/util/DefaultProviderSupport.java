/*
 * Implements ProviderApi by delegating straight to Gradle's ObjectFactory, ProviderFactory and the
 * Provider and Property methods, with no version checks. Defaults are applied as conventions, so a
 * later set() still replaces them. String-to-Boolean and String-to-Integer conversion uses lazy
 * map transforms, with the same parsing rules as ConfigAwareProviderSupport.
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
 * Simple API adapter for {@link Provider} handling.
 */
public class DefaultProviderSupport implements ProviderApi {

    private final ObjectFactory objectFactory;
    private final ProviderFactory providerFactory;

    @Inject
    public DefaultProviderSupport(ObjectFactory objectFactory, ProviderFactory providerFactory) {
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
        final Provider<String> systemProperty = systemProperty(propertyName);
        return toBoolean(systemProperty);
    }

    @Override
    public Provider<String> systemProperty(final String propertyName) {
        // Uses Gradle's own system property provider directly; the property is read when the
        // provider is queried, not here.
        return providerFactory.systemProperty(propertyName);
    }

    @Override
    public Provider<Boolean> gradleBooleanProperty(String propertyName) {
        // "null" yields an absent value and an empty string yields true; other strings use
        // Boolean.parseBoolean, so "TRUE" gives true and "1" gives false. A missing property stays
        // absent.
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

    @Override
    public <T> Property<T> withValue(Property<T> property, T value) {
        // Set as a convention so that the value acts only as a default and an explicit set() by
        // the build wins.
        property.convention(value);
        return property;
    }

    @Override
    public <P extends HasMultipleValues<T>, T> P withValues(P property, Provider<? extends Iterable<? extends T>> value) {
        property.convention(value);
        return property;
    }

    @Override
    public <P extends HasMultipleValues<T>, T> P withEmpty(P property) {
        // Gives the collection an empty default, so it is present with no elements until values
        // are set or added.
        property.convention(Collections.<T>emptySet());
        return property;
    }

    @Override
    public <T> Property<T> withProvider(Property<T> property, Provider<? extends T> provider) {
        property.convention(provider);
        return property;
    }

    @Override
    public <T> Provider<T> orElseProvider(final Provider<T> overrideProperty, final Provider<T> mainProperty) {
        // Gradle's orElse: the override wins whenever present, otherwise mainProperty supplies the
        // value.
        return overrideProperty.orElse(mainProperty);
    }

    @Override
    public <T> Provider<T> orElseValue(final Provider<T> overrideProperty, final T fallbackValue) {
        // Example: an absent override with a fallback of 5 yields 5; an override of 7 yields 7.
        return overrideProperty.orElse(fallbackValue);
    }

    @Override
    public <S, T> Provider<T> mapWithFallback(final Provider<S> provider, final Transformer<? extends T, ? super S> transformer) {
        // An absent source stays absent, and a transformer returning null also makes the result
        // absent.
        return provider.map(transformer);
    }

    @Override
    public <T> Provider<T> forConfigurationTime(Provider<T> provider) {
        // Returned unchanged; this adapter never applies forUseAtConfigurationTime.
        return provider;
    }

    @Override
    public Provider<Boolean> toBoolean(Provider<String> provider) {
        // Empty means true, so "" gives true and "no" gives false; parsing runs only when the
        // result is queried.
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
        // A non-numeric string makes get() throw NumberFormatException when the value is queried.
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
