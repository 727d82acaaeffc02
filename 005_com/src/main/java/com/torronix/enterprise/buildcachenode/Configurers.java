package com.torronix.enterprise.buildcachenode;

import java.util.function.Consumer;

public final class Configurers {

    private Configurers() {
    }

    /**
     * Applies the configuration to the target and returns the target.
     */
    public static <T> T configure(T target, Consumer<? super T> configuration) {
        configuration.accept(target);
        return target;
    }
}
