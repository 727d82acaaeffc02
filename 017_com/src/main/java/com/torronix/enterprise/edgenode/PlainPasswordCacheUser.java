package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.buildcache.node.config.file.model.model.NodeCacheUser_1;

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

@Generated(from = "NodeCacheUser_1", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@ParametersAreNonnullByDefault
@CheckReturnValue
public final class PlainPasswordCacheUser implements NodeCacheUser_1 {
  private final AccessLevel level;
  private final String username;
  private final String password;
  private final @Nullable String note;

  PlainPasswordCacheUser(
      AccessLevel level,
      String username,
      String password,
      @Nullable String note) {
    this.level = level;
    this.username = username;
    this.password = password;
    this.note = note;
  }

  @JsonProperty(value = "level", required = true)
  @Override
  public AccessLevel getLevel() {
    return level;
  }

  /**
   * {@inheritDoc}
   */
  @JsonProperty(value = "username", required = true)
  @Override
  public String getUsername() {
    return username;
  }

  /**
   * Password
   */
  @JsonProperty(value = "password", required = true)
  @Override
  public String getPassword() {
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
   * Copy the current immutable object by setting a value for the {@link NodeCacheUser_1#getLevel() level} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for level
   * @return A modified copy of the {@code this} object
   */
  public final PlainPasswordCacheUser withLevel(AccessLevel value) {
    AccessLevel newValue = Objects.requireNonNull(value, "level");
    if (this.level == newValue) return this;
    return new PlainPasswordCacheUser(newValue, this.username, this.password, this.note);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeCacheUser_1#getUsername() username} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for username
   * @return A modified copy of the {@code this} object
   */
  public final PlainPasswordCacheUser withUsername(String value) {
    String newValue = Objects.requireNonNull(value, "username");
    if (this.username.equals(newValue)) return this;
    return new PlainPasswordCacheUser(this.level, newValue, this.password, this.note);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeCacheUser_1#getPassword() password} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for password
   * @return A modified copy of the {@code this} object
   */
  public final PlainPasswordCacheUser withPassword(String value) {
    String newValue = Objects.requireNonNull(value, "password");
    if (this.password.equals(newValue)) return this;
    return new PlainPasswordCacheUser(this.level, this.username, newValue, this.note);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link NodeCacheUser_1#getNote() note} attribute.
   * @param value The value for note
   * @return A modified copy of {@code this} object
   */
  public final PlainPasswordCacheUser withNote(String value) {
    @Nullable String newValue = Objects.requireNonNull(value, "note");
    if (Objects.equals(this.note, newValue)) return this;
    return new PlainPasswordCacheUser(this.level, this.username, this.password, newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link NodeCacheUser_1#getNote() note} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for note
   * @return A modified copy of {@code this} object
   */
  public final PlainPasswordCacheUser withNote(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.note, value)) return this;
    return new PlainPasswordCacheUser(this.level, this.username, this.password, value);
  }

  /**
   * This instance is equal to all instances of {@code PlainPasswordCacheUser} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PlainPasswordCacheUser
        && equalTo((PlainPasswordCacheUser) another);
  }

  private boolean equalTo(PlainPasswordCacheUser another) {
    return this.level.equals(another.level)
        && this.username.equals(another.username)
        && this.password.equals(another.password)
        && Objects.equals(this.note, another.note);
  }

  /**
   * Computes a hash code from attributes: {@code level}, {@code username}, {@code password}, {@code note}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + this.level.hashCode();
    h += (h << 5) + this.username.hashCode();
    h += (h << 5) + this.password.hashCode();
    h += (h << 5) + Objects.hashCode(this.note);
    return h;
  }

  /**
   * Prints the immutable value {@code NodeCacheUser_1} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("NodeCacheUser_1")
        .omitNullValues()
        .add("level", this.level)
        .add("username", this.username)
        .add("password", "****")
        .add("note", this.note)
        .toString();
  }

  /**
   * Json representation of the {@code NodeCacheUser_1}.
   */
  @Generated(from = "NodeCacheUser_1", generator = "Immutables")
  @Deprecated
  @JsonDeserialize
  static final class JsonBean implements NodeCacheUser_1 {
    @JsonIgnore @Nullable AccessLevel level;
    @JsonIgnore @Nullable String username;
    @JsonIgnore @Nullable String password;
    @JsonIgnore @Nullable Optional<String> note = Optional.empty();

    @JsonProperty(value = "level", required = true)
    public void setLevel(AccessLevel level) {
      this.level = level;
    }

    @JsonProperty(value = "username", required = true)
    public void setUsername(String username) {
      this.username = username;
    }

    @JsonProperty(value = "password", required = true)
    public void setPassword(String password) {
      this.password = password;
    }

    @JsonProperty(value = "note")
    public void setNote(Optional<String> note) {
      this.note = note;
    }

    @Override
    public AccessLevel getLevel() { throw new UnsupportedOperationException(); }

    @Override
    public String getUsername() { throw new UnsupportedOperationException(); }

    @Override
    public String getPassword() { throw new UnsupportedOperationException(); }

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
  static PlainPasswordCacheUser fromJson(JsonBean json) {
    Builder builder = PlainPasswordCacheUser.builder();
    if (json.level != null) {
      builder.level(json.level);
    }
    if (json.username != null) {
      builder.username(json.username);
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
   * Creates an immutable copy of a {@link NodeCacheUser_1} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable NodeCacheUser_1 instance
   */
  public static PlainPasswordCacheUser from(NodeCacheUser_1 instance) {
    if (instance instanceof PlainPasswordCacheUser) {
      return (PlainPasswordCacheUser) instance;
    }
    return builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link PlainPasswordCacheUser PlainPasswordCacheUser}.
   * <pre>
   * PlainPasswordCacheUser.builder()
   *    .level(com.torronix.enterprise.edgenode.AccessLevel) // required {@link NodeCacheUser_1#getLevel() level}
   *    .username(String) // required {@link NodeCacheUser_1#getUsername() username}
   *    .password(String) // required {@link NodeCacheUser_1#getPassword() password}
   *    .note(String) // optional {@link NodeCacheUser_1#getNote() note}
   *    .build();
   * </pre>
   * @return A new PlainPasswordCacheUser builder
   */
  public static PlainPasswordCacheUser.Builder builder() {
    return new PlainPasswordCacheUser.Builder();
  }

  /**
   * Builds instances of type {@link PlainPasswordCacheUser PlainPasswordCacheUser}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "NodeCacheUser_1", generator = "Immutables")
  public static final class Builder implements NodeCacheUser_1.Builder {
    private static final long LEVEL_BIT = 0x1L;
    private static final long USERNAME_BIT = 0x2L;
    private static final long PASSWORD_BIT = 0x4L;
    private long initBits = 0x7L;

    private @Nullable AccessLevel level;
    private @Nullable String username;
    private @Nullable String password;
    private @Nullable String note;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code NodeCacheUser_1} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(NodeCacheUser_1 instance) {
      Objects.requireNonNull(instance, "instance");
      level(instance.getLevel());
      username(instance.getUsername());
      password(instance.getPassword());
      Optional<String> noteOptional = instance.getNote();
      if (noteOptional.isPresent()) {
        note(noteOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link NodeCacheUser_1#getLevel() level} attribute.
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
     * Initializes the value for the {@link NodeCacheUser_1#getUsername() username} attribute.
     * @param username The value for username 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "username", required = true)
    @CanIgnoreReturnValue 
    public final Builder username(String username) {
      this.username = Objects.requireNonNull(username, "username");
      initBits &= ~USERNAME_BIT;
      return this;
    }

    /**
     * Initializes the value for the {@link NodeCacheUser_1#getPassword() password} attribute.
     * @param password The value for password 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "password", required = true)
    @CanIgnoreReturnValue 
    public final Builder password(String password) {
      this.password = Objects.requireNonNull(password, "password");
      initBits &= ~PASSWORD_BIT;
      return this;
    }

    /**
     * Initializes the optional value {@link NodeCacheUser_1#getNote() note} to note.
     * @param note The value for note
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder note(String note) {
      this.note = Objects.requireNonNull(note, "note");
      return this;
    }

    /**
     * Initializes the optional value {@link NodeCacheUser_1#getNote() note} to note.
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
      initBits = 0x7L;
      level = null;
      username = null;
      password = null;
      note = null;
      return this;
    }

    /**
     * Builds a new {@link PlainPasswordCacheUser PlainPasswordCacheUser}.
     * @return An immutable instance of NodeCacheUser_1
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public PlainPasswordCacheUser build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new PlainPasswordCacheUser(level, username, password, note);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & LEVEL_BIT) != 0) attributes.add("level");
      if ((initBits & USERNAME_BIT) != 0) attributes.add("username");
      if ((initBits & PASSWORD_BIT) != 0) attributes.add("password");
      return "Cannot build NodeCacheUser_1, some of required attributes are not set " + attributes;
    }

    public BuildableValue buildValue() {
      return build();
    }
  }
}
