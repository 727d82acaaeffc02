package com.torronix.buildcache.node.config.file.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "NodeCacheUser_3", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class CacheUserCredentials implements com.torronix.buildcache.node.config.file.model.model.NodeCacheUser_3 {
  private final com.torronix.buildcache.node.config.file.model.model.AccessMode level;
  private final com.torronix.buildcache.node.config.file.model.model.Sha256HashedSecretString password;
  private final @Nullable String note;

  private CacheUserCredentials(
      com.torronix.buildcache.node.config.file.model.model.AccessMode level,
      com.torronix.buildcache.node.config.file.model.model.Sha256HashedSecretString password,
      @Nullable String note) {
    this.level = level;
    this.password = password;
    this.note = note;
  }

  /**
   * @return The value of the {@code level} attribute
   */
  @JsonProperty("level")
  @Override
  public com.torronix.buildcache.node.config.file.model.model.AccessMode getLevel() {
    return level;
  }

  /**
   * @return The value of the {@code password} attribute
   */
  @JsonProperty("password")
  @Override
  public com.torronix.buildcache.node.config.file.model.model.Sha256HashedSecretString getPassword() {
    return password;
  }

  /**
   * @return The value of the {@code note} attribute
   */
  @JsonProperty("note")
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
  public final CacheUserCredentials withLevel(com.torronix.buildcache.node.config.file.model.model.AccessMode value) {
    com.torronix.buildcache.node.config.file.model.model.AccessMode newValue = Objects.requireNonNull(value, "level");
    if (this.level == newValue) return this;
    return new CacheUserCredentials(newValue, this.password, this.note);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeCacheUser_3#getPassword() password} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for password
   * @return A modified copy of the {@code this} object
   */
  public final CacheUserCredentials withPassword(com.torronix.buildcache.node.config.file.model.model.Sha256HashedSecretString value) {
    if (this.password == value) return this;
    com.torronix.buildcache.node.config.file.model.model.Sha256HashedSecretString newValue = Objects.requireNonNull(value, "password");
    return new CacheUserCredentials(this.level, newValue, this.note);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link NodeCacheUser_3#getNote() note} attribute.
   * @param value The value for note
   * @return A modified copy of {@code this} object
   */
  public final CacheUserCredentials withNote(String value) {
    String newValue = Objects.requireNonNull(value, "note");
    if (Objects.equals(this.note, newValue)) return this;
    return new CacheUserCredentials(this.level, this.password, newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link NodeCacheUser_3#getNote() note} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for note, may be {@code null}
   * @return A modified copy of {@code this} object
   */
  public final CacheUserCredentials withNoteOptional(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.note, value)) return this;
    return new CacheUserCredentials(this.level, this.password, value);
  }

  /**
   * This instance is equal to all instances of {@code CacheUserCredentials} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof CacheUserCredentials
        && equalTo(0, (CacheUserCredentials) another);
  }

  private boolean equalTo(int synthetic, CacheUserCredentials another) {
    return level.equals(another.level)
        && password.equals(another.password)
        && Objects.equals(note, another.note);
  }

  /**
   * Computes a hash code from attributes: {@code level}, {@code password}, {@code note}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + level.hashCode();
    h += (h << 5) + password.hashCode();
    h += (h << 5) + Objects.hashCode(note);
    return h;
  }

  /**
   * Prints the immutable value {@code CacheUserCredentials} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("NodeCacheUser_3")
        .omitNullValues()
        .add("level", level)
        .add("password", password)
        .add("note", note)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em> binding
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "NodeCacheUser_3", generator = "Immutables")
  static final class Json implements NodeCacheUser_3 {
    @Nullable com.torronix.buildcache.node.config.file.model.model.AccessMode level;
    @Nullable com.torronix.buildcache.node.config.file.model.model.Sha256HashedSecretString password;
    @Nullable Optional<String> note = Optional.empty();
    @JsonProperty("level")
    public void setLevel(com.torronix.buildcache.node.config.file.model.model.AccessMode level) {
      this.level = level;
    }
    @JsonProperty("password")
    public void setPassword(com.torronix.buildcache.node.config.file.model.model.Sha256HashedSecretString password) {
      this.password = password;
    }
    @JsonProperty("note")
    public void setNote(Optional<String> note) {
      this.note = note;
    }
    @Override
    public AccessMode getLevel() { throw new UnsupportedOperationException(); }
    @Override
    public Sha256HashedSecretString getPassword() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<String> getNote() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em> binding
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static CacheUserCredentials fromJson(Json json) {
    CacheUserCredentials.Builder builder = CacheUserCredentials.builder();
    if (json.level != null) {
      builder.level(json.level);
    }
    if (json.password != null) {
      builder.password(json.password);
    }
    if (json.note != null) {
      builder.noteOptional(json.note);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link NodeCacheUser_3} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CacheUserCredentials instance
   */
  public static CacheUserCredentials from(com.torronix.buildcache.node.config.file.model.model.NodeCacheUser_3 instance) {
    if (instance instanceof CacheUserCredentials) {
      return (CacheUserCredentials) instance;
    }
    return CacheUserCredentials.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link CacheUserCredentials CacheUserCredentials}.
   * <pre>
   * CacheUserCredentials.builder()
   *    .level(com.torronix.buildcache.node.config.file.model.model.AccessMode) // required {@link NodeCacheUser_3#getLevel() level}
   *    .password(com.torronix.buildcache.node.config.file.model.model.Sha256HashedSecretString) // required {@link NodeCacheUser_3#getPassword() password}
   *    .note(String) // optional {@link NodeCacheUser_3#getNote() note}
   *    .build();
   * </pre>
   * @return A new CacheUserCredentials builder
   */
  public static CacheUserCredentials.Builder builder() {
    return new CacheUserCredentials.Builder();
  }

  /**
   * Builds instances of type {@link CacheUserCredentials CacheUserCredentials}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "NodeCacheUser_3", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements com.torronix.buildcache.node.config.file.model.model.NodeCacheUser_3.Builder {
    private static final long INIT_BIT_LEVEL = 0x1L;
    private static final long INIT_BIT_PASSWORD = 0x2L;
    private long initBits = 0x3L;

    private @Nullable com.torronix.buildcache.node.config.file.model.model.AccessMode level;
    private @Nullable com.torronix.buildcache.node.config.file.model.model.Sha256HashedSecretString password;
    private @Nullable String note;

    private Builder() {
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
    public final Builder from(com.torronix.buildcache.node.config.file.model.model.NodeCacheUser_3 instance) {
      Objects.requireNonNull(instance, "instance");
      level(instance.getLevel());
      password(instance.getPassword());
      Optional<String> noteOptional = instance.getNote();
      if (noteOptional.isPresent()) {
        noteOptional(noteOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link NodeCacheUser_3#getLevel() level} attribute.
     * @param level The value for level 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("level")
    @CanIgnoreReturnValue 
    public final Builder level(com.torronix.buildcache.node.config.file.model.model.AccessMode level) {
      this.level = Objects.requireNonNull(level, "level");
      initBits &= ~INIT_BIT_LEVEL;
      return this;
    }

    /**
     * Initializes the value for the {@link NodeCacheUser_3#getPassword() password} attribute.
     * @param password The value for password 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("password")
    @CanIgnoreReturnValue 
    public final Builder password(com.torronix.buildcache.node.config.file.model.model.Sha256HashedSecretString password) {
      this.password = Objects.requireNonNull(password, "password");
      initBits &= ~INIT_BIT_PASSWORD;
      return this;
    }

    /**
     * Initializes the optional value {@link NodeCacheUser_3#getNote() note} to note.
     * @param note The value for note
     * @return {@code this} builder for use in a chained invocation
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
    @JsonProperty("note")
    @CanIgnoreReturnValue 
    public final Builder noteOptional(Optional<String> optional) {
      this.note = optional.orElse(null);
      return this;
    }

    /**
     * Clears the contents of the builder. The resulting state of the builder is equivalent to a newly created builder.
     * Any previously set attributes on the builder are discarded.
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
     * Builds a new {@link CacheUserCredentials CacheUserCredentials}.
     * @return An immutable {@code CacheUserCredentials} instance
     */
    public CacheUserCredentials build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new CacheUserCredentials(level, password, note);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_LEVEL) != 0) attributes.add("level");
      if ((initBits & INIT_BIT_PASSWORD) != 0) attributes.add("password");
      return "Cannot build NodeCacheUser_3, some of required attributes are not set " + attributes;
    }

    @Override
    public Buildable buildable() {
      return build();
    }

  }
}
