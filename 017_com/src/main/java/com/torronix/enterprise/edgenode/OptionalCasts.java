/*
 * Returns the value cast to class_ when it is an instance, else empty; null gives empty.
 */
package com.torronix.enterprise.edgenode;

import java.util.Optional;

public final class OptionalCasts {

    private OptionalCasts() {
    }

    public static <T> Optional<T> castIfInstance(Class<T> class_, Object value) {
        return class_.isInstance(value) ? Optional.of(class_.cast(value)) : Optional.empty();
    }

}
