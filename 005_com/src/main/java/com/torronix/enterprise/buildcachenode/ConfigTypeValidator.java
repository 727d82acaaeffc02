/*
 * Checks every type reachable from the injected config refs with requireClassNameAndProperties,
 * and does this while Guice constructs the validator. Each ref's Jackson type is walked
 * depth-first through its type parameters and serializable properties. One seen-type set is shared
 * across all refs, so each type is handled once. A path deque records the route, for example
 * "cache (Foo) -> storage -> type param 0", and that route becomes the failure message.
 */
package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.torronix.obfuscation.ObfuscationControl;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

final class ConfigTypeValidator {
    @Inject
    ConfigTypeValidator(Set<ConfigRef<?>> refs, JsonClient binder) {
        final Set<JavaType> seenTypes = new HashSet<>();
        final Deque<String> path = new ArrayDeque<>();
        for (ConfigRef<?> ref : refs) {
            path.addLast(ref.getName() + " (" + ref.getTypeToken() + ")");
            visitType(
                    binder.objectMapper(),
                    seenTypes,
                    path,
                    binder.objectMapper().constructType(ref.getTypeToken().getType()));
            // Every addLast is paired with a removeLast, so the deque holds only the route to the
            // type currently being visited.
            path.removeLast();
        }
    }

    private static void visitType(
            ObjectMapper objectMapper,
            Set<JavaType> seenTypes,
            Deque<String> path,
            JavaType type) {
        // add returns false for a type already seen, which stops cycles such as a property whose
        // type refers back to its owner.
        if (seenTypes.add(type)) {
            Class<?> key = type.getRawClass();
            // Enum types are neither checked nor descended into.
            if (key.isEnum())
                return;
            ObfuscationControl.requireClassNameAndProperties(key, () -> "is part of config type: " + String.join(" -> ", path));
            int i = 0;
            for (JavaType typeParam : type.findTypeParameters(type.getRawClass())) {
                path.addLast("type param " + (i++));
                visitType(objectMapper, seenTypes, path, typeParam);
                path.removeLast();
            }

            // Properties come from Jackson's serialization introspection, so only what the mapper
            // would serialize is followed.
            objectMapper
                    .getSerializationConfig()
                    .introspect(type)
                    .findProperties()
                    .forEach(p -> {
                        path.addLast(p.getName());
                        visitType(objectMapper, seenTypes, path, p.getPrimaryType());
                        path.removeLast();
                    });
        }
    }
}
