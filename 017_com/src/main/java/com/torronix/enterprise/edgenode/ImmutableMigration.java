package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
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

import org.immutables.value.Generated;

@Generated(from = "Migration", generator = "Immutables")
@SuppressWarnings({"all", "generaljavatypevariable"})
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
public final class ImmutableMigration implements Migration {
  private final int fromVersion;
  private final int toVersion;

  ImmutableMigration(int fromVersion, int toVersion) {
    this.fromVersion = fromVersion;
    this.toVersion = toVersion;
  }

  /**
   * @return The value of the {@code fromVersion} attribute
   */
  @JsonProperty(value = "fromVersion", required = true)
  @Override
  public int fromVersion() {
    return fromVersion;
  }

  /**
   * @return The value of the {@code toVersion} attribute
   */
  @JsonProperty(value = "toVersion", required = true)
  @Override
  public int toVersion() {
    return toVersion;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Migration#fromVersion() fromVersion} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for fromVersion
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMigration withFromVersion(int value) {
    if (this.fromVersion == value) return this;
    return new ImmutableMigration(value, this.toVersion);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Migration#toVersion() toVersion} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for toVersion
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMigration withToVersion(int value) {
    if (this.toVersion == value) return this;
    return new ImmutableMigration(this.fromVersion, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableMigration} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableMigration
        && isEqualTo((ImmutableMigration) another);
  }

  private boolean isEqualTo(ImmutableMigration another) {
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

  @Deprecated
  @JsonDeserialize
  @Generated(from = "Migration", generator = "Immutables")
  static final class MigrationJson implements Migration {
    @JsonIgnore int fromVersion;
    @JsonIgnore boolean fromVersionSet;
    @JsonIgnore int toVersion;
    @JsonIgnore boolean toVersionSet;

    MigrationJson() {
    }

    @JsonProperty(value = "fromVersion", required = true)
    public void setFromVersion(int fromVersion) {
      this.fromVersion = fromVersion;
      this.fromVersionSet = true;
    }

    @JsonProperty(value = "toVersion", required = true)
    public void setToVersion(int toVersion) {
      this.toVersion = toVersion;
      this.toVersionSet = true;
    }

    @Override
    public int fromVersion() { throw new UnsupportedOperationException(); }

    @Override
    public int toVersion() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(
      mode = JsonCreator.Mode.DELEGATING
  )
  static ImmutableMigration fromJson(MigrationJson json) {
    ImmutableMigration.ImmutableMigrationBuilder builder = ImmutableMigration.builder();
    if (json.fromVersionSet) {
      builder.fromVersion(json.fromVersion);
    }
    if (json.toVersionSet) {
      builder.toVersion(json.toVersion);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link Migration} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Migration instance
   */
  public static ImmutableMigration copyOf(Migration instance) {
    if (instance instanceof ImmutableMigration) {
      return (ImmutableMigration) instance;
    }
    return ImmutableMigration.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableMigration ImmutableMigration}.
   * <pre>
   * ImmutableMigration.builder()
   *    .fromVersion(int) // required {@link Migration#fromVersion() fromVersion}
   *    .toVersion(int) // required {@link Migration#toVersion() toVersion}
   *    .build();
   * </pre>
   * @return A new ImmutableMigration builder
   */
  public static ImmutableMigration.ImmutableMigrationBuilder builder() {
    return new ImmutableMigration.ImmutableMigrationBuilder();
  }

  public static final class ImmutableMigrationBuilder implements Migration.MigrationBuilder {
    private static final long INIT_BIT_FROM_VERSION = 0x1L;
    private static final long INIT_BIT_TO_VERSION = 0x2L;
    private long initBits = 0x3L;

    private int fromVersion;
    private int toVersion;

    ImmutableMigrationBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Migration} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableMigration.ImmutableMigrationBuilder from(Migration instance) {
      Objects.requireNonNull(instance, "instance");
      fromVersion(instance.fromVersion());
      toVersion(instance.toVersion());
      return this;
    }

    /**
     * Initializes the value for the {@link Migration#fromVersion() fromVersion} attribute.
     * @param fromVersion The value for fromVersion 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "fromVersion", required = true)
    @CanIgnoreReturnValue 
    public final ImmutableMigration.ImmutableMigrationBuilder fromVersion(int fromVersion) {
      this.fromVersion = fromVersion;
      initBits &= ~INIT_BIT_FROM_VERSION;
      return this;
    }

    /**
     * Initializes the value for the {@link Migration#toVersion() toVersion} attribute.
     * @param toVersion The value for toVersion 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "toVersion", required = true)
    @CanIgnoreReturnValue 
    public final ImmutableMigration.ImmutableMigrationBuilder toVersion(int toVersion) {
      this.toVersion = toVersion;
      initBits &= ~INIT_BIT_TO_VERSION;
      return this;
    }

    /**
     * Clears required attributes which has no defaults.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public ImmutableMigration.ImmutableMigrationBuilder clear() {
      initBits = 0x3L;
      fromVersion = 0;
      toVersion = 0;
      return this;
    }

    /**
     * Builds a new {@link ImmutableMigration ImmutableMigration}.
     * @return An immutable instance of Migration
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableMigration build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableMigration(fromVersion, toVersion);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_FROM_VERSION) != 0) attributes.add("fromVersion");
      if ((initBits & INIT_BIT_TO_VERSION) != 0) attributes.add("toVersion");
      return "Cannot build Migration, some of required attributes are not set " + attributes;
    }

    public BuildableValue build4() {
      return build();
    }
  }
}
