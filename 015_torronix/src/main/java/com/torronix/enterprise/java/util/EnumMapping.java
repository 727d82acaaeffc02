/*
 * Maps the constants of one enum type onto another, either from a spec that fills a HashMap or by
 * matching constant names. The constructor checks that each target constant has a source, then
 * builds the inverse map. map returns null for an unmapped source constant.
 */
package com.torronix.enterprise.java.util;

import com.torronix.annotation.Nullable;
import com.torronix.enterprise.java.Preconditions;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public final class EnumMapping<A extends Enum<A>, B extends Enum<B>> {

    private final Map<A, B> forward;

    private final Map<B, A> backward;

    public static <A extends Enum<A>, B extends Enum<B>> EnumMapping<A, B> build(Consumer<HashMap<A, B>> spec) {
        HashMap<A, B> map = new HashMap<>();
        spec.accept(map);
        return new EnumMapping<>(map);
    }

    /**
     * Note: This method requires that enum names directly match.
     */
    public static <A extends Enum<A>, B extends Enum<B>> EnumMapping<A, B> of(Class<A> a, Class<B> b) {
        return of(a, b, Collections.emptySet());
    }

    /**
     * @param aUnmappedValues values that should be excluded from mapping
     * <p>
     * Note: This method requires that enum names directly match.
     */
    @SuppressWarnings("WeakerAccess")
    public static <A extends Enum<A>, B extends Enum<B>> EnumMapping<A, B> of(Class<A> a, Class<B> b, Set<A> aUnmappedValues) {
        return build(m -> {
            for (A aValue : a.getEnumConstants()) {
                if (!aUnmappedValues.contains(aValue)) {
                    // Enum.valueOf throws IllegalArgumentException when B has no constant of that
                    // name, so every A name that isn't excluded must exist in B.
                    B bValue = Enum.valueOf(b, aValue.name());
                    m.put(aValue, bValue);
                }
            }
        });
    }

    private EnumMapping(Map<A, B> map) {
        forward = validateComplete(map);
        // Collectors.toMap throws IllegalStateException if two A constants map to the same B
        // value.
        backward = map.entrySet().stream().collect(Collectors.toMap(Map.Entry::getValue, Map.Entry::getKey));
    }

    private static <A extends Enum<A>, B extends Enum<B>> Map<A, B> validateComplete(Map<A, B> map) {
        // The B class is taken from the first entry's value, so the map needs at least one entry.
        // getDeclaringClass gives the enum type even for constants with bodies.
        Class<B> bClass = map.entrySet().iterator().next().getValue().getDeclaringClass();
        Collection<B> bValues = map.values();
        for (B b : bClass.getEnumConstants()) {
            Preconditions.checkState(bValues.contains(b), () -> "Missing mapping for " + bClass.getName() + "." + b);
        }
        return map;
    }

    @Nullable
    public B map(A a) {
        return forward.get(a);
    }
}
