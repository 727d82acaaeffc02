package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "TestRequirement", generator = "Immutables")
@SuppressFBWarnings
final class TestRequirementValue extends TestRequirement {
    private final String asString;

    private TestRequirementValue() {
        asString = null;
    }

    private TestRequirementValue(String asString) {
        this.asString = Objects.requireNonNull(asString, "asString");
    }

    @Override
    String asString() {
        return asString;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof TestRequirementValue && equalTo(0, (TestRequirementValue) another);
    }

    private boolean equalTo(int synthetic, TestRequirementValue another) {
        return asString.equals(another.asString);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + asString.hashCode();
        return h;
    }

    public static TestRequirement of(String asString) {
        return new TestRequirementValue(asString);
    }
}
