package com.torronix.buildcache.node.config.file.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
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

/**
 * Immutable implementation of {@link NodeCacheUser_2}, whose password is a {@link CryptographicHashedValue}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(
    from = "NodeCacheUser_2",
    generator = "Immutables"
)
@SuppressFBWarnings
@Immutable
public final class ImmutableNodeCacheUser2 implements NodeCacheUser_2 {
  private final AccessMode level;
  private final String username;
  private final ImmutableCryptographicHashedValue password;
  private final @Nullable String note;

  private ImmutableNodeCacheUser2(
      AccessMode level,
      String username,
      ImmutableCryptographicHashedValue password,
      @Nullable String note) {
    this.level = level;
    this.username = username;
    this.password = password;
    this.note = note;
  }

  @JsonProperty("level")
  @Override
  public AccessMode getLevel() {
    return level;
  }

  @JsonProperty("username")
  @Override
  public String getUsername() {
    return username;
  }

  @JsonProperty("password")
  public ImmutableCryptographicHashedValue getHashedPassword() {
    return password;
  }

  @JsonProperty("note")
  @Override
  public Optional<String> getNote() {
    return Optional.ofNullable(note);
  }

  
  public final ImmutableNodeCacheUser2 withLevel(AccessMode value) {
    AccessMode newValue = Objects.requireNonNull(value, "level");
    if (this.level == newValue) return this;
    return new ImmutableNodeCacheUser2(newValue, this.username, this.password, this.note);
  }

  
  public final ImmutableNodeCacheUser2 withUsername(String value) {
    String newValue = Objects.requireNonNull(value, "username");
    if (this.username.equals(newValue)) return this;
    return new ImmutableNodeCacheUser2(this.level, newValue, this.password, this.note);
  }

  
  public final ImmutableNodeCacheUser2 withPassword(CryptographicHashedValue value) {
    if (this.password == value) return this;
    ImmutableCryptographicHashedValue newValue = ImmutableCryptographicHashedValue.builder().from(value).build();
    return new ImmutableNodeCacheUser2(this.level, this.username, newValue, this.note);
  }

  
  public final ImmutableNodeCacheUser2 withNote(String value) {
    String newValue = Objects.requireNonNull(value, "note");
    if (Objects.equals(this.note, newValue)) return this;
    return new ImmutableNodeCacheUser2(this.level, this.username, this.password, newValue);
  }

  
  public final ImmutableNodeCacheUser2 withNote(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.note, value)) return this;
    return new ImmutableNodeCacheUser2(this.level, this.username, this.password, value);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableNodeCacheUser2
        && equalTo(0, (ImmutableNodeCacheUser2) another);
  }

  private boolean equalTo(int synthetic, ImmutableNodeCacheUser2 another) {
    return level.equals(another.level)
        && username.equals(another.username)
        && password.equals(another.password)
        && Objects.equals(note, another.note);
  }

  @SuppressWarnings("ReferenceEquality")
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + level.hashCode();
    h += (h << 5) + username.hashCode();
    h += (h << 5) + password.hashCode();
    h += (h << 5) + Objects.hashCode(note);
    return h;
  }

  @SuppressWarnings("ReferenceEquality")
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("NodeCacheUser_2")
        .omitNullValues()
        .add("level", level)
        .add("username", username)
        .add("password", password)
        .add("note", note)
        .toString();
  }

  /**
   * Used by Jackson for deserialisation.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableNodeCacheUser2 fromJson(JsonDelegate delegate) {
    Builder builder = builder();
    if (delegate.level != null) {
      builder.level(delegate.level);
    }
    if (delegate.username != null) {
      builder.username(delegate.username);
    }
    if (delegate.password != null) {
      builder.password(delegate.password);
    }
    if (delegate.note != null) {
      builder.note(delegate.note);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link NodeCacheUser_2} value.
   * Uses accessors to get values to initialise the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable NodeCacheUser_2 instance
   */
  public static ImmutableNodeCacheUser2 from(NodeCacheUser_2 instance) {
    if (instance instanceof ImmutableNodeCacheUser2) {
      return (ImmutableNodeCacheUser2) instance;
    }
    return ImmutableNodeCacheUser2.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableNodeCacheUser2 ImmutableNodeCacheUser2}.
   * <pre>
   * ImmutableNodeCacheUser2.builder()
   *    .level(AccessMode) // required {@link NodeCacheUser_2#getLevel() level}
   *    .username(String) // required {@link NodeCacheUser_2#getUsername() username}
   *    .password(com.torronix.buildcache.node.config.file.model.model.CryptographicHashedValue) // required {@link NodeCacheUser_2#getPassword() password}
   *    .note(String) // optional {@link NodeCacheUser_2#getNote() note}
   *    .build();
   * </pre>
   * @return A new ImmutableNodeCacheUser2 builder
   */
  public static ImmutableNodeCacheUser2.Builder builder() {
    return new ImmutableNodeCacheUser2.Builder();
  }

  private static @Nullable ImmutableCryptographicHashedValue buildPassword(@Nullable ImmutableCryptographicHashedValue.Builder password) {
    if (password == null) return null;
    return password.build();
  }
  private static @Nullable ImmutableCryptographicHashedValue toPassword(@Nullable CryptographicHashedValue instance) {
    if (instance == null) return null;
    return ImmutableCryptographicHashedValue.builder().from(instance).build();
  }
  private static @Nullable ImmutableCryptographicHashedValue.Builder toPasswordBuilder(@Nullable CryptographicHashedValue instance) {
    if (instance == null) return null;
    return ImmutableCryptographicHashedValue.builder().from(instance);
  }

  @JsonIgnore
  @Override
  public CryptographicHashedValue getPassword() {
    return getHashedPassword();
  }

  /**
   * Used by Jackson for deserialisation.
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(
      from = "NodeCacheUser_2",
      generator = "Immutables"
  )
  static final class JsonDelegate implements NodeCacheUser_2 {
    @Nullable AccessMode level;
    @Nullable String username;
    @Nullable CryptographicHashedValue password;
    @Nullable Optional<String> note = Optional.empty();

    @JsonProperty("level")
    public void setLevel(AccessMode level) {
      this.level = level;
    }

    @JsonProperty("username")
    public void setUsername(String username) {
      this.username = username;
    }

    @JsonProperty("password")
    public void setPassword(CryptographicHashedValue password) {
      this.password = password;
    }

    @JsonProperty("note")
    public void setNote(Optional<String> note) {
      this.note = note;
    }

    @Override
    public AccessMode getLevel() { throw new UnsupportedOperationException(); }
    @Override
    public String getUsername() { throw new UnsupportedOperationException(); }
    @Override
    public CryptographicHashedValue getPassword() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<String> getNote() { throw new UnsupportedOperationException(); }
  }

  /**
   * Builds instances of type {@link ImmutableNodeCacheUser2 ImmutableNodeCacheUser2}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(
      from = "NodeCacheUser_2",
      generator = "Immutables"
  )
  @NotThreadSafe
  public static final class Builder implements NodeCacheUser_2.Builder {
    private static final long INIT_BIT_LEVEL = 0x1L;
    private static final long INIT_BIT_USERNAME = 0x2L;
    private static final long INIT_BIT_PASSWORD = 0x4L;
    private long initBits = 0x7L;

    private @Nullable AccessMode level;
    private @Nullable String username;
    private @Nullable ImmutableCryptographicHashedValue.Builder passwordBuilder;
    private @Nullable String note;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code NodeCacheUser_2} instance. Regular attribute values
     * will be replaced with those from the given instance. Absent optional values
     * will not replace present values.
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
    @JsonProperty("level")
    @CanIgnoreReturnValue 
    public final Builder level(AccessMode level) {
      this.level = Objects.requireNonNull(level, "level");
      initBits &= ~INIT_BIT_LEVEL;
      return this;
    }

    /**
     * Initializes the value for the {@link NodeCacheUser_2#getUsername() username} attribute.
     * @param username The value for username 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("username")
    @CanIgnoreReturnValue 
    public final Builder username(String username) {
      this.username = Objects.requireNonNull(username, "username");
      initBits &= ~INIT_BIT_USERNAME;
      return this;
    }

    /**
     * Initializes the value for the {@link NodeCacheUser_2#getPassword() password} attribute.
     * @param password The value for password 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("password")
    @CanIgnoreReturnValue 
    public final Builder password(CryptographicHashedValue password) {
      this.passwordBuilder = ImmutableCryptographicHashedValue.builder().from(toPassword(password));
      initBits &= ~INIT_BIT_PASSWORD;
      return this;
    }

    /** Returns the password builder, creating it if absent, and marks the password as set. */
    @JsonProperty("password")
    public final ImmutableCryptographicHashedValue.Builder passwordBuilder() {
      if (this.passwordBuilder == null) {
        this.passwordBuilder = ImmutableCryptographicHashedValue.builder();
      }
      initBits &= ~INIT_BIT_PASSWORD;
      return this.passwordBuilder;
    }

    /** Sets or replaces the password builder. */
    @JsonProperty("password")
    @CanIgnoreReturnValue
    public final Builder password(ImmutableCryptographicHashedValue.Builder password) {
      this.passwordBuilder = password;
      initBits &= ~INIT_BIT_PASSWORD;
      return this;
    }

    /**
     * Initializes the optional value {@link NodeCacheUser_2#getNote() note} to note.
     * @param note The value for note
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder note(String note) {
      this.note = Objects.requireNonNull(note, "note");
      return this;
    }

    /**
     * Initializes the optional value {@link NodeCacheUser_2#getNote() note} to note.
     * @param note The value for note
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("note")
    @CanIgnoreReturnValue 
    public final Builder note(Optional<String> note) {
      this.note = note.orElse(null);
      return this;
    }

    /**
     * Clears and sets the state of this {@code Builder} to the default state.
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
     * Builds a new {@link ImmutableNodeCacheUser2 ImmutableNodeCacheUser2}.
     * @return An immutable instance of NodeCacheUser_2
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableNodeCacheUser2 build() {
      if (initBits != 0) {
        throw new IllegalStateException(requiredAttributesMessage());
      }
      return new ImmutableNodeCacheUser2(level, username, buildPassword(passwordBuilder), note);
    }

    private String requiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_LEVEL) != 0) attributes.add("level");
      if ((initBits & INIT_BIT_USERNAME) != 0) attributes.add("username");
      if ((initBits & INIT_BIT_PASSWORD) != 0) attributes.add("password");
      return "Cannot build NodeCacheUser_2, some of required attributes are not set " + attributes;
    }

    private static @Nullable ImmutableCryptographicHashedValue buildPassword(@Nullable ImmutableCryptographicHashedValue.Builder password) {
      if (password == null) return null;
      return password.build();
    }
    private static @Nullable ImmutableCryptographicHashedValue toPassword(@Nullable CryptographicHashedValue instance) {
      if (instance == null) return null;
      return ImmutableCryptographicHashedValue.builder().from(instance).build();
    }
    private static @Nullable ImmutableCryptographicHashedValue.Builder toPasswordBuilder(@Nullable CryptographicHashedValue instance) {
      if (instance == null) return null;
      return ImmutableCryptographicHashedValue.builder().from(instance);
    }

    @Override
    public Buildable buildInterface() {
      return this.build();
    }
  }
}
