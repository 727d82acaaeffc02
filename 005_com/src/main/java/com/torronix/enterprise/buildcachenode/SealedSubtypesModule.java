/*
 * Makes Jackson treat a sealed class's permitted subclasses as its subtypes, so polymorphic types
 * need no @JsonSubTypes listing. It works by appending an extra annotation introspector whose
 * findSubtypes answers only for sealed classes. Since the introspector is appended rather than
 * inserted, Jackson asks it after the standard introspector.
 */
package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.databind.introspect.Annotated;
import com.fasterxml.jackson.databind.introspect.JacksonAnnotationIntrospector;
import com.fasterxml.jackson.databind.jsontype.NamedType;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.util.Arrays;
import java.util.List;

// Registers the permitted subclasses of sealed classes as their subtypes
final class SealedSubtypesModule extends SimpleModule {

    @Override
    public void setupModule(SetupContext context) {
        context.appendAnnotationIntrospector(new JacksonAnnotationIntrospector() {

            @Nullable
            @Override
            public List<com.fasterxml.jackson.databind.jsontype.NamedType> findSubtypes(Annotated annotated) {
                // Only classes can be sealed; fields, methods and other annotated members get no
                // subtypes from here.
                if (annotated.getAnnotated() instanceof Class<?>) {
                    Class<?> sealedClass = (Class<?>) annotated.getAnnotated();
                    if (sealedClass.isSealed()) {
                        Class<?>[] permittedSubclasses = sealedClass.getPermittedSubclasses();
                        // Returns null rather than an empty list, so Jackson treats the class as
                        // having no subtypes listed here.
                        if (permittedSubclasses.length == 0) {
                            return null;
                        }
                        // Each NamedType carries only the class and no name, so the type id comes
                        // from the class's other type settings.
                        return Arrays.stream(permittedSubclasses)
                            .map(NamedType::new)
                            .toList();
                    }
                }
                return null;
            }

        });
    }

}
