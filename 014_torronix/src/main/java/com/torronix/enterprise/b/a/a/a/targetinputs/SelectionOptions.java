package com.torronix.enterprise.b.a.a.a.targetinputs;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonIgnore;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(
        from = "SelectionOptions_1",
        generator = "Immutables"
)
@SuppressFBWarnings
@Immutable
public final class SelectionOptions implements TestSelectionOptions {
    private final boolean alwaysSelectFlakyTests;

    private SelectionOptions() {
        this.alwaysSelectFlakyTests = false;
    }

    private SelectionOptions(final boolean alwaysSelectFlakyTests) {
        this.alwaysSelectFlakyTests = alwaysSelectFlakyTests;
    }

    private SelectionOptions(final Builder builder) {
        this.alwaysSelectFlakyTests = builder.alwaysSelectFlakyTestsIsSet() ? builder.alwaysSelectFlakyTests : TestSelectionOptions.super.getAlwaysSelectFlakyTests();
    }

    @Override
    @JsonProperty("alwaysSelectFlakyTests")
    public boolean getAlwaysSelectFlakyTests() {
        return this.alwaysSelectFlakyTests;
    }

    @Override
    public boolean equals(@Nullable final Object another) {
        if (this == another) {
            return true;
        }

        return another instanceof SelectionOptions && this.equalsByValue((SelectionOptions) another);
    }

    private boolean equalsByValue(final SelectionOptions another) {
        return this.alwaysSelectFlakyTests == another.alwaysSelectFlakyTests;
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + Boolean.hashCode(this.alwaysSelectFlakyTests);
        return h;
    }

    @Override
    public String toString() {
        return "SelectionOptions_1{alwaysSelectFlakyTests=" + this.alwaysSelectFlakyTests + "}";
    }

    @Deprecated
    @JsonDeserialize
    @Generated(
            from = "SelectionOptions_1",
            generator = "Immutables"
    )
    static final class JsonDraft implements TestSelectionOptions {
        @JsonIgnore
        boolean _alwaysSelectFlakyTests;
        @JsonIgnore
        boolean alwaysSelectFlakyTestsIsSet;

        JsonDraft() {
        }

        @JsonProperty("alwaysSelectFlakyTests")
        public void setAlwaysSelectFlakyTests(final boolean alwaysSelectFlakyTests) {
            this._alwaysSelectFlakyTests = alwaysSelectFlakyTests;
            this.alwaysSelectFlakyTestsIsSet = true;
        }

        @Override
        public boolean getAlwaysSelectFlakyTests() {
            throw new UnsupportedOperationException();
        }
    }

    @Deprecated
    @JsonCreator(
            mode = JsonCreator.Mode.DELEGATING
    )
    static SelectionOptions fromJson(final JsonDraft json) {
        Builder builder = builder();
        if (json.alwaysSelectFlakyTestsIsSet) {
            builder.alwaysSelectFlakyTests(json._alwaysSelectFlakyTests);
        }

        return (SelectionOptions) builder.build();
    }

    public static TestSelectionOptions of(final boolean alwaysSelectFlakyTests) {
        return new SelectionOptions(alwaysSelectFlakyTests);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Generated(
            from = "SelectionOptions_1",
            generator = "Immutables"
    )
    public static final class Builder {
        private static final long OPT_BIT_ALWAYS_SELECT_FLAKY_TESTS = 1L;
        // tracks which optional attributes were set explicitly
        private long optBits;
        private boolean alwaysSelectFlakyTests;

        private Builder() {
        }

        public final Builder from(final TestSelectionOptions instance) {
            Objects.requireNonNull(instance, "instance");
            this.alwaysSelectFlakyTests(instance.getAlwaysSelectFlakyTests());
            return this;
        }

        @JsonProperty("alwaysSelectFlakyTests")
        public final Builder alwaysSelectFlakyTests(final boolean alwaysSelectFlakyTests) {
            this.alwaysSelectFlakyTests = alwaysSelectFlakyTests;
            this.optBits |= 1L;
            return this;
        }

        public TestSelectionOptions build() {
            return new SelectionOptions(this);
        }

        private boolean alwaysSelectFlakyTestsIsSet() {
            return (this.optBits & 1L) != 0L;
        }
    }
}
