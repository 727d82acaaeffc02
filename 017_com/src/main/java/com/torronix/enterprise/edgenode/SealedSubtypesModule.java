/*
 * Lets Jackson find the subtypes of a sealed class from its permitted subclasses, so a polymorphic
 * sealed type needs no @JsonSubTypes list. The introspector is appended as a secondary one and
 * returns null for anything that is not a sealed class with permitted subclasses.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.databind.introspect.Annotated;
import com.fasterxml.jackson.databind.introspect.JacksonAnnotationIntrospector;
import com.fasterxml.jackson.databind.jsontype.NamedType;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.util.Arrays;
import java.util.List;

final class SealedSubtypesModule extends SimpleModule {

    @Override
    public void setupModule(SetupContext context) {
        context.appendAnnotationIntrospector(new JacksonAnnotationIntrospector() {

            @Override
            public @Nullable List<NamedType> findSubtypes(Annotated a) {
                if (a.getAnnotated() instanceof Class<?> c && c.isSealed()) {
                    final var permitted = c.getPermittedSubclasses();
                    if (permitted.length == 0) {
                        return null;
                    }
                    // Each permitted subclass becomes an unnamed NamedType, so its type id comes
                    // from Jackson's usual naming rules.
                    return Arrays.stream(permitted)
                            .map(NamedType::new)
                            .toList();
                } else {
                    return null;
                }
            }
        });
    }
}
