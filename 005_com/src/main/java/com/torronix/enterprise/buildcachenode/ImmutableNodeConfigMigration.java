package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "Migration", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableNodeConfigMigration implements NodeConfigMigration {
  private final int fromVersion;
  private final int toVersion;

  private ImmutableNodeConfigMigration(int fromVersion, int toVersion) {
    this.fromVersion = fromVersion;
    this.toVersion = toVersion;
  }

  /**
   * @return The value of the {@code fromVersion} attribute
   */
  @JsonProperty("fromVersion")
  @Override
  public int getFromVersion() {
    return fromVersion;
  }

  /**
   * @return The value of the {@code toVersion} attribute
   */
  @JsonProperty("toVersion")
  @Override
  public int getToVersion() {
    return toVersion;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeConfigMigration#getFromVersion() fromVersion} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for fromVersion
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNodeConfigMigration withFromVersion(int value) {
    if (this.fromVersion == value) return this;
    return new ImmutableNodeConfigMigration(value, this.toVersion);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeConfigMigration#getToVersion() toVersion} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for toVersion
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNodeConfigMigration withToVersion(int value) {
    if (this.toVersion == value) return this;
    return new ImmutableNodeConfigMigration(this.fromVersion, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableNodeConfigMigration} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableNodeConfigMigration
        && equalsFields(0, (ImmutableNodeConfigMigration) another);
  }

  private boolean equalsFields(int synthetic, ImmutableNodeConfigMigration another) {
    return fromVersion == another.fromVersion
        && toVersion == another.toVersion;
  }

  /**
   * Computes a hash code from attributes: {@code fromVersion}, {@code toVersion}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + fromVersion;
    h += (h << 5) + toVersion;
    return h;
  }

  /**
   * Prints the immutable value {@code Migration} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("Migration")
        .omitNullValues()
        .add("fromVersion", fromVersion)
        .add("toVersion", toVersion)
        .toString();
  }

  /**
   * Modifiable JSON binding object used to read a {@code Migration} from JSON.
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "Migration", generator = "Immutables")
  static final class JsonDelegate implements NodeConfigMigration {
    int fromVersion;
    boolean fromVersionSet;
    int toVersion;
    boolean toVersionSet;

    @JsonProperty("fromVersion")
    public void setFromVersion(int fromVersion) {
      this.fromVersion = fromVersion;
      this.fromVersionSet = true;
    }

    @JsonProperty("toVersion")
    public void setToVersion(int toVersion) {
      this.toVersion = toVersion;
      this.toVersionSet = true;
    }

    @Override
    public int getFromVersion() { throw new UnsupportedOperationException(); }

    @Override
    public int getToVersion() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableNodeConfigMigration fromJson(JsonDelegate json) {
    ImmutableNodeConfigMigration.Builder builder = ImmutableNodeConfigMigration.builder();
    if (json.fromVersionSet) {
      builder.setFromVersion(json.fromVersion);
    }
    if (json.toVersionSet) {
      builder.setToVersion(json.toVersion);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link NodeConfigMigration} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable NodeConfigMigration instance
   */
  public static ImmutableNodeConfigMigration copyOf(NodeConfigMigration instance) {
    if (instance instanceof ImmutableNodeConfigMigration) {
      return (ImmutableNodeConfigMigration) instance;
    }
    return ImmutableNodeConfigMigration.builder()
        .fromInstance(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableNodeConfigMigration ImmutableNodeConfigMigration}.
   * <pre>
   * ImmutableNodeConfigMigration.builder()
   *    .setFromVersion(int) // required {@link NodeConfigMigration#getFromVersion() fromVersion}
   *    .setToVersion(int) // required {@link NodeConfigMigration#getToVersion() toVersion}
   *    .build();
   * </pre>
   * @return A new ImmutableNodeConfigMigration builder
   */
  public static ImmutableNodeConfigMigration.Builder builder() {
    return new ImmutableNodeConfigMigration.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableNodeConfigMigration ImmutableNodeConfigMigration}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "Migration", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements NodeConfigMigration.Builder {
    private static final long INIT_BIT_FROM_VERSION = 0x1L;
    private static final long INIT_BIT_TO_VERSION = 0x2L;
    private long initBits = 0x3L;

    private int fromVersion;
    private int toVersion;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code NodeConfigMigration} instance. Regular attribute values
     * will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableNodeConfigMigration.Builder fromInstance(NodeConfigMigration instance) {
      Objects.requireNonNull(instance, "instance");
      setFromVersion(instance.getFromVersion());
      setToVersion(instance.getToVersion());
      return (ImmutableNodeConfigMigration.Builder) this;
    }

    /**
     * Initializes the value for the {@link NodeConfigMigration#getFromVersion() fromVersion} attribute.
     * <p><em>If not set, this attribute must be present prior to invoking {@link #build()}.</em>
     * @param fromVersion The value for fromVersion 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("fromVersion")
    @CanIgnoreReturnValue 
    public final ImmutableNodeConfigMigration.Builder setFromVersion(int fromVersion) {
      this.fromVersion = fromVersion;
      initBits &= ~INIT_BIT_FROM_VERSION;
      return (ImmutableNodeConfigMigration.Builder) this;
    }

    /**
     * Initializes the value for the {@link NodeConfigMigration#getToVersion() toVersion} attribute.
     * <p><em>If not set, this attribute must be present prior to invoking {@link #build()}.</em>
     * @param toVersion The value for toVersion 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("toVersion")
    @CanIgnoreReturnValue 
    public final ImmutableNodeConfigMigration.Builder setToVersion(int toVersion) {
      this.toVersion = toVersion;
      initBits &= ~INIT_BIT_TO_VERSION;
      return (ImmutableNodeConfigMigration.Builder) this;
    }

    /**
     * Clears the value of all attributes of this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public ImmutableNodeConfigMigration.Builder clear() {
      initBits = 0x3L;
      fromVersion = 0;
      toVersion = 0;
      return (ImmutableNodeConfigMigration.Builder) this;
    }

    /**
     * Builds a new {@link ImmutableNodeConfigMigration ImmutableNodeConfigMigration}.
     * @return An immutable instance of Migration
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableNodeConfigMigration build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableNodeConfigMigration( fromVersion, toVersion);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_FROM_VERSION) != 0) attributes.add("fromVersion");
      if ((initBits & INIT_BIT_TO_VERSION) != 0) attributes.add("toVersion");
      return "Cannot build Migration, some of required attributes are not set " + attributes;
    }

    @Override
    public Buildable buildValue() {
      return build();
    }
  }
}
