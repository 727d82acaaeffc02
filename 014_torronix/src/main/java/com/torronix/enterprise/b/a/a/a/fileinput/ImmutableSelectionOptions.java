package com.torronix.enterprise.b.a.a.a.fileinput;

import com.torronix.enterprise.coverage.upload.SelectionProfile;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonIgnore;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "SelectionOptions_2", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
@SuppressFBWarnings
public final class ImmutableSelectionOptions
    implements SelectionOptions {
  private final boolean alwaysSelectFlakyTests;
  private final SelectionOptions.SelectionMode selectionMode;
  private final SelectionProfile selectionProfile;
  private final boolean isCodeCoverageRequired;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;

  private ImmutableSelectionOptions() {
    this.alwaysSelectFlakyTests = false;
    this.selectionMode = null;
    this.selectionProfile = null;
    this.isCodeCoverageRequired = false;
    this.initShim = null;
  }

  private ImmutableSelectionOptions(
      boolean alwaysSelectFlakyTests, 
      SelectionOptions.SelectionMode selectionMode, 
      SelectionProfile selectionProfile, 
      boolean isCodeCoverageRequired) {
    this.alwaysSelectFlakyTests = alwaysSelectFlakyTests;
    this.selectionMode = Objects.requireNonNull(selectionMode, "selectionMode");
    this.selectionProfile = selectionProfile;
    this.isCodeCoverageRequired = isCodeCoverageRequired;
    this.initShim = null;
  }

  private ImmutableSelectionOptions(ImmutableSelectionOptions.Builder builder) {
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

  @Generated(from = "SelectionOptions_2", generator = "Immutables")
  private final class InitShim {
    private byte alwaysSelectFlakyTestsBuildStage = STAGE_UNINITIALIZED;
    private boolean alwaysSelectFlakyTests;

    boolean getAlwaysSelectFlakyTests() {
      if (alwaysSelectFlakyTestsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (alwaysSelectFlakyTestsBuildStage == STAGE_UNINITIALIZED) {
        alwaysSelectFlakyTestsBuildStage = STAGE_INITIALIZING;
        this.alwaysSelectFlakyTests = getAlwaysSelectFlakyTestsInitialize();
        alwaysSelectFlakyTestsBuildStage = STAGE_INITIALIZED;
      }
      return this.alwaysSelectFlakyTests;
    }

    void alwaysSelectFlakyTests(boolean alwaysSelectFlakyTests) {
      this.alwaysSelectFlakyTests = alwaysSelectFlakyTests;
      alwaysSelectFlakyTestsBuildStage = STAGE_INITIALIZED;
    }

    private byte selectionModeBuildStage = STAGE_UNINITIALIZED;
    private SelectionOptions.SelectionMode selectionMode;

    SelectionOptions.SelectionMode getSelectionMode() {
      if (selectionModeBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (selectionModeBuildStage == STAGE_UNINITIALIZED) {
        selectionModeBuildStage = STAGE_INITIALIZING;
        this.selectionMode = Objects.requireNonNull(getSelectionModeInitialize(), "selectionMode");
        selectionModeBuildStage = STAGE_INITIALIZED;
      }
      return this.selectionMode;
    }

    void selectionMode(SelectionOptions.SelectionMode selectionMode) {
      this.selectionMode = selectionMode;
      selectionModeBuildStage = STAGE_INITIALIZED;
    }

    private byte isCodeCoverageRequiredBuildStage = STAGE_UNINITIALIZED;
    private boolean isCodeCoverageRequired;

    boolean getIsCodeCoverageRequired() {
      if (isCodeCoverageRequiredBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isCodeCoverageRequiredBuildStage == STAGE_UNINITIALIZED) {
        isCodeCoverageRequiredBuildStage = STAGE_INITIALIZING;
        this.isCodeCoverageRequired = getIsCodeCoverageRequiredInitialize();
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
    return SelectionOptions.super.getAlwaysSelectFlakyTests();
  }

  private SelectionOptions.SelectionMode getSelectionModeInitialize() {
    return SelectionOptions.super.getSelectionMode();
  }

  private boolean getIsCodeCoverageRequiredInitialize() {
    return SelectionOptions.super.getIsCodeCoverageRequired();
  }

  private transient volatile InitShim initShim = new InitShim();

  @Override
  @JsonProperty("alwaysSelectFlakyTests")
  public boolean getAlwaysSelectFlakyTests() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getAlwaysSelectFlakyTests()
        : this.alwaysSelectFlakyTests;
  }

  @Override
  @JsonProperty("selectionMode")
  public SelectionOptions.SelectionMode getSelectionMode() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getSelectionMode()
        : this.selectionMode;
  }

  @Override
  @JsonProperty("selectionProfile")
  public SelectionProfile getSelectionProfile() {
    return selectionProfile;
  }

  @Override
  @JsonProperty("isCodeCoverageRequired")
  public boolean getIsCodeCoverageRequired() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getIsCodeCoverageRequired()
        : this.isCodeCoverageRequired;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSelectionOptions} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSelectionOptions
        && equalsByValue((ImmutableSelectionOptions) another);
  }

  private boolean equalsByValue(ImmutableSelectionOptions another) {
    return alwaysSelectFlakyTests == another.alwaysSelectFlakyTests
        && selectionMode.equals(another.selectionMode)
        && Objects.equals(selectionProfile, another.selectionProfile)
        && isCodeCoverageRequired == another.isCodeCoverageRequired;
  }

  /**
   * Computes a hash code from attributes: {@code alwaysSelectFlakyTests}, {@code selectionMode}, {@code selectionProfile}, {@code isCodeCoverageRequired}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Boolean.hashCode(alwaysSelectFlakyTests);
    h += (h << 5) + selectionMode.hashCode();
    h += (h << 5) + Objects.hashCode(selectionProfile);
    h += (h << 5) + Boolean.hashCode(isCodeCoverageRequired);
    return h;
  }

  /**
   * Prints the immutable value {@code SelectionOptions_2} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "SelectionOptions_2{"
        + "alwaysSelectFlakyTests=" + alwaysSelectFlakyTests
        + ", selectionMode=" + selectionMode
        + ", selectionProfile=" + selectionProfile
        + ", isCodeCoverageRequired=" + isCodeCoverageRequired
        + "}";
  }

  /**
   * Deserializes JSON structure into an immutable value object. This instance is Jackson deserializer for
   * {@link ImmutableSelectionOptions}.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em> binding
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "SelectionOptions_2", generator = "Immutables")
  static final class Json implements SelectionOptions {
    @JsonIgnore boolean _alwaysSelectFlakyTests;
    @JsonIgnore boolean alwaysSelectFlakyTestsIsSet;
    @JsonIgnore @Nullable SelectionOptions.SelectionMode _selectionMode;
    @JsonIgnore @Nullable SelectionProfile _selectionProfile;
    @JsonIgnore boolean _isCodeCoverageRequired;
    @JsonIgnore boolean isCodeCoverageRequiredIsSet;

    @JsonProperty("alwaysSelectFlakyTests")
    public void setAlwaysSelectFlakyTests(boolean alwaysSelectFlakyTests) {
      this._alwaysSelectFlakyTests = alwaysSelectFlakyTests;
      this.alwaysSelectFlakyTestsIsSet = true;
    }

    @JsonProperty("selectionMode")
    public void setSelectionMode(SelectionOptions.SelectionMode selectionMode) {
      this._selectionMode = selectionMode;
    }

    @JsonProperty("selectionProfile")
    public void setSelectionProfile(SelectionProfile selectionProfile) {
      this._selectionProfile = selectionProfile;
    }

    @JsonProperty("isCodeCoverageRequired")
    public void setIsCodeCoverageRequired(boolean isCodeCoverageRequired) {
      this._isCodeCoverageRequired = isCodeCoverageRequired;
      this.isCodeCoverageRequiredIsSet = true;
    }

    @Override
    public boolean getAlwaysSelectFlakyTests() { throw new UnsupportedOperationException(); }
    @Override
    public SelectionOptions.SelectionMode getSelectionMode() { throw new UnsupportedOperationException(); }
    @Override
    public SelectionProfile getSelectionProfile() { throw new UnsupportedOperationException(); }
    @Override
    public boolean getIsCodeCoverageRequired() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em> binding
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableSelectionOptions fromJson(Json json) {
    ImmutableSelectionOptions.Builder builder = ImmutableSelectionOptions.builder();
    if (json.alwaysSelectFlakyTestsIsSet) {
      builder.alwaysSelectFlakyTests(json._alwaysSelectFlakyTests);
    }
    if (json._selectionMode != null) {
      builder.selectionMode(json._selectionMode);
    }
    if (json._selectionProfile != null) {
      builder.selectionProfile(json._selectionProfile);
    }
    if (json.isCodeCoverageRequiredIsSet) {
      builder.isCodeCoverageRequired(json._isCodeCoverageRequired);
    }
    return (ImmutableSelectionOptions) builder.build();
  }

  /**
   * Creates an immutable SelectionOptions instance.
   *
   * @param alwaysSelectFlakyTests The value for the {@code alwaysSelectFlakyTests} attribute
   * @param selectionMode The value for the {@code selectionMode} attribute
   * @param selectionProfile The value for the {@code selectionProfile} attribute
   * @param isCodeCoverageRequired The value for the {@code isCodeCoverageRequired} attribute
   * @return An immutable SelectionOptions instance
   */
  public static SelectionOptions of(boolean alwaysSelectFlakyTests, SelectionOptions.SelectionMode selectionMode, SelectionProfile selectionProfile, boolean isCodeCoverageRequired) {
    return validate(new ImmutableSelectionOptions(
        alwaysSelectFlakyTests, 
        selectionMode, 
        selectionProfile, 
        isCodeCoverageRequired));
  }

  private static ImmutableSelectionOptions validate(ImmutableSelectionOptions instance) {
    instance.check();
    return instance;
  }

  /**
   * Creates a builder for {@link ImmutableSelectionOptions ImmutableSelectionOptions}.
   * <pre>
   * ImmutableSelectionOptions.builder()
   *    .alwaysSelectFlakyTests(boolean) // optional {@link SelectionOptions#getAlwaysSelectFlakyTests() alwaysSelectFlakyTests}
   *    .selectionMode(com.torronix.enterprise.b.a.a.a.fileinput.SelectionOptions.SelectionMode) // optional {@link SelectionOptions#getSelectionMode() selectionMode}
   *    .selectionProfile(com.torronix.enterprise.coverage.upload.SelectionProfile | null) // nullable {@link SelectionOptions#getSelectionProfile() selectionProfile}
   *    .isCodeCoverageRequired(boolean) // optional {@link SelectionOptions#getIsCodeCoverageRequired() isCodeCoverageRequired}
   *    .build();
   * </pre>
   * @return A new ImmutableSelectionOptions builder
   */
  public static ImmutableSelectionOptions.Builder builder() {
    return new ImmutableSelectionOptions.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableSelectionOptions ImmutableSelectionOptions}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "SelectionOptions_2", generator = "Immutables")
  public static final class Builder {
    private static final long OPT_BIT_ALWAYS_SELECT_FLAKY_TESTS = 0x1L;
    private static final long OPT_BIT_IS_CODE_COVERAGE_REQUIRED = 0x2L;
    private long optBits;

    private boolean alwaysSelectFlakyTests;
    private @Nullable SelectionOptions.SelectionMode selectionMode;
    private @Nullable SelectionProfile selectionProfile;
    private boolean isCodeCoverageRequired;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code SelectionOptions} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(SelectionOptions instance) {
      Objects.requireNonNull(instance, "instance");
      alwaysSelectFlakyTests(instance.getAlwaysSelectFlakyTests());
      selectionMode(instance.getSelectionMode());
      @Nullable SelectionProfile selectionProfileValue = instance.getSelectionProfile();
      if (selectionProfileValue != null) {
        selectionProfile(selectionProfileValue);
      }
      isCodeCoverageRequired(instance.getIsCodeCoverageRequired());
      return this;
    }

    /**
     * Initializes the value for the {@link SelectionOptions#getAlwaysSelectFlakyTests() alwaysSelectFlakyTests} attribute.
     * @param alwaysSelectFlakyTests The value for alwaysSelectFlakyTests 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("alwaysSelectFlakyTests")
    public final Builder alwaysSelectFlakyTests(boolean alwaysSelectFlakyTests) {
      this.alwaysSelectFlakyTests = alwaysSelectFlakyTests;
      optBits |= OPT_BIT_ALWAYS_SELECT_FLAKY_TESTS;
      return this;
    }

    /**
     * Initializes the value for the {@link SelectionOptions#getSelectionMode() selectionMode} attribute.
     * @param selectionMode The value for selectionMode 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("selectionMode")
    public final Builder selectionMode(SelectionOptions.SelectionMode selectionMode) {
      this.selectionMode = Objects.requireNonNull(selectionMode, "selectionMode");
      return this;
    }

    /**
     * Initializes the optional value {@link SelectionOptions#getSelectionProfile() selectionProfile} to selectionProfile.
     * @param selectionProfile The value for selectionProfile
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("selectionProfile")
    public final Builder selectionProfile(SelectionProfile selectionProfile) {
      this.selectionProfile = selectionProfile;
      return this;
    }

    /**
     * Initializes the value for the {@link SelectionOptions#getIsCodeCoverageRequired() isCodeCoverageRequired} attribute.
     * @param isCodeCoverageRequired The value for isCodeCoverageRequired 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isCodeCoverageRequired")
    public final Builder isCodeCoverageRequired(boolean isCodeCoverageRequired) {
      this.isCodeCoverageRequired = isCodeCoverageRequired;
      optBits |= OPT_BIT_IS_CODE_COVERAGE_REQUIRED;
      return this;
    }

    /**
     * Builds a new {@link ImmutableSelectionOptions ImmutableSelectionOptions}.
     * @return An immutable instance of SelectionOptions
     */
    public SelectionOptions build() {
      return ImmutableSelectionOptions.validate(new ImmutableSelectionOptions(this));
    }

    private boolean alwaysSelectFlakyTestsIsSet() {
      return (optBits & OPT_BIT_ALWAYS_SELECT_FLAKY_TESTS) != 0;
    }

    private boolean isCodeCoverageRequiredIsSet() {
      return (optBits & OPT_BIT_IS_CODE_COVERAGE_REQUIRED) != 0;
    }
  }
}
