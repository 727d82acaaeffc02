package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.config.model.model.ExternalAuthRoleMappings;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link ExternalAuthRoleMappings}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableExternalAuthRoleMappings.builder()}.
 * Use the static factory method to get the default instance:
 * {@code ImmutableExternalAuthRoleMappings.empty()}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "ExternalAuthRoleMappings", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableExternalAuthRoleMappings implements ExternalAuthRoleMappings {
  private final String buildScanView;
  private final String buildScanPublish;
  private final String testDistribution;
  private final String cacheAdministration;
  private final String administration;
  private final String dataExport;
  private final String cacheRead;
  private final String cacheWrite;
  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNSET = 0;
  private static final byte STATE_SET = 1;

  /**
   * Construct a new immutable {@code ExternalAuthRoleMappings} instance.
   */
  private ImmutableExternalAuthRoleMappings() {
    this.buildScanView = lazyState.getBuildScanView2();
    this.buildScanPublish = lazyState.getBuildScanPublish2();
    this.testDistribution = lazyState.getTestDistribution2();
    this.cacheAdministration = lazyState.getCacheAdministration2();
    this.administration = lazyState.getAdministration2();
    this.dataExport = lazyState.getDataExport2();
    this.cacheRead = lazyState.getCacheRead2();
    this.cacheWrite = lazyState.getCacheWrite2();
    this.lazyState = null;
  }

  /**
   * Construct a new immutable {@code ExternalAuthRoleMappings} instance.
   * @param builder The builder to initialize the attributes from.
   */
  ImmutableExternalAuthRoleMappings(Builder builder) {
    if (builder.buildScanView != null) {
      lazyState.setBuildScanView(builder.buildScanView);
    }
    if (builder.buildScanPublish != null) {
      lazyState.setBuildScanPublish(builder.buildScanPublish);
    }
    if (builder.testDistribution != null) {
      lazyState.setTestDistribution(builder.testDistribution);
    }
    if (builder.cacheAdministration != null) {
      lazyState.setCacheAdministration(builder.cacheAdministration);
    }
    if (builder.administration != null) {
      lazyState.setAdministration(builder.administration);
    }
    if (builder.dataExport != null) {
      lazyState.setDataExport(builder.dataExport);
    }
    if (builder.cacheRead != null) {
      lazyState.setCacheRead(builder.cacheRead);
    }
    if (builder.cacheWrite != null) {
      lazyState.setCacheWrite(builder.cacheWrite);
    }
    this.buildScanView = lazyState.getBuildScanView2();
    this.buildScanPublish = lazyState.getBuildScanPublish2();
    this.testDistribution = lazyState.getTestDistribution2();
    this.cacheAdministration = lazyState.getCacheAdministration2();
    this.administration = lazyState.getAdministration2();
    this.dataExport = lazyState.getDataExport2();
    this.cacheRead = lazyState.getCacheRead2();
    this.cacheWrite = lazyState.getCacheWrite2();
    this.lazyState = null;
  }

  private ImmutableExternalAuthRoleMappings(
      String buildScanView,
      String buildScanPublish,
      String testDistribution,
      String cacheAdministration,
      String administration,
      String dataExport,
      String cacheRead,
      String cacheWrite) {
    this.buildScanView = buildScanView;
    this.buildScanPublish = buildScanPublish;
    this.testDistribution = testDistribution;
    this.cacheAdministration = cacheAdministration;
    this.administration = administration;
    this.dataExport = dataExport;
    this.cacheRead = cacheRead;
    this.cacheWrite = cacheWrite;
    this.lazyState = null;
  }

  @Generated(from = "ExternalAuthRoleMappings", generator = "Immutables")
  final class LazyAttributes {
    private byte buildScanViewState = STATE_UNSET;
    private String buildScanView;

    String getBuildScanView2() {
      if (buildScanViewState == STATE_IN_PROGRESS) throw new IllegalStateException(describeCycle());
      if (buildScanViewState == STATE_UNSET) {
        buildScanViewState = STATE_IN_PROGRESS;
        this.buildScanView = Objects.requireNonNull(ImmutableExternalAuthRoleMappings.this.defaultBuildScanView(), "buildScanView");
        buildScanViewState = STATE_SET;
      }
      return this.buildScanView;
    }

    void setBuildScanView(String buildScanView) {
      this.buildScanView = buildScanView;
      buildScanViewState = STATE_SET;
    }

    private byte buildScanPublishState = STATE_UNSET;
    private String buildScanPublish;

    String getBuildScanPublish2() {
      if (buildScanPublishState == STATE_IN_PROGRESS) throw new IllegalStateException(describeCycle());
      if (buildScanPublishState == STATE_UNSET) {
        buildScanPublishState = STATE_IN_PROGRESS;
        this.buildScanPublish = Objects.requireNonNull(ImmutableExternalAuthRoleMappings.this.defaultBuildScanPublish(), "buildScanPublish");
        buildScanPublishState = STATE_SET;
      }
      return this.buildScanPublish;
    }

    void setBuildScanPublish(String buildScanPublish) {
      this.buildScanPublish = buildScanPublish;
      buildScanPublishState = STATE_SET;
    }

    private byte testDistributionState = STATE_UNSET;
    private String testDistribution;

    String getTestDistribution2() {
      if (testDistributionState == STATE_IN_PROGRESS) throw new IllegalStateException(describeCycle());
      if (testDistributionState == STATE_UNSET) {
        testDistributionState = STATE_IN_PROGRESS;
        this.testDistribution = Objects.requireNonNull(ImmutableExternalAuthRoleMappings.this.defaultTestDistribution(), "testDistribution");
        testDistributionState = STATE_SET;
      }
      return this.testDistribution;
    }

    void setTestDistribution(String testDistribution) {
      this.testDistribution = testDistribution;
      testDistributionState = STATE_SET;
    }

    private byte cacheAdministrationState = STATE_UNSET;
    private String cacheAdministration;

    String getCacheAdministration2() {
      if (cacheAdministrationState == STATE_IN_PROGRESS) throw new IllegalStateException(describeCycle());
      if (cacheAdministrationState == STATE_UNSET) {
        cacheAdministrationState = STATE_IN_PROGRESS;
        this.cacheAdministration = Objects.requireNonNull(ImmutableExternalAuthRoleMappings.this.defaultCacheAdministration(), "cacheAdministration");
        cacheAdministrationState = STATE_SET;
      }
      return this.cacheAdministration;
    }

    void setCacheAdministration(String cacheAdministration) {
      this.cacheAdministration = cacheAdministration;
      cacheAdministrationState = STATE_SET;
    }

    private byte administrationState = STATE_UNSET;
    private String administration;

    String getAdministration2() {
      if (administrationState == STATE_IN_PROGRESS) throw new IllegalStateException(describeCycle());
      if (administrationState == STATE_UNSET) {
        administrationState = STATE_IN_PROGRESS;
        this.administration = Objects.requireNonNull(ImmutableExternalAuthRoleMappings.this.defaultAdministration(), "administration");
        administrationState = STATE_SET;
      }
      return this.administration;
    }

    void setAdministration(String administration) {
      this.administration = administration;
      administrationState = STATE_SET;
    }

    private byte dataExportState = STATE_UNSET;
    private String dataExport;

    String getDataExport2() {
      if (dataExportState == STATE_IN_PROGRESS) throw new IllegalStateException(describeCycle());
      if (dataExportState == STATE_UNSET) {
        dataExportState = STATE_IN_PROGRESS;
        this.dataExport = Objects.requireNonNull(ImmutableExternalAuthRoleMappings.this.defaultDataExport(), "dataExport");
        dataExportState = STATE_SET;
      }
      return this.dataExport;
    }

    void setDataExport(String dataExport) {
      this.dataExport = dataExport;
      dataExportState = STATE_SET;
    }

    private byte cacheReadState = STATE_UNSET;
    private String cacheRead;

    String getCacheRead2() {
      if (cacheReadState == STATE_IN_PROGRESS) throw new IllegalStateException(describeCycle());
      if (cacheReadState == STATE_UNSET) {
        cacheReadState = STATE_IN_PROGRESS;
        this.cacheRead = Objects.requireNonNull(ImmutableExternalAuthRoleMappings.this.defaultCacheRead(), "cacheRead");
        cacheReadState = STATE_SET;
      }
      return this.cacheRead;
    }

    void setCacheRead(String cacheRead) {
      this.cacheRead = cacheRead;
      cacheReadState = STATE_SET;
    }

    private byte cacheWriteState = STATE_UNSET;
    private String cacheWrite;

    String getCacheWrite2() {
      if (cacheWriteState == STATE_IN_PROGRESS) throw new IllegalStateException(describeCycle());
      if (cacheWriteState == STATE_UNSET) {
        cacheWriteState = STATE_IN_PROGRESS;
        this.cacheWrite = Objects.requireNonNull(ImmutableExternalAuthRoleMappings.this.defaultCacheWrite(), "cacheWrite");
        cacheWriteState = STATE_SET;
      }
      return this.cacheWrite;
    }

    void setCacheWrite(String cacheWrite) {
      this.cacheWrite = cacheWrite;
      cacheWriteState = STATE_SET;
    }

    private String describeCycle() {
      List<String> attributes = new ArrayList<>();
      if (buildScanViewState == STATE_IN_PROGRESS) attributes.add("buildScanView");
      if (buildScanPublishState == STATE_IN_PROGRESS) attributes.add("buildScanPublish");
      if (testDistributionState == STATE_IN_PROGRESS) attributes.add("testDistribution");
      if (cacheAdministrationState == STATE_IN_PROGRESS) attributes.add("cacheAdministration");
      if (administrationState == STATE_IN_PROGRESS) attributes.add("administration");
      if (dataExportState == STATE_IN_PROGRESS) attributes.add("dataExport");
      if (cacheReadState == STATE_IN_PROGRESS) attributes.add("cacheRead");
      if (cacheWriteState == STATE_IN_PROGRESS) attributes.add("cacheWrite");
      return "Cannot build ExternalAuthRoleMappings, attribute initializers form cycle " + attributes;
    }
  }

  private transient volatile LazyAttributes lazyState = new LazyAttributes();

  /**
   * Returns the value of the {@link ExternalAuthRoleMappings#getBuildScanView() buildScanView} attribute.
   * @return The value of buildScanView, or the default from the {@code ExternalAuthRoleMappings} definition
   */
  @JsonProperty("buildScanView")
  public @Override String getBuildScanView() {
    LazyAttributes state = this.lazyState;
    return state != null ? state.getBuildScanView2() : buildScanView;
  }

  /**
   * Returns the value of the {@link ExternalAuthRoleMappings#getBuildScanPublish() buildScanPublish} attribute.
   * @return The value of buildScanPublish, or the default from the {@code ExternalAuthRoleMappings} definition
   */
  @JsonProperty("buildScanPublish")
  public @Override String getBuildScanPublish() {
    LazyAttributes state = this.lazyState;
    return state != null ? state.getBuildScanPublish2() : buildScanPublish;
  }

  /**
   * Returns the value of the {@link ExternalAuthRoleMappings#getTestDistribution() testDistribution} attribute.
   * @return The value of testDistribution, or the default from the {@code ExternalAuthRoleMappings} definition
   */
  @JsonProperty("testDistribution")
  public @Override String getTestDistribution() {
    LazyAttributes state = this.lazyState;
    return state != null ? state.getTestDistribution2() : testDistribution;
  }

  /**
   * Returns the value of the {@link ExternalAuthRoleMappings#getCacheAdministration() cacheAdministration} attribute.
   * @return The value of cacheAdministration, or the default from the {@code ExternalAuthRoleMappings} definition
   */
  @JsonProperty("cacheAdministration")
  public @Override String getCacheAdministration() {
    LazyAttributes state = this.lazyState;
    return state != null ? state.getCacheAdministration2() : cacheAdministration;
  }

  /**
   * Returns the value of the {@link ExternalAuthRoleMappings#getAdministration() administration} attribute.
   * @return The value of administration, or the default from the {@code ExternalAuthRoleMappings} definition
   */
  @JsonProperty("administration")
  public @Override String getAdministration() {
    LazyAttributes state = this.lazyState;
    return state != null ? state.getAdministration2() : administration;
  }

  /**
   * Returns the value of the {@link ExternalAuthRoleMappings#getDataExport() dataExport} attribute.
   * @return The value of dataExport, or the default from the {@code ExternalAuthRoleMappings} definition
   */
  @JsonProperty("dataExport")
  public @Override String getDataExport() {
    LazyAttributes state = this.lazyState;
    return state != null ? state.getDataExport2() : dataExport;
  }

  /**
   * Returns the value of the {@link ExternalAuthRoleMappings#getCacheRead() cacheRead} attribute.
   * @return The value of cacheRead, or the default from the {@code ExternalAuthRoleMappings} definition
   */
  @JsonProperty("cacheRead")
  public @Override String getCacheRead() {
    LazyAttributes state = this.lazyState;
    return state != null ? state.getCacheRead2() : cacheRead;
  }

  /**
   * Returns the value of the {@link ExternalAuthRoleMappings#getCacheWrite() cacheWrite} attribute.
   * @return The value of cacheWrite, or the default from the {@code ExternalAuthRoleMappings} definition
   */
  @JsonProperty("cacheWrite")
  public @Override String getCacheWrite() {
    LazyAttributes state = this.lazyState;
    return state != null ? state.getCacheWrite2() : cacheWrite;
  }

  String defaultBuildScanView() {
    return ExternalAuthRoleMappings.super.getBuildScanView();
  }

  String defaultBuildScanPublish() {
    return ExternalAuthRoleMappings.super.getBuildScanPublish();
  }

  String defaultTestDistribution() {
    return ExternalAuthRoleMappings.super.getTestDistribution();
  }

  String defaultCacheAdministration() {
    return ExternalAuthRoleMappings.super.getCacheAdministration();
  }

  String defaultAdministration() {
    return ExternalAuthRoleMappings.super.getAdministration();
  }

  String defaultDataExport() {
    return ExternalAuthRoleMappings.super.getDataExport();
  }

  String defaultCacheRead() {
    return ExternalAuthRoleMappings.super.getCacheRead();
  }

  String defaultCacheWrite() {
    return ExternalAuthRoleMappings.super.getCacheWrite();
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExternalAuthRoleMappings#getBuildScanView() buildScanView} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for buildScanView
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableExternalAuthRoleMappings withBuildScanView(String value) {
    String newValue = Objects.requireNonNull(value, "buildScanView");
    if (this.buildScanView.equals(newValue)) return this;
    return intern(new ImmutableExternalAuthRoleMappings(
        newValue,
        this.buildScanPublish,
        this.testDistribution,
        this.cacheAdministration,
        this.administration,
        this.dataExport,
        this.cacheRead,
        this.cacheWrite));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExternalAuthRoleMappings#getBuildScanPublish() buildScanPublish} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for buildScanPublish
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableExternalAuthRoleMappings withBuildScanPublish(String value) {
    String newValue = Objects.requireNonNull(value, "buildScanPublish");
    if (this.buildScanPublish.equals(newValue)) return this;
    return intern(new ImmutableExternalAuthRoleMappings(
        this.buildScanView,
        newValue,
        this.testDistribution,
        this.cacheAdministration,
        this.administration,
        this.dataExport,
        this.cacheRead,
        this.cacheWrite));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExternalAuthRoleMappings#getTestDistribution() testDistribution} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for testDistribution
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableExternalAuthRoleMappings withTestDistribution(String value) {
    String newValue = Objects.requireNonNull(value, "testDistribution");
    if (this.testDistribution.equals(newValue)) return this;
    return intern(new ImmutableExternalAuthRoleMappings(
        this.buildScanView,
        this.buildScanPublish,
        newValue,
        this.cacheAdministration,
        this.administration,
        this.dataExport,
        this.cacheRead,
        this.cacheWrite));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExternalAuthRoleMappings#getCacheAdministration() cacheAdministration} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cacheAdministration
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableExternalAuthRoleMappings withCacheAdministration(String value) {
    String newValue = Objects.requireNonNull(value, "cacheAdministration");
    if (this.cacheAdministration.equals(newValue)) return this;
    return intern(new ImmutableExternalAuthRoleMappings(
        this.buildScanView,
        this.buildScanPublish,
        this.testDistribution,
        newValue,
        this.administration,
        this.dataExport,
        this.cacheRead,
        this.cacheWrite));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExternalAuthRoleMappings#getAdministration() administration} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for administration
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableExternalAuthRoleMappings withAdministration(String value) {
    String newValue = Objects.requireNonNull(value, "administration");
    if (this.administration.equals(newValue)) return this;
    return intern(new ImmutableExternalAuthRoleMappings(
        this.buildScanView,
        this.buildScanPublish,
        this.testDistribution,
        this.cacheAdministration,
        newValue,
        this.dataExport,
        this.cacheRead,
        this.cacheWrite));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExternalAuthRoleMappings#getDataExport() dataExport} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for dataExport
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableExternalAuthRoleMappings withDataExport(String value) {
    String newValue = Objects.requireNonNull(value, "dataExport");
    if (this.dataExport.equals(newValue)) return this;
    return intern(new ImmutableExternalAuthRoleMappings(
        this.buildScanView,
        this.buildScanPublish,
        this.testDistribution,
        this.cacheAdministration,
        this.administration,
        newValue,
        this.cacheRead,
        this.cacheWrite));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExternalAuthRoleMappings#getCacheRead() cacheRead} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cacheRead
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableExternalAuthRoleMappings withCacheRead(String value) {
    String newValue = Objects.requireNonNull(value, "cacheRead");
    if (this.cacheRead.equals(newValue)) return this;
    return intern(new ImmutableExternalAuthRoleMappings(
        this.buildScanView,
        this.buildScanPublish,
        this.testDistribution,
        this.cacheAdministration,
        this.administration,
        this.dataExport,
        newValue,
        this.cacheWrite));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExternalAuthRoleMappings#getCacheWrite() cacheWrite} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cacheWrite
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableExternalAuthRoleMappings withCacheWrite(String value) {
    String newValue = Objects.requireNonNull(value, "cacheWrite");
    if (this.cacheWrite.equals(newValue)) return this;
    return intern(new ImmutableExternalAuthRoleMappings(
        this.buildScanView,
        this.buildScanPublish,
        this.testDistribution,
        this.cacheAdministration,
        this.administration,
        this.dataExport,
        this.cacheRead,
        newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableExternalAuthRoleMappings} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableExternalAuthRoleMappings
        && equalsFields((ImmutableExternalAuthRoleMappings) another);
  }

  private boolean equalsFields(ImmutableExternalAuthRoleMappings other) {
    return this.buildScanView.equals(other.buildScanView)
        && this.buildScanPublish.equals(other.buildScanPublish)
        && this.testDistribution.equals(other.testDistribution)
        && this.cacheAdministration.equals(other.cacheAdministration)
        && this.administration.equals(other.administration)
        && this.dataExport.equals(other.dataExport)
        && this.cacheRead.equals(other.cacheRead)
        && this.cacheWrite.equals(other.cacheWrite);
  }

  /**
   * Computes a hash code from attributes: {@code buildScanView}, {@code buildScanPublish}, {@code testDistribution}, {@code cacheAdministration}, {@code administration}, {@code dataExport}, {@code cacheRead}, {@code cacheWrite}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + buildScanView.hashCode();
    h += (h << 5) + buildScanPublish.hashCode();
    h += (h << 5) + testDistribution.hashCode();
    h += (h << 5) + cacheAdministration.hashCode();
    h += (h << 5) + administration.hashCode();
    h += (h << 5) + dataExport.hashCode();
    h += (h << 5) + cacheRead.hashCode();
    h += (h << 5) + cacheWrite.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ExternalAuthRoleMappings} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("ExternalAuthRoleMappings")
        .omitNullValues()
        .add("buildScanView", buildScanView)
        .add("buildScanPublish", buildScanPublish)
        .add("testDistribution", testDistribution)
        .add("cacheAdministration", cacheAdministration)
        .add("administration", administration)
        .add("dataExport", dataExport)
        .add("cacheRead", cacheRead)
        .add("cacheWrite", cacheWrite)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Generated(from = "ExternalAuthRoleMappings", generator = "Immutables")
  @Deprecated
  @JsonDeserialize
  static final class JsonDelegate implements ExternalAuthRoleMappings {
    @JsonIgnore
    @Nullable String buildScanView;
    @JsonIgnore
    @Nullable String buildScanPublish;
    @JsonIgnore
    @Nullable String testDistribution;
    @JsonIgnore
    @Nullable String cacheAdministration;
    @JsonIgnore
    @Nullable String administration;
    @JsonIgnore
    @Nullable String dataExport;
    @JsonIgnore
    @Nullable String cacheRead;
    @JsonIgnore
    @Nullable String cacheWrite;

    @JsonProperty("buildScanView")
    public void setBuildScanView(String buildScanView) {
      this.buildScanView = buildScanView;
    }

    @JsonProperty("buildScanPublish")
    public void setBuildScanPublish(String buildScanPublish) {
      this.buildScanPublish = buildScanPublish;
    }

    @JsonProperty("testDistribution")
    public void setTestDistribution(String testDistribution) {
      this.testDistribution = testDistribution;
    }

    @JsonProperty("cacheAdministration")
    public void setCacheAdministration(String cacheAdministration) {
      this.cacheAdministration = cacheAdministration;
    }

    @JsonProperty("administration")
    public void setAdministration(String administration) {
      this.administration = administration;
    }

    @JsonProperty("dataExport")
    public void setDataExport(String dataExport) {
      this.dataExport = dataExport;
    }

    @JsonProperty("cacheRead")
    public void setCacheRead(String cacheRead) {
      this.cacheRead = cacheRead;
    }

    @JsonProperty("cacheWrite")
    public void setCacheWrite(String cacheWrite) {
      this.cacheWrite = cacheWrite;
    }

    @Override
    public String getBuildScanView() { throw new UnsupportedOperationException(); }

    @Override
    public String getBuildScanPublish() { throw new UnsupportedOperationException(); }

    @Override
    public String getTestDistribution() { throw new UnsupportedOperationException(); }

    @Override
    public String getCacheAdministration() { throw new UnsupportedOperationException(); }

    @Override
    public String getAdministration() { throw new UnsupportedOperationException(); }

    @Override
    public String getDataExport() { throw new UnsupportedOperationException(); }

    @Override
    public String getCacheRead() { throw new UnsupportedOperationException(); }

    @Override
    public String getCacheWrite() { throw new UnsupportedOperationException(); }

    @Override
    public Map<Permission, String> getAsMap() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableExternalAuthRoleMappings fromJson(JsonDelegate json) {
    ImmutableExternalAuthRoleMappings.Builder builder = ImmutableExternalAuthRoleMappings.builder();
    if (json.buildScanView != null) {
      builder.setBuildScanView(json.buildScanView);
    }
    if (json.buildScanPublish != null) {
      builder.setBuildScanPublish(json.buildScanPublish);
    }
    if (json.testDistribution != null) {
      builder.setTestDistribution(json.testDistribution);
    }
    if (json.cacheAdministration != null) {
      builder.setCacheAdministration(json.cacheAdministration);
    }
    if (json.administration != null) {
      builder.setAdministration(json.administration);
    }
    if (json.dataExport != null) {
      builder.setDataExport(json.dataExport);
    }
    if (json.cacheRead != null) {
      builder.setCacheRead(json.cacheRead);
    }
    if (json.cacheWrite != null) {
      builder.setCacheWrite(json.cacheWrite);
    }
    return builder.build();
  }

  private static final long ASMAP_BIT = 0x1L;
  private transient volatile long memoBits;

  private transient Map<Permission, String> asMapCache;
  @Override
  public Map<Permission, String> getAsMap() {
    if ((memoBits & ASMAP_BIT) == 0L) {
      synchronized (this) {
        if ((memoBits & ASMAP_BIT) == 0L) {
          asMapCache = Objects.requireNonNull(ExternalAuthRoleMappings.super.getAsMap(), "asMap");
          memoBits |= ASMAP_BIT;
        }
      }
    }
    return asMapCache;
  }

  private static final ImmutableExternalAuthRoleMappings EMPTY = intern(new ImmutableExternalAuthRoleMappings());

  /**
   * Returns an immutable default instance. Equivalent to {@code builder().build()}.
   * @return An empty instance
   */
  public static ImmutableExternalAuthRoleMappings empty() { return EMPTY; }

  static ImmutableExternalAuthRoleMappings intern(ImmutableExternalAuthRoleMappings instance) {
    return EMPTY != null && EMPTY.equalsFields(instance) ? EMPTY : instance;
  }

  /**
   * Creates an immutable copy of a {@link ExternalAuthRoleMappings} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ExternalAuthRoleMappings instance
   */
  public static ImmutableExternalAuthRoleMappings copyOf(ExternalAuthRoleMappings instance) {
    if (instance instanceof ImmutableExternalAuthRoleMappings) {
      return (ImmutableExternalAuthRoleMappings) instance;
    }
    return ImmutableExternalAuthRoleMappings.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableExternalAuthRoleMappings ImmutableExternalAuthRoleMappings}.
   * <pre>
   * ImmutableExternalAuthRoleMappings.builder()
   *    .setBuildScanView(String) // optional {@link ExternalAuthRoleMappings#getBuildScanView() buildScanView}
   *    .setBuildScanPublish(String) // optional {@link ExternalAuthRoleMappings#getBuildScanPublish() buildScanPublish}
   *    .setTestDistribution(String) // optional {@link ExternalAuthRoleMappings#getTestDistribution() testDistribution}
   *    .setCacheAdministration(String) // optional {@link ExternalAuthRoleMappings#getCacheAdministration() cacheAdministration}
   *    .setAdministration(String) // optional {@link ExternalAuthRoleMappings#getAdministration() administration}
   *    .setDataExport(String) // optional {@link ExternalAuthRoleMappings#getDataExport() dataExport}
   *    .setCacheRead(String) // optional {@link ExternalAuthRoleMappings#getCacheRead() cacheRead}
   *    .setCacheWrite(String) // optional {@link ExternalAuthRoleMappings#getCacheWrite() cacheWrite}
   *    .build();
   * </pre>
   * @return A new ImmutableExternalAuthRoleMappings builder
   */
  public static ImmutableExternalAuthRoleMappings.Builder builder() {
    return new ImmutableExternalAuthRoleMappings.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableExternalAuthRoleMappings ImmutableExternalAuthRoleMappings}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ExternalAuthRoleMappings", generator = "Immutables")
  public static final class Builder extends ExternalAuthRoleMappings.Builder {
    @Nullable String buildScanView;
    @Nullable String buildScanPublish;
    @Nullable String testDistribution;
    @Nullable String cacheAdministration;
    @Nullable String administration;
    @Nullable String dataExport;
    @Nullable String cacheRead;
    @Nullable String cacheWrite;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ExternalAuthRoleMappings} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(ExternalAuthRoleMappings instance) {
      Objects.requireNonNull(instance, "instance");
      setBuildScanView(instance.getBuildScanView());
      setBuildScanPublish(instance.getBuildScanPublish());
      setTestDistribution(instance.getTestDistribution());
      setCacheAdministration(instance.getCacheAdministration());
      setAdministration(instance.getAdministration());
      setDataExport(instance.getDataExport());
      setCacheRead(instance.getCacheRead());
      setCacheWrite(instance.getCacheWrite());
      return this;
    }

    /**
     * Initializes the value for the {@link ExternalAuthRoleMappings#getBuildScanView() buildScanView} attribute.
     * @param buildScanView The value for buildScanView 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buildScanView")
    @CanIgnoreReturnValue 
    public final Builder setBuildScanView(String buildScanView) {
      this.buildScanView = Objects.requireNonNull(buildScanView, "buildScanView");
      return this;
    }

    /**
     * Initializes the value for the {@link ExternalAuthRoleMappings#getBuildScanPublish() buildScanPublish} attribute.
     * @param buildScanPublish The value for buildScanPublish 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buildScanPublish")
    @CanIgnoreReturnValue 
    public final Builder setBuildScanPublish(String buildScanPublish) {
      this.buildScanPublish = Objects.requireNonNull(buildScanPublish, "buildScanPublish");
      return this;
    }

    /**
     * Initializes the value for the {@link ExternalAuthRoleMappings#getTestDistribution() testDistribution} attribute.
     * @param testDistribution The value for testDistribution 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("testDistribution")
    @CanIgnoreReturnValue 
    public final Builder setTestDistribution(String testDistribution) {
      this.testDistribution = Objects.requireNonNull(testDistribution, "testDistribution");
      return this;
    }

    /**
     * Initializes the value for the {@link ExternalAuthRoleMappings#getCacheAdministration() cacheAdministration} attribute.
     * @param cacheAdministration The value for cacheAdministration 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("cacheAdministration")
    @CanIgnoreReturnValue 
    public final Builder setCacheAdministration(String cacheAdministration) {
      this.cacheAdministration = Objects.requireNonNull(cacheAdministration, "cacheAdministration");
      return this;
    }

    /**
     * Initializes the value for the {@link ExternalAuthRoleMappings#getAdministration() administration} attribute.
     * @param administration The value for administration 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("administration")
    @CanIgnoreReturnValue 
    public final Builder setAdministration(String administration) {
      this.administration = Objects.requireNonNull(administration, "administration");
      return this;
    }

    /**
     * Initializes the value for the {@link ExternalAuthRoleMappings#getDataExport() dataExport} attribute.
     * @param dataExport The value for dataExport 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("dataExport")
    @CanIgnoreReturnValue 
    public final Builder setDataExport(String dataExport) {
      this.dataExport = Objects.requireNonNull(dataExport, "dataExport");
      return this;
    }

    /**
     * Initializes the value for the {@link ExternalAuthRoleMappings#getCacheRead() cacheRead} attribute.
     * @param cacheRead The value for cacheRead 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("cacheRead")
    @CanIgnoreReturnValue 
    public final Builder setCacheRead(String cacheRead) {
      this.cacheRead = Objects.requireNonNull(cacheRead, "cacheRead");
      return this;
    }

    /**
     * Initializes the value for the {@link ExternalAuthRoleMappings#getCacheWrite() cacheWrite} attribute.
     * @param cacheWrite The value for cacheWrite 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("cacheWrite")
    @CanIgnoreReturnValue 
    public final Builder setCacheWrite(String cacheWrite) {
      this.cacheWrite = Objects.requireNonNull(cacheWrite, "cacheWrite");
      return this;
    }

    /**
     * Clears the value of all attributes of this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public Builder clear() {
      buildScanView = null;
      buildScanPublish = null;
      testDistribution = null;
      cacheAdministration = null;
      administration = null;
      dataExport = null;
      cacheRead = null;
      cacheWrite = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableExternalAuthRoleMappings ImmutableExternalAuthRoleMappings}.
     * @return An immutable instance of ExternalAuthRoleMappings
     */
    public ImmutableExternalAuthRoleMappings build() {
      return ImmutableExternalAuthRoleMappings.intern(new ImmutableExternalAuthRoleMappings(this));
    }

    /**
     * Initializes the value for the {@link ExternalAuthRoleMappings#getCacheWrite() cacheWrite} attribute.
     * @param cacheWrite The value for cacheWrite
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @JsonProperty("cacheWrite")
    @CanIgnoreReturnValue 
    public ExternalAuthRoleMappings.Builder cacheWrite(String cacheWrite) {
      return setCacheWrite(cacheWrite);
    }

    /**
     * Initializes the value for the {@link ExternalAuthRoleMappings#getCacheRead() cacheRead} attribute.
     * @param cacheRead The value for cacheRead
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @JsonProperty("cacheRead")
    @CanIgnoreReturnValue 
    public ExternalAuthRoleMappings.Builder cacheRead(String cacheRead) {
      return setCacheRead(cacheRead);
    }

    /**
     * Initializes the value for the {@link ExternalAuthRoleMappings#getDataExport() dataExport} attribute.
     * @param dataExport The value for dataExport
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @JsonProperty("dataExport")
    @CanIgnoreReturnValue 
    public ExternalAuthRoleMappings.Builder dataExport(String dataExport) {
      return setDataExport(dataExport);
    }

    /**
     * Initializes the value for the {@link ExternalAuthRoleMappings#getAdministration() administration} attribute.
     * @param administration The value for administration
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @JsonProperty("administration")
    @CanIgnoreReturnValue 
    public ExternalAuthRoleMappings.Builder administration(String administration) {
      return setAdministration(administration);
    }

    /**
     * Initializes the value for the {@link ExternalAuthRoleMappings#getCacheAdministration() cacheAdministration} attribute.
     * @param cacheAdministration The value for cacheAdministration
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @JsonProperty("cacheAdministration")
    @CanIgnoreReturnValue 
    public ExternalAuthRoleMappings.Builder cacheAdministration(String cacheAdministration) {
      return setCacheAdministration(cacheAdministration);
    }

    /**
     * Initializes the value for the {@link ExternalAuthRoleMappings#getTestDistribution() testDistribution} attribute.
     * @param testDistribution The value for testDistribution
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @JsonProperty("testDistribution")
    @CanIgnoreReturnValue 
    public ExternalAuthRoleMappings.Builder testDistribution(String testDistribution) {
      return setTestDistribution(testDistribution);
    }

    /**
     * Initializes the value for the {@link ExternalAuthRoleMappings#getBuildScanPublish() buildScanPublish} attribute.
     * @param buildScanPublish The value for buildScanPublish
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @JsonProperty("buildScanPublish")
    @CanIgnoreReturnValue 
    public ExternalAuthRoleMappings.Builder buildScanPublish(String buildScanPublish) {
      return setBuildScanPublish(buildScanPublish);
    }

    /**
     * Initializes the value for the {@link ExternalAuthRoleMappings#getBuildScanView() buildScanView} attribute.
     * @param buildScanView The value for buildScanView
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @JsonProperty("buildScanView")
    @CanIgnoreReturnValue 
    public ExternalAuthRoleMappings.Builder buildScanView(String buildScanView) {
      return setBuildScanView(buildScanView);
    }

    /**
     * Builds the instance as a {@code Buildable} object.
     */
    @Override 
    public Buildable buildValue() {
      return build();
    }
  }
}
