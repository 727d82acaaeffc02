package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableMap;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.ratpack.syntherror.SyntheticErrorConfig;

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

@ParametersAreNonnullByDefault
@Generated(from = "SyntheticErrorConfig", generator = "Immutables" )
@SuppressFBWarnings
@CheckReturnValue
@Immutable
public final class ImmutableSyntheticErrorConfig implements SyntheticErrorConfig {
  private final ImmutableMap<String, Integer> statusCodes;
  private final boolean throwException;
  @SuppressWarnings("Immutable")
  private transient volatile InitState initState;

  private static final byte INIT_IN_PROGRESS = -1;
  private static final byte INIT_UNSET = 0;
  private static final byte INIT_DONE = 1;

  private ImmutableSyntheticErrorConfig() {
    this.initState = new InitState();
    this.statusCodes = initState.getStatusCodes();
    this.throwException = initState.getThrowException();
    this.initState = null;
  }

  ImmutableSyntheticErrorConfig(Builder builder) {
    this.initState = new InitState();
    if (builder.isStatusCodesSet()) {
      initState.setStatusCodes(builder.statusCodesBuilder.build());
    }
    if (builder.isThrowExceptionSet()) {
      initState.setThrowException(builder.throwException);
    }
    this.statusCodes = initState.getStatusCodes();
    this.throwException = initState.getThrowException();
    this.initState = null;
  }

  private ImmutableSyntheticErrorConfig(
    ImmutableMap<String, Integer> statusCodes,
    boolean throwException) {
    this.statusCodes = statusCodes;
    this.throwException = throwException;
    this.initState = null;
  }

  Map<String, Integer> statusCodesInitialize() {
    return SyntheticErrorConfig.super.statusByPath();
  }

  boolean throwExceptionInitialize() {
    return SyntheticErrorConfig.super.throwOnError();
  }

  /**
   * @return The value of the {@code statusCodes} attribute
   */
  @JsonProperty("statusCodes")
  @Override
  public ImmutableMap<String, Integer> statusByPath() {
    InitState initState = this.initState;
    return initState != null
        ? initState.getStatusCodes()
        : this.statusCodes;
  }

  /**
   * @return The value of the {@code throwException} attribute
   */
  @JsonProperty("throwException")
  @Override
  public boolean throwOnError() {
    InitState initState = this.initState;
    return initState != null
        ? initState.getThrowException()
        : this.throwException;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SyntheticErrorConfig#statusByPath() statusCodes} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries for the {@code statusCodes} map
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSyntheticErrorConfig withStatusCodes(Map<String, ? extends Integer> entries) {
    if (this.statusCodes == entries) return this;
    ImmutableMap<String, Integer> newValue = ImmutableMap.copyOf(entries);
    return validate(new ImmutableSyntheticErrorConfig(newValue, this.throwException));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SyntheticErrorConfig#throwOnError() throwException} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for throwException
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSyntheticErrorConfig withThrowException(boolean value) {
    if (this.throwException == value) return this;
    return validate(new ImmutableSyntheticErrorConfig(this.statusCodes, value));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSyntheticErrorConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSyntheticErrorConfig
        && equalTo((ImmutableSyntheticErrorConfig) another);
  }

  private boolean equalTo(ImmutableSyntheticErrorConfig another) {
    return statusCodes.equals(another.statusCodes)
        && throwException == another.throwException;
  }

  /**
   * Computes a hash code from attributes: {@code statusCodes}, {@code throwException}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + statusCodes.hashCode();
    h += (h << 5) + Booleans.hashCode(throwException);
    return h;
  }

  /**
   * Prints the immutable value {@code SyntheticErrorConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("SyntheticErrorConfig")
        .omitNullValues()
        .add("statusCodes", statusCodes)
        .add("throwException", throwException)
        .toString();
  }

  /**
   * Constructs an instance of {@link ImmutableSyntheticErrorConfig} from JSON-bindable data object.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableSyntheticErrorConfig fromJson(JsonSource json) {
    Builder builder = builder();
    if (json.statusCodesSet) {
      builder.putAllStatusCodes(json.statusCodes);
    }
    if (json.throwExceptionSet) {
      builder.setThrowException(json.throwException);
    }
    return builder.build();
  }

  private static final ImmutableSyntheticErrorConfig DEFAULT_INSTANCE = validate(new ImmutableSyntheticErrorConfig());

  public static ImmutableSyntheticErrorConfig defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  static ImmutableSyntheticErrorConfig validate(ImmutableSyntheticErrorConfig instance) {
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(instance) ? DEFAULT_INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link SyntheticErrorConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SyntheticErrorConfig instance
   */
  public static ImmutableSyntheticErrorConfig copyOf(SyntheticErrorConfig instance) {
    if (instance instanceof ImmutableSyntheticErrorConfig) {
      return (ImmutableSyntheticErrorConfig) instance;
    }
    return ImmutableSyntheticErrorConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableSyntheticErrorConfig ImmutableSyntheticErrorConfig}.
   * @return A new ImmutableSyntheticErrorConfig builder
   */
  public static ImmutableSyntheticErrorConfig.Builder builder() {
    return new ImmutableSyntheticErrorConfig.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableSyntheticErrorConfig ImmutableSyntheticErrorConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "SyntheticErrorConfig", generator = "Immutables")
  public static final class Builder implements SyntheticErrorConfig.Builder {
    private static final long INIT_BIT_STATUS_CODES = 0x1L;
    private static final long INIT_BIT_THROW_EXCEPTION = 0x2L;
    // bits of the attributes that were explicitly set
    private long initBits;

    ImmutableMap.Builder<String, Integer> statusCodesBuilder = ImmutableMap.builder();
    boolean throwException;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code SyntheticErrorConfig} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @Override
    public final ImmutableSyntheticErrorConfig.Builder from(SyntheticErrorConfig instance) {
      Objects.requireNonNull(instance, "instance");
      putAllStatusCodes(instance.statusByPath());
      setThrowException(instance.throwOnError());
      return this;
    }

    /**
     * Put one entry to the {@link SyntheticErrorConfig#statusByPath() statusCodes} map.
     * @param key The key in the statusCodes map
     * @param value The associated value in the statusCodes map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableSyntheticErrorConfig.Builder putStatusCode(String key, int value) {
      statusCodesBuilder.put(key, value);
      initBits |= INIT_BIT_STATUS_CODES;
      return this;
    }

    /**
     * Put one entry to the {@link SyntheticErrorConfig#statusByPath() statusCodes} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableSyntheticErrorConfig.Builder putStatusCodeEntry(Map.Entry<String, ? extends Integer> entry) {
      statusCodesBuilder.put(entry); // nulls not permitted
      initBits |= INIT_BIT_STATUS_CODES;
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link SyntheticErrorConfig#statusByPath() statusCodes} map. Nulls are not permitted
     * @param entries The entries that will be used to replace all existing mappings
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("statusCodes")
    @CanIgnoreReturnValue 
    public final ImmutableSyntheticErrorConfig.Builder setStatusCodes(Map<String, ? extends Integer> entries) {
      statusCodesBuilder = ImmutableMap.builder();
      initBits |= INIT_BIT_STATUS_CODES;
      return putAllStatusCodes(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link SyntheticErrorConfig#statusByPath() statusCodes} map. Nulls are not permitted
     * @param entries The entries that will be added to the statusCodes map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableSyntheticErrorConfig.Builder putAllStatusCodes(Map<String, ? extends Integer> entries) {
      statusCodesBuilder.putAll(entries); // nulls not permitted
      initBits |= INIT_BIT_STATUS_CODES;
      return this;
    }

    /**
     * Initializes the value for the {@link SyntheticErrorConfig#throwOnError() throwException} attribute.
     * @param throwException The value for throwException 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("throwException")
    @CanIgnoreReturnValue 
    public final ImmutableSyntheticErrorConfig.Builder setThrowException(boolean throwException) {
      this.throwException = throwException;
      initBits |= INIT_BIT_THROW_EXCEPTION;
      return this;
    }

    /**
     * Resets the builder to its initial state.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public ImmutableSyntheticErrorConfig.Builder clear() {
      initBits = 0L;
      statusCodesBuilder = ImmutableMap.builder();
      throwException = false;
      return this;
    }

    /**
     * Builds a new {@link ImmutableSyntheticErrorConfig ImmutableSyntheticErrorConfig}.
     * @return An immutable instance of SyntheticErrorConfig
     */
    @Override
    public ImmutableSyntheticErrorConfig build() {
      return ImmutableSyntheticErrorConfig.validate(new ImmutableSyntheticErrorConfig(this));
    }

    boolean isStatusCodesSet() {
      return (initBits & INIT_BIT_STATUS_CODES) != 0;
    }

    boolean isThrowExceptionSet() {
      return (initBits & INIT_BIT_THROW_EXCEPTION) != 0;
    }
  }

  @Generated(from = "SyntheticErrorConfig", generator = "Immutables")
  final class InitState {
    private byte statusCodesState;
    private ImmutableMap<String, Integer> statusCodes;

    ImmutableMap<String, Integer> getStatusCodes() {
      if (statusCodesState == INIT_IN_PROGRESS) throw new IllegalStateException(cycleMessage());
      if (statusCodesState == INIT_UNSET) {
        statusCodesState = INIT_IN_PROGRESS;
        this.statusCodes = ImmutableMap.copyOf(statusCodesInitialize());
        statusCodesState = INIT_DONE;
      }
      return this.statusCodes;
    }

    void setStatusCodes(ImmutableMap<String, Integer> statusCodes) {
      this.statusCodes = statusCodes;
      statusCodesState = INIT_DONE;
    }

    private byte throwExceptionState;
    private boolean throwException;

    boolean getThrowException() {
      if (throwExceptionState == INIT_IN_PROGRESS) throw new IllegalStateException(cycleMessage());
      if (throwExceptionState == INIT_UNSET) {
        throwExceptionState = INIT_IN_PROGRESS;
        this.throwException = throwExceptionInitialize();
        throwExceptionState = INIT_DONE;
      }
      return this.throwException;
    }

    void setThrowException(boolean throwException) {
      this.throwException = throwException;
      throwExceptionState = INIT_DONE;
    }

    private String cycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (statusCodesState == INIT_IN_PROGRESS) attributes.add("statusCodes");
      if (throwExceptionState == INIT_IN_PROGRESS) attributes.add("throwException");
      return "Cannot build SyntheticErrorConfig, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * Builds instances of type {@link ImmutableSyntheticErrorConfig ImmutableSyntheticErrorConfig} from JSON (JavaScript Object Notation) representation.
   * <p><em>Note, that this class is only for Jackson deserialization.</em>
   */
  @Deprecated
  @Generated(from = "SyntheticErrorConfig", generator = "Immutables")
  @JsonDeserialize
  static final class JsonSource implements SyntheticErrorConfig {
    @JsonIgnore @Nullable Map<String, Integer> statusCodes = ImmutableMap.of();
    @JsonIgnore boolean statusCodesSet;
    @JsonIgnore boolean throwException;
    @JsonIgnore boolean throwExceptionSet;

    @JsonProperty("statusCodes")
    public void setStatusCodes(Map<String, Integer> statusCodes) {
      this.statusCodes = statusCodes;
      this.statusCodesSet = null != statusCodes;
    }

    @JsonProperty("throwException")
    public void setThrowException(boolean throwException) {
      this.throwException = throwException;
      this.throwExceptionSet = true;
    }

    @Override
    public Map<String, Integer> statusByPath() {
      throw new UnsupportedOperationException();
    }

    @Override
    public boolean throwOnError() {
      throw new UnsupportedOperationException();
    }
  }
}
