/*
 * Builds a two-way lookup between two enum types from a filled HashMap and requires every constant
 * of the second enum to be mapped. The inverse map is derived once at construction, so lookups in
 * both directions are plain map reads.
 */
package com.torronix.enterprise.edgenode;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public final class EnumBiMap<A extends Enum<A>, B extends Enum<B>> {

    public static <A extends Enum<A>, B extends Enum<B>> EnumBiMap<A, B> build(Consumer<HashMap<A, B>> spec) {
        HashMap<A, B> map = new HashMap<>();
        spec.accept(map);
        return new EnumBiMap<>(map);
    }

    public static <A extends Enum<A>, B extends Enum<B>> EnumBiMap<A, B> ofEnums(Class<A> aClass, Class<B> bClass) {
        return ofEnumsExcept(aClass, bClass, Collections.emptySet());
    }

    /**
     * Pairs constants by identical name. A name missing from bClass makes Enum.valueOf throw
     * IllegalArgumentException, and constants in aUnmappedValues are left out.
     */
    public static <A extends Enum<A>, B extends Enum<B>> EnumBiMap<A, B> ofEnumsExcept(Class<A> aClass, Class<B> bClass, Set<A> aUnmappedValues) {
        return build(map -> {
            for (A e : aClass.getEnumConstants()) {
                if (!aUnmappedValues.contains(e)) {
                    map.put(e, Enum.valueOf(bClass, e.name()));
                }
            }
        });
    }

    private final Map<A, B> forward;
    private final Map<B, A> inverse;

    private EnumBiMap(Map<A, B> map) {
        forward = checkComplete(map);
        // Collectors.toMap throws IllegalStateException if two A constants map to the same B.
        inverse = map.entrySet().stream().collect(Collectors.toMap(Map.Entry::getValue, Map.Entry::getKey));
    }

    private static <A extends Enum<A>, B extends Enum<B>> Map<A, B> checkComplete(Map<A, B> map) {
        // The B class is taken from the first entry, so an empty map fails here with
        // NoSuchElementException.
        Class<B> bClass = map.entrySet().iterator().next().getValue().getDeclaringClass();
        Collection<B> mappedValues = map.values();
        for (B value : bClass.getEnumConstants()) {
            Checks.check(mappedValues.contains(value), () -> "Missing mapping for " + bClass.getName() + "." + value);
        }
        return map;
    }

    @Nullable
    public A lookupA(B b) {
        return inverse.get(b);
    }

    @Nullable
    public B lookupB(A a) {
        return forward.get(a);
    }

}
