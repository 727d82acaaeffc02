package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.buildcache.node.config.file.model.model.CryptographicHashedValue;
import com.torronix.buildcache.node.config.file.model.model.NodeCacheUser_2;
import com.torronix.enterprise.edgenode.HashedSecret.HashedSecretBuilder;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "NodeCacheUser_2", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@ParametersAreNonnullByDefault
@CheckReturnValue
public final class HashedPasswordCacheUser implements NodeCacheUser_2 {
  private final AccessLevel level;
  private final String username;
  private final HashedSecret password;
  private final @Nullable String note;

  HashedPasswordCacheUser(
      AccessLevel level,
      String username,
      HashedSecret password,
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
   * Hashed password
   */
  @JsonIgnore
  public HashedSecret getHashedPassword() {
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
   * Copy the current immutable object by setting a value for the {@link NodeCacheUser_2#getLevel() level} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for level
   * @return A modified copy of the {@code this} object
   */
  public final HashedPasswordCacheUser withLevel(AccessLevel value) {
    AccessLevel newValue = Objects.requireNonNull(value, "level");
    if (this.level == newValue) return this;
    return new HashedPasswordCacheUser(newValue, this.username, this.password, this.note);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeCacheUser_2#getUsername() username} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for username
   * @return A modified copy of the {@code this} object
   */
  public final HashedPasswordCacheUser withUsername(String value) {
    String newValue = Objects.requireNonNull(value, "username");
    if (this.username.equals(newValue)) return this;
    return new HashedPasswordCacheUser(this.level, newValue, this.password, this.note);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeCacheUser_2#getPassword() password} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for password
   * @return A modified copy of the {@code this} object
   */
  public final HashedPasswordCacheUser withPassword(CryptographicHashedValue value) {
    if (this.password == value) return this;
    HashedSecret newValue = HashedSecret.builder().from(value).build();
    return new HashedPasswordCacheUser(this.level, this.username, newValue, this.note);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link NodeCacheUser_2#getNote() note} attribute.
   * @param value The value for note
   * @return A modified copy of {@code this} object
   */
  public final HashedPasswordCacheUser withNote(String value) {
    @Nullable String newValue = Objects.requireNonNull(value, "note");
    if (Objects.equals(this.note, newValue)) return this;
    return new HashedPasswordCacheUser(this.level, this.username, this.password, newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link NodeCacheUser_2#getNote() note} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for note
   * @return A modified copy of {@code this} object
   */
  public final HashedPasswordCacheUser withNote(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.note, value)) return this;
    return new HashedPasswordCacheUser(this.level, this.username, this.password, value);
  }

  /**
   * This instance is equal to all instances of {@code HashedPasswordCacheUser} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof HashedPasswordCacheUser
        && equalTo((HashedPasswordCacheUser) another);
  }

  private boolean equalTo(HashedPasswordCacheUser another) {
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
   * Prints the immutable value {@code NodeCacheUser_2} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("NodeCacheUser_2")
        .omitNullValues()
        .add("level", this.level)
        .add("username", this.username)
        .add("password", this.password)
        .add("note", this.note)
        .toString();
  }

  /**
   * Construct the immutable value from json representation
   * @param json holder of json bound values
   * @return normalized value
   */
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static HashedPasswordCacheUser fromJson(JsonBean json) {
    Builder builder = HashedPasswordCacheUser.builder();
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
   * Creates an immutable copy of a {@link NodeCacheUser_2} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable NodeCacheUser_2 instance
   */
  public static HashedPasswordCacheUser from(NodeCacheUser_2 instance) {
    if (instance instanceof HashedPasswordCacheUser) {
      return (HashedPasswordCacheUser) instance;
    }
    return builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link HashedPasswordCacheUser HashedPasswordCacheUser}.
   * <pre>
   * HashedPasswordCacheUser.builder()
   *    .level(com.torronix.enterprise.edgenode.AccessLevel) // required {@link NodeCacheUser_2#getLevel() level}
   *    .username(String) // required {@link NodeCacheUser_2#getUsername() username}
   *    .password(CryptographicHashedValue) // required {@link NodeCacheUser_2#getPassword() password}
   *    .note(String) // optional {@link NodeCacheUser_2#getNote() note}
   *    .build();
   * </pre>
   * @return A new HashedPasswordCacheUser builder
   */
  public static HashedPasswordCacheUser.Builder builder() {
    return new HashedPasswordCacheUser.Builder();
  }

  private static @Nullable HashedSecret buildPassword(@Nullable HashedSecretBuilder builder) {return builder == null ? null : builder.build();}
  private static @Nullable HashedSecret hashPassword(@Nullable final CryptographicHashedValue value) {return value == null ? null : HashedSecret.builder().from(value).build();}
  private static @Nullable HashedSecretBuilder toPasswordBuilder(@Nullable final CryptographicHashedValue value) {return value == null ? null : HashedSecret.builder().from(value);}

  @JsonProperty(value = "password", required = true)
  @Override
  public CryptographicHashedValue getPassword() {
    return getHashedPassword();
  }

  /**
   * Json representation of the {@code NodeCacheUser_2}.
   */
  @Generated(from = "NodeCacheUser_2", generator = "Immutables")
  @Deprecated
  @JsonDeserialize
  static final class JsonBean implements NodeCacheUser_2 {
    @JsonIgnore @Nullable AccessLevel level;
    @JsonIgnore @Nullable String username;
    @JsonIgnore @Nullable CryptographicHashedValue password;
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
    public void setPassword(CryptographicHashedValue password) {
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
    public CryptographicHashedValue getPassword() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<String> getNote() { throw new UnsupportedOperationException(); }
  }

  /**
   * Builds instances of type {@link HashedPasswordCacheUser HashedPasswordCacheUser}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "NodeCacheUser_2", generator = "Immutables")
  public static final class Builder implements NodeCacheUser_2.Builder {
    private static final long LEVEL_BIT = 0x1L;
    private static final long USERNAME_BIT = 0x2L;
    private static final long PASSWORD_BIT = 0x4L;
    private long initBits = 0x7L;

    private @Nullable AccessLevel level;
    private @Nullable String username;
    private @Nullable HashedSecretBuilder passwordBuilder;
    private @Nullable String note;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code NodeCacheUser_2} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(NodeCacheUser_2 instance) {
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
     * Initializes the value for the {@link NodeCacheUser_2#getLevel() level} attribute.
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
     * Initializes the value for the {@link NodeCacheUser_2#getUsername() username} attribute.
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
     * Initializes the value for the {@link NodeCacheUser_2#getPassword() password} attribute.
     * @param password The value for password 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "password", required = true)
    @CanIgnoreReturnValue 
    public final Builder password(CryptographicHashedValue password) {
      passwordBuilder = HashedSecret.builder().from(hashPassword(password));
      initBits &= ~PASSWORD_BIT;
      return this;
    }

    /**
     * Initializes the value for the {@link NodeCacheUser_2#getPassword() password} attribute.
     * @param builderConfigurer The HashedSecretBuilder Consumer 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "password", required = true)
    public final Builder configurePassword(Consumer<HashedSecretBuilder> builderConfigurer) {
      if (passwordBuilder == null) {
        passwordBuilder = HashedSecret.builder();
      }
      initBits &= ~PASSWORD_BIT;
      builderConfigurer.accept(passwordBuilder);
      return this;
    }
    
    @JsonProperty(value = "password", required = true)
    public final HashedSecretBuilder getPasswordBuilder() {
      if (passwordBuilder == null) {
        passwordBuilder = HashedSecret.builder();
      }
      initBits &= ~PASSWORD_BIT;
      return passwordBuilder;
    }
    
    /**
     * Initializes the value for the {@link NodeCacheUser_2#getPassword() password} attribute.
     * @param builder The HashedSecretBuilder 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "password", required = true)
    @CanIgnoreReturnValue 
    public final Builder withPasswordBuilder(HashedSecretBuilder builder) {
      this.passwordBuilder = builder;
      initBits &= ~PASSWORD_BIT;
      return this;
    }

    /**
     * Initializes the optional value {@link NodeCacheUser_2#getNote() note} to note.
     * @param note The value for note
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder note(String note) {
      this.note = Objects.requireNonNull(note, "note");
      return this;
    }

    /**
     * Initializes the optional value {@link NodeCacheUser_2#getNote() note} to note.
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
      passwordBuilder = null;
      note = null;
      return this;
    }

    /**
     * Builds a new {@link HashedPasswordCacheUser HashedPasswordCacheUser}.
     * @return An immutable instance of NodeCacheUser_2
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public HashedPasswordCacheUser build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new HashedPasswordCacheUser(level, username, unwrapBuilder(passwordBuilder), note);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & LEVEL_BIT) != 0) attributes.add("level");
      if ((initBits & USERNAME_BIT) != 0) attributes.add("username");
      if ((initBits & PASSWORD_BIT) != 0) attributes.add("password");
      return "Cannot build NodeCacheUser_2, some of required attributes are not set " + attributes;
    }

    private static @Nullable HashedSecret unwrapBuilder(@Nullable HashedSecretBuilder builder) {
      return builder == null ? null : builder.build();
    }

    private static @Nullable HashedSecret hashPassword(@Nullable final CryptographicHashedValue value) {
      return value == null ? null : HashedSecret.builder().from(value).build();
    }

    private static @Nullable HashedSecretBuilder toPasswordBuilder(@Nullable final CryptographicHashedValue value) {
      return value == null ? null : HashedSecret.builder().from(value);
    }

    public BuildableValue buildValue() {
      return build();
    }
  }
}
