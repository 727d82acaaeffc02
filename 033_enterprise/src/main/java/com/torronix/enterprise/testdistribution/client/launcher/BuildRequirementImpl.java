package com.torronix.enterprise.testdistribution.client.launcher;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "BuildRequirement", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class BuildRequirementImpl implements BuildRequirement {
    private final String value;

    private BuildRequirementImpl() {
        this.value = null;
    }

    private BuildRequirementImpl(String value) {
        this.value = Objects.requireNonNull(value, "value");
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof BuildRequirementImpl
            && valueEquals((BuildRequirementImpl) another);
    }

    private boolean valueEquals(BuildRequirementImpl another) {
        return value.equals(another.value);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + value.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "BuildRequirement{"
            + "value=" + value
            + "}";
    }

    public static BuildRequirement of(String value) {
        return new BuildRequirementImpl(value);
    }
}
