/*
 * Defines a group of Apdex thresholds keyed by the constants of an enum, plus helpers that add
 * groups to a Guice set multibinding. Implementations supply satisfied and tolerated overrides and
 * a default; getAllApdexThresholds merges them into one map covering every constant of T.
 */
package com.torronix.ratpack.metrics.transaction;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.ImmutableSortedMap;
import com.google.common.reflect.TypeToken;
import com.google.inject.Binder;
import com.google.inject.TypeLiteral;
import com.google.inject.binder.LinkedBindingBuilder;
import com.google.inject.multibindings.Multibinder;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.immutables.value.Value;

@KeepNameAndProperties
public interface KeyTransactionGroup<T extends Enum<?> & TransactionKey> {
    TypeLiteral<KeyTransactionGroup<?>> TYPE = new TypeLiteral<KeyTransactionGroup<?>>() {
    };

    default Duration getDefaultApdexThreshold() {
        return Duration.ZERO;
    }

    default Map<T, Duration> getSatisfiedThresholds() {
        return Map.of();
    }

    default Map<T, Duration> getToleratedThresholds() {
        return Map.of();
    }

    @JsonProperty("allApdexThresholds")
    @Value.NonAttribute
    default ImmutableSortedMap<T, Duration> getAllApdexThresholds() {

        // Natural ordering of enum keys follows declaration order.
        ImmutableSortedMap.Builder<T, Duration> allThresholds = ImmutableSortedMap.naturalOrder();

        HashMap<T, Duration> thresholds = new HashMap<>(getSatisfiedThresholds());
        // Tolerated entries overwrite satisfied ones for the same key because putAll runs second.
        thresholds.putAll(getToleratedThresholds());

        // Resolve the enum type T from the implementing class to cover every constant
        Class<? super T> rawType = new TypeToken<T>(getClass()) {
        }.getRawType();

        // For an enum {A, B} with satisfied A=100ms and the default ZERO, the result is A=100ms,
        // B=0.
        for (Object enumConstant : rawType.getEnumConstants()) {
            @SuppressWarnings("unchecked") T cast = (T) enumConstant;
            Duration threshold = thresholds.getOrDefault(cast, getDefaultApdexThreshold());
            allThresholds.put(cast, threshold);
        }

        return allThresholds.build();
    }

    static LinkedBindingBuilder<KeyTransactionGroup<?>> newKeyTransactionGroupBinding(Binder binder) {
        // Each call adds another element to the set bound under TYPE, so several groups can be
        // registered side by side.
        return Multibinder.newSetBinder(binder, TYPE).addBinding();
    }

    static void bindKeyTransactionGroup(Binder binder, Class<? extends KeyTransactionGroup<?>> clazz) {
        newKeyTransactionGroupBinding(binder).to(clazz);
    }
}
