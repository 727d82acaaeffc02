package com.torronix.enterprise.buildcachenode;

/**
 * Enum names as the config files write them; written from its callers (the settings model's
 * {@code Permission} types), no part held it.
 */
public final class Enums {

    private Enums() {
    }

    /**
     * The constant of that name; an unknown name throws {@link IllegalArgumentException}.
     */
    public static <E extends Enum<E>> E parse(Class<E> type, String name) {
        return Enum.valueOf(type, name);
    }

    public static String nameOf(Enum<?> value) {
        return value.name();
    }
}
