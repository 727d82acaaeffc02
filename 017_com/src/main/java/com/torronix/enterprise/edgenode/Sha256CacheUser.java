package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.buildcache.node.config.file.model.model.NodeCacheUser_3;
import com.torronix.buildcache.node.config.file.model.model.Sha256HashedSecretString;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "NodeCacheUser_3", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@ParametersAreNonnullByDefault
@CheckReturnValue
public final class Sha256CacheUser implements NodeCacheUser_3 {
  private final AccessLevel level;
  private final Sha256HashedSecretString password;
  private final @Nullable String note;

  Sha256CacheUser(
      AccessLevel level,
      Sha256HashedSecretString password,
      @Nullable String note) {
    this.level = level;
    this.password = password;
    this.note = note;
  }

  @JsonProperty(value = "level", required = true)
  @Override
  public AccessLevel getLevel() {
    return level;
  }

  /**
   * hashed password
   */
  @JsonProperty(value = "password", required = true)
  @Override
  public Sha256HashedSecretString getPassword() {
    return password;
  }

  /**
   * Note about user
   */
  @JsonProperty(value = "note")
  @Override
  public Optional<String> getNote() {
    return Optional.ofNullable(note);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeCacheUser_3#getLevel() level} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for level
   * @return A modified copy of the {@code this} object
   */
  public final Sha256CacheUser withLevel(AccessLevel value) {
    AccessLevel newValue = Objects.requireNonNull(value, "level");
    if (this.level == newValue) return this;
    return new Sha256CacheUser(newValue, this.password, this.note);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeCacheUser_3#getPassword() password} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for password
   * @return A modified copy of the {@code this} object
   */
  public final Sha256CacheUser withPassword(Sha256HashedSecretString value) {
    if (this.password == value) return this;
    Sha256HashedSecretString newValue = Objects.requireNonNull(value, "password");
    return new Sha256CacheUser(this.level, newValue, this.note);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link NodeCacheUser_3#getNote() note} attribute.
   * @param value The value for note
   * @return A modified copy of {@code this} object
   */
  public final Sha256CacheUser withNote(String value) {
    @Nullable String newValue = Objects.requireNonNull(value, "note");
    if (Objects.equals(this.note, newValue)) return this;
    return new Sha256CacheUser(this.level, this.password, newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link NodeCacheUser_3#getNote() note} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for note
   * @return A modified copy of {@code this} object
   */
  public final Sha256CacheUser withNote(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.note, value)) return this;
    return new Sha256CacheUser(this.level, this.password, value);
  }

  /**
   * This instance is equal to all instances of {@code Sha256CacheUser} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof Sha256CacheUser
        && equalTo((Sha256CacheUser) another);
  }

  private boolean equalTo(Sha256CacheUser another) {
    return this.level.equals(another.level)
        && this.password.equals(another.password)
        && Objects.equals(this.note, another.note);
  }

  /**
   * Computes a hash code from attributes: {@code level}, {@code password}, {@code note}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + this.level.hashCode();
    h += (h << 5) + this.password.hashCode();
    h += (h << 5) + Objects.hashCode(this.note);
    return h;
  }

  /**
   * Prints the immutable value {@code NodeCacheUser_3} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("NodeCacheUser_3")
        .omitNullValues()
        .add("level", this.level)
        .add("password", this.password)
        .add("note", this.note)
        .toString();
  }

  /**
   * Json representation of the {@code NodeCacheUser_3}.
   */
  @Generated(from = "NodeCacheUser_3", generator = "Immutables")
  @Deprecated
  @JsonDeserialize
  static final class JsonBean implements NodeCacheUser_3 {
    @JsonIgnore @Nullable AccessLevel level;
    @JsonIgnore @Nullable Sha256HashedSecretString password;
    @JsonIgnore @Nullable Optional<String> note = Optional.empty();

    @JsonProperty(value = "level", required = true)
    public void setLevel(AccessLevel level) {
      this.level = level;
    }

    @JsonProperty(value = "password", required = true)
    public void setPassword(Sha256HashedSecretString password) {
      this.password = password;
    }

    @JsonProperty(value = "note")
    public void setNote(Optional<String> note) {
      this.note = note;
    }

    @Override
    public AccessLevel getLevel() { throw new UnsupportedOperationException(); }

    @Override
    public Sha256HashedSecretString getPassword() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<String> getNote() { throw new UnsupportedOperationException(); }
  }

  /**
   * Construct the immutable value from json representation
   * @param json holder of json bound values
   * @return normalized value
   */
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static Sha256CacheUser fromJson(JsonBean json) {
    Builder builder = Sha256CacheUser.builder();
    if (json.level != null) {
      builder.level(json.level);
    }
    if (json.password != null) {
      builder.password(json.password);
    }
    if (json.note != null) {
      builder.note(json.note);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link NodeCacheUser_3} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable NodeCacheUser_3 instance
   */
  public static Sha256CacheUser from(NodeCacheUser_3 instance) {
    if (instance instanceof Sha256CacheUser) {
      return (Sha256CacheUser) instance;
    }
    return builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link Sha256CacheUser Sha256CacheUser}.
   * <pre>
   * Sha256CacheUser.builder()
   *    .level(com.torronix.enterprise.edgenode.AccessLevel) // required {@link NodeCacheUser_3#getLevel() level}
   *    .password(com.torronix.buildcache.node.config.file.model.model.Sha256HashedSecretString) // required {@link NodeCacheUser_3#getPassword() password}
   *    .note(String) // optional {@link NodeCacheUser_3#getNote() note}
   *    .build();
   * </pre>
   * @return A new Sha256CacheUser builder
   */
  public static Sha256CacheUser.Builder builder() {
    return new Sha256CacheUser.Builder();
  }

  /**
   * Builds instances of type {@link Sha256CacheUser Sha256CacheUser}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "NodeCacheUser_3", generator = "Immutables")
  public static final class Builder implements NodeCacheUser_3.Builder {
    private static final long LEVEL_BIT = 0x1L;
    private static final long PASSWORD_BIT = 0x2L;
    private long initBits = 0x3L;

    private @Nullable AccessLevel level;
    private @Nullable Sha256HashedSecretString password;
    private @Nullable String note;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code NodeCacheUser_3} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(NodeCacheUser_3 instance) {
      Objects.requireNonNull(instance, "instance");
      level(instance.getLevel());
      password(instance.getPassword());
      Optional<String> noteOptional = instance.getNote();
      if (noteOptional.isPresent()) {
        note(noteOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link NodeCacheUser_3#getLevel() level} attribute.
     * @param level The value for level 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "level", required = true)
    @CanIgnoreReturnValue 
    public final Builder level(AccessLevel level) {
      this.level = Objects.requireNonNull(level, "level");
      initBits &= ~LEVEL_BIT;
      return this;
    }

    /**
     * Initializes the value for the {@link NodeCacheUser_3#getPassword() password} attribute.
     * @param password The value for password 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "password", required = true)
    @CanIgnoreReturnValue 
    public final Builder password(Sha256HashedSecretString password) {
      this.password = Objects.requireNonNull(password, "password");
      initBits &= ~PASSWORD_BIT;
      return this;
    }

    /**
     * Initializes the optional value {@link NodeCacheUser_3#getNote() note} to note.
     * @param note The value for note
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder note(String note) {
      this.note = Objects.requireNonNull(note, "note");
      return this;
    }

    /**
     * Initializes the optional value {@link NodeCacheUser_3#getNote() note} to note.
     * @param optional A value for note
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "note")
    @CanIgnoreReturnValue 
    public final Builder note(Optional<String> optional) {
      this.note = optional.orElse(null);
      return this;
    }

    /**
     * Clears the instance state.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public Builder clear() {
      initBits = 0x3L;
      level = null;
      password = null;
      note = null;
      return this;
    }

    /**
     * Builds a new {@link Sha256CacheUser Sha256CacheUser}.
     * @return An immutable instance of NodeCacheUser_3
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public Sha256CacheUser build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new Sha256CacheUser(level, password, note);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & LEVEL_BIT) != 0) attributes.add("level");
      if ((initBits & PASSWORD_BIT) != 0) attributes.add("password");
      return "Cannot build NodeCacheUser_3, some of required attributes are not set " + attributes;
    }

    public BuildableValue buildValue() {
      return build();
    }
  }
}
