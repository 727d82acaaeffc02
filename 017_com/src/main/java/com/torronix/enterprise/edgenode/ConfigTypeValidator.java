/*
 * At injection, walks the type graph of every bound config, from each ref's type through its type
 * parameters and the properties the mapper finds, and passes each non-enum class it reaches to
 * requireClassNameAndProperties. A breadcrumb deque records the route to the current type for the
 * failure message. A seen set shared across all refs means each type is checked once.
 */
package com.torronix.enterprise.edgenode;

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
    ConfigTypeValidator(Set<ConfigRef<?>> refs, ConfigProvider configProvider) {
        Set<JavaType> seen = new HashSet<>();
        Deque<String> path = new ArrayDeque<>();
        for (ConfigRef<?> ref : refs) {
            path.addLast(ref.path() + " (" + ref.type() + ")");
            validateType(configProvider.getMapper(), seen, path, configProvider.getMapper().constructType(ref.type().getType()));
            path.removeLast();
        }
    }

    private static void validateType(ObjectMapper om, Set<JavaType> seen, Deque<String> path, JavaType javaType) {
        // Stopping at repeats also ends cycles such as a type that refers to itself; a type
        // reached again by another route is not checked again under that route.
        if (!seen.add(javaType)) {
            return;
        }
        Class<?> rawClass = javaType.getRawClass();
        // Enums return before their type parameters and properties are walked, so nothing
        // reachable only through an enum is checked.
        if (rawClass.isEnum()) {
            return;
        }

        ObfuscationControl.requireClassNameAndProperties(rawClass, () -> "is part of config type: " + String.join(" -> ", path));

        int index = 0;
        for (JavaType param : javaType.findTypeParameters(javaType.getRawClass())) {
            path.addLast("type param " + index);
            validateType(om, seen, path, param);
            path.removeLast();
            index++;
        }

        // Uses the mapper's serialization view of the type and walks each property's primary type
        // in turn.
        om.getSerializationConfig().introspect(javaType).findProperties().forEach(propDef -> {
            path.addLast(propDef.getName());
            validateType(om, seen, path, propDef.getPrimaryType());
            path.removeLast();
        });
    }

}
