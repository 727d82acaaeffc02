package com.torronix.enterprise.testselection.common.model.api.v2;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.testselection.common.model.api.base.SelectionProfile;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "SelectionOptions_2", generator = "Immutables")
@SuppressFBWarnings
public final class ImmutableSelectionOptions_2
    implements SelectionOptions_2
{
    private final boolean alwaysSelectFlakyTests;
    private final SelectionOptions_2.SelectionMode selectionMode;
    
    private final @Nullable SelectionProfile selectionProfile;
    private final boolean isCodeCoverageRequired;
    private static final byte STAGE_INITIALIZING = -1;
    private static final byte STAGE_UNINITIALIZED = 0;
    private static final byte STAGE_INITIALIZED = 1;
    
    private ImmutableSelectionOptions_2() {
        this.alwaysSelectFlakyTests = false;
        this.selectionMode = null;
        this.selectionProfile = null;
        this.isCodeCoverageRequired = false;
        this.initShim = null;
    }
    
    private ImmutableSelectionOptions_2(boolean alwaysSelectFlakyTests,
             SelectionOptions_2.SelectionMode selectionMode,
             @Nullable SelectionProfile selectionProfile,
            boolean isCodeCoverageRequired)
    {
        this.alwaysSelectFlakyTests = alwaysSelectFlakyTests;
        this.selectionMode = Objects.requireNonNull(selectionMode, "selectionMode");
        this.selectionProfile = selectionProfile;
        this.isCodeCoverageRequired = isCodeCoverageRequired;
        this.initShim = null;
    }
    
    private ImmutableSelectionOptions_2(ImmutableSelectionOptions_2.Builder builder) {
        this.selectionProfile = builder.selectionProfile;
        if (builder.alwaysSelectFlakyTestsIsSet()) {
            initShim.alwaysSelectFlakyTests(builder.alwaysSelectFlakyTests);
        }
        if (builder.selectionMode != null) {
            initShim.selectionMode(builder.selectionMode);
        }
        if (builder.isCodeCoverageRequiredIsSet()) {
            initShim.isCodeCoverageRequired(builder.isCodeCoverageRequired);
        }
        this.alwaysSelectFlakyTests = initShim.getAlwaysSelectFlakyTests();
        this.selectionMode = initShim.getSelectionMode();
        this.isCodeCoverageRequired = initShim.getIsCodeCoverageRequired();
        this.initShim = null;
    }
    
    // Resolves default attribute values during construction and detects initializer cycles.
    @Generated(from = "SelectionOptions_2", generator = "Immutables")
    private final class InitShim {
        private byte alwaysSelectFlakyTestsBuildStage = STAGE_UNINITIALIZED;
        private boolean alwaysSelectFlakyTests;

        boolean getAlwaysSelectFlakyTests() {
            if (alwaysSelectFlakyTestsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (alwaysSelectFlakyTestsBuildStage == STAGE_UNINITIALIZED) {
                alwaysSelectFlakyTestsBuildStage = STAGE_INITIALIZING;
                this.alwaysSelectFlakyTests = ImmutableSelectionOptions_2.this.getAlwaysSelectFlakyTestsInitialize();
                alwaysSelectFlakyTestsBuildStage = STAGE_INITIALIZED;
            }
            return this.alwaysSelectFlakyTests;
        }

        void alwaysSelectFlakyTests(boolean alwaysSelectFlakyTests) {
            this.alwaysSelectFlakyTests = alwaysSelectFlakyTests;
            alwaysSelectFlakyTestsBuildStage = STAGE_INITIALIZED;
        }

        private byte selectionModeBuildStage = STAGE_UNINITIALIZED;
        private SelectionOptions_2.SelectionMode selectionMode;

        SelectionOptions_2.SelectionMode getSelectionMode() {
            if (selectionModeBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (selectionModeBuildStage == STAGE_UNINITIALIZED) {
                selectionModeBuildStage = STAGE_INITIALIZING;
                this.selectionMode = Objects.requireNonNull(ImmutableSelectionOptions_2.this.getSelectionModeInitialize(), "selectionMode");
                selectionModeBuildStage = STAGE_INITIALIZED;
            }
            return this.selectionMode;
        }

        void selectionMode(SelectionOptions_2.SelectionMode selectionMode) {
            this.selectionMode = selectionMode;
            selectionModeBuildStage = STAGE_INITIALIZED;
        }

        private byte isCodeCoverageRequiredBuildStage = STAGE_UNINITIALIZED;
        private boolean isCodeCoverageRequired;

        boolean getIsCodeCoverageRequired() {
            if (isCodeCoverageRequiredBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (isCodeCoverageRequiredBuildStage == STAGE_UNINITIALIZED) {
                isCodeCoverageRequiredBuildStage = STAGE_INITIALIZING;
                this.isCodeCoverageRequired = ImmutableSelectionOptions_2.this.getIsCodeCoverageRequiredInitialize();
                isCodeCoverageRequiredBuildStage = STAGE_INITIALIZED;
            }
            return this.isCodeCoverageRequired;
        }

        void isCodeCoverageRequired(boolean isCodeCoverageRequired) {
            this.isCodeCoverageRequired = isCodeCoverageRequired;
            isCodeCoverageRequiredBuildStage = STAGE_INITIALIZED;
        }

        private String formatInitCycleMessage() {
            List<String> attributes = new ArrayList<>();
            if (alwaysSelectFlakyTestsBuildStage == STAGE_INITIALIZING) attributes.add("alwaysSelectFlakyTests");
            if (selectionModeBuildStage == STAGE_INITIALIZING) attributes.add("selectionMode");
            if (isCodeCoverageRequiredBuildStage == STAGE_INITIALIZING) attributes.add("isCodeCoverageRequired");
            return "Cannot build SelectionOptions_2, attribute initializers form cycle " + attributes;
        }
    }

    private boolean getAlwaysSelectFlakyTestsInitialize() {
        return SelectionOptions_2.super.getAlwaysSelectFlakyTests();
    }

    private SelectionOptions_2.SelectionMode getSelectionModeInitialize() {
        return SelectionOptions_2.super.getSelectionMode();
    }

    private boolean getIsCodeCoverageRequiredInitialize() {
        return SelectionOptions_2.super.getIsCodeCoverageRequired();
    }
    
    private transient volatile InitShim initShim = new InitShim();
    
    @JsonProperty("alwaysSelectFlakyTests")
    @Override
    public boolean getAlwaysSelectFlakyTests() {
        InitShim shim = this.initShim;
        return shim != null
            ? shim.getAlwaysSelectFlakyTests()
            : this.alwaysSelectFlakyTests;
    }
    
    @JsonProperty("selectionMode")
    @Override
    public SelectionOptions_2.SelectionMode getSelectionMode() {
        InitShim shim = this.initShim;
        return shim != null
            ? shim.getSelectionMode()
            : this.selectionMode;
    }
    
    @JsonProperty("selectionProfile")
    @Override
    public @Nullable SelectionProfile getSelectionProfile() {
        return selectionProfile;
    }
    
    @JsonProperty("isCodeCoverageRequired")
    @Override
    public boolean getIsCodeCoverageRequired() {
        InitShim shim = this.initShim;
        return shim != null
            ? shim.getIsCodeCoverageRequired()
            : this.isCodeCoverageRequired;
    }
    
    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof ImmutableSelectionOptions_2
            && equalTo(0, (ImmutableSelectionOptions_2) another);
    }
    
    private boolean equalTo(int synthetic, ImmutableSelectionOptions_2 another) {
        return alwaysSelectFlakyTests == another.alwaysSelectFlakyTests
            && selectionMode.equals(another.selectionMode)
            && Objects.equals(selectionProfile, another.selectionProfile)
            && isCodeCoverageRequired == another.isCodeCoverageRequired;
    }
    
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + Boolean.hashCode(alwaysSelectFlakyTests);
        h += (h << 5) + selectionMode.hashCode();
        h += (h << 5) + Objects.hashCode(selectionProfile);
        h += (h << 5) + Boolean.hashCode(isCodeCoverageRequired);
        return h;
    }
    
    @Override
    public String toString() {
        return "SelectionOptions_2{" + "alwaysSelectFlakyTests=" + alwaysSelectFlakyTests + ", selectionMode=" + selectionMode + ", selectionProfile=" + selectionProfile + ", isCodeCoverageRequired=" + isCodeCoverageRequired + "}";
    }
    
    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "SelectionOptions_2", generator = "Immutables")
    static final class Json
        implements SelectionOptions_2
    {
        boolean alwaysSelectFlakyTests;
        boolean alwaysSelectFlakyTestsIsSet;
        SelectionOptions_2.SelectionMode selectionMode;
        SelectionProfile selectionProfile;
        boolean isCodeCoverageRequired;
        boolean isCodeCoverageRequiredIsSet;
        
        @JsonProperty("alwaysSelectFlakyTests")
        public void setAlwaysSelectFlakyTests(boolean alwaysSelectFlakyTests) {
            this.alwaysSelectFlakyTests = alwaysSelectFlakyTests;
            this.alwaysSelectFlakyTestsIsSet = true;
        }
        
        @JsonProperty("selectionMode")
        public void setSelectionMode(SelectionOptions_2.SelectionMode selectionMode) {
            this.selectionMode = selectionMode;
        }
        
        @JsonProperty("selectionProfile")
        public void setSelectionProfile(@Nullable SelectionProfile selectionProfile) {
            this.selectionProfile = selectionProfile;
        }
        
        @JsonProperty("isCodeCoverageRequired")
        public void setIsCodeCoverageRequired(boolean isCodeCoverageRequired) {
            this.isCodeCoverageRequired = isCodeCoverageRequired;
            this.isCodeCoverageRequiredIsSet = true;
        }
        
        @Override
        public boolean getAlwaysSelectFlakyTests() { throw new UnsupportedOperationException(); }
        
        @Override
        public SelectionOptions_2.SelectionMode getSelectionMode() { throw new UnsupportedOperationException(); }
        
        @Override
        public SelectionProfile getSelectionProfile() { throw new UnsupportedOperationException(); }
        
        @Override
        public boolean getIsCodeCoverageRequired() { throw new UnsupportedOperationException(); }
    }
    
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableSelectionOptions_2 fromJson(Json json) {
        Builder builder = ImmutableSelectionOptions_2.builder();
        if (json.alwaysSelectFlakyTestsIsSet) {
            builder.alwaysSelectFlakyTests(json.alwaysSelectFlakyTests);
        }
        if (json.selectionMode != null) {
            builder.selectionMode(json.selectionMode);
        }
        if (json.selectionProfile != null) {
            builder.selectionProfile(json.selectionProfile);
        }
        if (json.isCodeCoverageRequiredIsSet) {
            builder.isCodeCoverageRequired(json.isCodeCoverageRequired);
        }
        return (ImmutableSelectionOptions_2) builder.build();
    }
    
    
    @Generated(from = "SelectionOptions_2", generator = "Immutables")
    public static final class Builder {
        private static final long OPT_BIT_ALWAYS_SELECT_FLAKY_TESTS = 0x1L;
        private static final long OPT_BIT_IS_CODE_COVERAGE_REQUIRED = 0x2L;
        private long optBits;
        
        private boolean alwaysSelectFlakyTests;
        private SelectionOptions_2.SelectionMode selectionMode;
        private SelectionProfile selectionProfile;
        private boolean isCodeCoverageRequired;
        
        private Builder() {
        }
        
        public final Builder from(SelectionOptions_2 instance) {
            Objects.requireNonNull(instance, "instance");
            alwaysSelectFlakyTests(instance.getAlwaysSelectFlakyTests());
            selectionMode(instance.getSelectionMode());
            SelectionProfile selectionProfileValue = instance.getSelectionProfile();
            if (selectionProfileValue != null) {
                selectionProfile(selectionProfileValue);
            }
            isCodeCoverageRequired(instance.getIsCodeCoverageRequired());
            return this;
        }
        
        @JsonProperty("alwaysSelectFlakyTests")
        public final Builder alwaysSelectFlakyTests(boolean alwaysSelectFlakyTests) {
            this.alwaysSelectFlakyTests = alwaysSelectFlakyTests;
            this.optBits |= OPT_BIT_ALWAYS_SELECT_FLAKY_TESTS;
            return this;
        }
        
        @JsonProperty("selectionMode")
        public final Builder selectionMode(SelectionOptions_2.SelectionMode selectionMode) {
            this.selectionMode = Objects.requireNonNull(selectionMode, "selectionMode");
            return this;
        }
        
        @JsonProperty("selectionProfile")
        public final Builder selectionProfile(@Nullable SelectionProfile selectionProfile) {
            this.selectionProfile = selectionProfile;
            return this;
        }
        
        @JsonProperty("isCodeCoverageRequired")
        public final Builder isCodeCoverageRequired(boolean isCodeCoverageRequired) {
            this.isCodeCoverageRequired = isCodeCoverageRequired;
            this.optBits |= OPT_BIT_IS_CODE_COVERAGE_REQUIRED;
            return this;
        }
        
        public SelectionOptions_2 build() {
            return ImmutableSelectionOptions_2.validate(new ImmutableSelectionOptions_2(this));
        }
        
        private boolean alwaysSelectFlakyTestsIsSet() {
            return (optBits & OPT_BIT_ALWAYS_SELECT_FLAKY_TESTS) != 0;
        }
        
        private boolean isCodeCoverageRequiredIsSet() {
            return (optBits & OPT_BIT_IS_CODE_COVERAGE_REQUIRED) != 0;
        }
    }
    
    
    public static SelectionOptions_2 of(boolean alwaysSelectFlakyTests, SelectionOptions_2.SelectionMode selectionMode, @Nullable SelectionProfile selectionProfile, boolean isCodeCoverageRequired) {
        return validate(new ImmutableSelectionOptions_2(alwaysSelectFlakyTests, selectionMode, selectionProfile, isCodeCoverageRequired));
    }
    
    private static ImmutableSelectionOptions_2 validate(ImmutableSelectionOptions_2 instance) {
        instance.check();
        return instance;
    }
    
    
    public static ImmutableSelectionOptions_2.Builder builder() {
        return new ImmutableSelectionOptions_2.Builder();
    }
    
    
}
