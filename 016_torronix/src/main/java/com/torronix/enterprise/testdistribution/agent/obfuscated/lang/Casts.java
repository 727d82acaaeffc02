/*
 * Returns the object as the given type when it is an instance of it, otherwise empty; a null
 * object gives empty.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.lang;

import java.util.Optional;

public final class Casts {

    private Casts() {}

    public static <T> Optional<T> castOptional(Class<T> clazz, Object thing) {
        return clazz.isInstance(thing)
            ? Optional.of(clazz.cast(thing))
            : Optional.empty();
    }

}
