package com.torronix.enterprise.testdistribution.worker.obfuscated.protocol;

import java.util.Objects;

public final class TestId {
    private final String value;

    private TestId() {
        this.value = null;
    }

    private TestId(String value) {
        this.value = Objects.requireNonNull(value, "value");
    }

    public static TestId create(String value) {
        return new TestId(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TestId && value.equals(((TestId) o).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
