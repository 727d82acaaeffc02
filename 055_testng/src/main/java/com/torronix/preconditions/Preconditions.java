package com.torronix.preconditions;

import java.util.Objects;
import java.util.function.Supplier;

public final class Preconditions {

    public static void checkState(boolean state, Supplier<String> message) {
        if (!state) {
            throw new IllegalStateException(message.get());
        }
    }

    /**
     * The identifier finishing a test must be the one that started it.
     */
    public static <T> void checkCompatibleIdentifier(T started, T finishing) {
        checkState(Objects.equals(started, finishing), () -> String.format("Expected %s but was %s", started, finishing));
    }

    private Preconditions() {
    }

}
