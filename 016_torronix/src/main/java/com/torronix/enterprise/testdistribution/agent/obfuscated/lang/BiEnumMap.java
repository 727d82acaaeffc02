/*
 * Holds an enum-to-enum mapping in both directions, built from a callback that fills a HashMap or
 * by pairing constants with equal names. Construction checks that every constant of the second
 * type is some entry's value, then inverts the map for reverse lookups.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.lang;

import com.torronix.enterprise.testdistribution.agent.obfuscated.preconditions.Preconditions;
import com.torronix.nullability.Nullable;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public final class BiEnumMap<A extends Enum<A>, B extends Enum<B>> {

    // Two-way mapping between two enum types; every value of B must have a mapping.

    public static <A extends Enum<A>, B extends Enum<B>> BiEnumMap<A, B> build(Consumer<HashMap<A, B>> spec) {
        HashMap<A, B> map = new HashMap<>();
        spec.accept(map);
        return new BiEnumMap<>(map);
    }

    public static <A extends Enum<A>, B extends Enum<B>> BiEnumMap<A, B> of(Class<A> aClass, Class<B> bClass) {
        return ofExcluding(aClass, bClass, Collections.emptySet());
    }

    public static <A extends Enum<A>, B extends Enum<B>> BiEnumMap<A, B> ofExcluding(Class<A> aClass, Class<B> bClass, Set<A> aUnmappedValues) {
        return build(map -> {
            for (A a : aClass.getEnumConstants()) {
                if (!aUnmappedValues.contains(a)) {
                    // Enum.valueOf throws IllegalArgumentException when B has no constant with the
                    // A constant's name, so every unexcluded A needs a same-named B.
                    map.put(a, Enum.valueOf(bClass, a.name()));
                }
            }
        });
    }

    private final Map<A, B> forward;
    private final Map<B, A> backward;

    private BiEnumMap(Map<A, B> map) {
        this.forward = validate(map);
        // Collectors.toMap throws IllegalStateException if two A keys share a B value, so the
        // mapping must be one-to-one.
        this.backward = map.entrySet().stream().collect(Collectors.toMap(Map.Entry::getValue, Map.Entry::getKey));
    }

    private static <A extends Enum<A>, B extends Enum<B>> Map<A, B> validate(Map<A, B> map) {
        // The B type is read from the first entry, so the map must not be empty; getDeclaringClass
        // still yields the enum class for constants with their own bodies.
        Class<B> bClass = map.entrySet().iterator().next().getValue().getDeclaringClass();
        Collection<B> mappedBs = map.values();
        for (B b : bClass.getEnumConstants()) {
            Preconditions.checkState(mappedBs.contains(b), () -> "Missing mapping for " + bClass.getName() + "." + b);
        }
        return map;
    }

    @Nullable
    public A fromValue(B value) {
        return backward.get(value);
    }

    @Nullable
    public B toValue(A key) {
        // Returns null for an A left out of the mapping, such as an excluded one.
        return forward.get(key);
    }

}
