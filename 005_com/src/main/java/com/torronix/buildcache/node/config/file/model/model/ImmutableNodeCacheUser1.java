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

/**
 * Immutable implementation of {@link NodeCacheUser_1}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(
    from = "NodeCacheUser_1",
    generator = "Immutables"
)
@SuppressFBWarnings
@Immutable
public final class ImmutableNodeCacheUser1 implements NodeCacheUser_1 {
  private final AccessMode level;
  private final String username;
  private final String password;
  private final @Nullable String note;

  private ImmutableNodeCacheUser1(
      AccessMode level,
      String username,
      String password,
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
  @Override
  public String getPassword() {
    return password;
  }

  @JsonProperty("note")
  @Override
  public Optional<String> getNote() {
    return Optional.ofNullable(note);
  }

  
  public final ImmutableNodeCacheUser1 withLevel(AccessMode value) {
    AccessMode newValue = Objects.requireNonNull(value, "level");
    if (this.level == newValue) return this;
    return new ImmutableNodeCacheUser1(newValue, this.username, this.password, this.note);
  }

  
  public final ImmutableNodeCacheUser1 withUsername(String value) {
    String newValue = Objects.requireNonNull(value, "username");
    if (this.username.equals(newValue)) return this;
    return new ImmutableNodeCacheUser1(this.level, newValue, this.password, this.note);
  }

  
  public final ImmutableNodeCacheUser1 withPassword(String value) {
    String newValue = Objects.requireNonNull(value, "password");
    if (this.password.equals(newValue)) return this;
    return new ImmutableNodeCacheUser1(this.level, this.username, newValue, this.note);
  }

  
  public final ImmutableNodeCacheUser1 withNote(String value) {
    String newValue = Objects.requireNonNull(value, "note");
    if (Objects.equals(this.note, newValue)) return this;
    return new ImmutableNodeCacheUser1(this.level, this.username, this.password, newValue);
  }

  
  public final ImmutableNodeCacheUser1 withNote(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.note, value)) return this;
    return new ImmutableNodeCacheUser1(this.level, this.username, this.password, value);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableNodeCacheUser1
        && equalTo(0, (ImmutableNodeCacheUser1) another);
  }

  private boolean equalTo(int synthetic, ImmutableNodeCacheUser1 another) {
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
    return MoreObjects.toStringHelper("NodeCacheUser_1")
        .omitNullValues()
        .add("level", level)
        .add("username", username)
        .add("password", "****")
        .add("note", note)
        .toString();
  }

  /**
   * Used by Jackson for deserialisation.
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(
      from = "NodeCacheUser_1",
      generator = "Immutables"
  )
  static final class JsonDelegate implements NodeCacheUser_1 {
    @Nullable AccessMode level;
    @Nullable String username;
    @Nullable String password;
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
    public void setPassword(String password) {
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
    public String getPassword() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<String> getNote() { throw new UnsupportedOperationException(); }
  }

  /**
   * Used by Jackson for deserialisation.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableNodeCacheUser1 fromJson(JsonDelegate delegate) {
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
   * Creates an immutable copy of a {@link NodeCacheUser_1} value.
   * Uses accessors to get values to initialise the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable NodeCacheUser_1 instance
   */
  public static ImmutableNodeCacheUser1 from(NodeCacheUser_1 instance) {
    if (instance instanceof ImmutableNodeCacheUser1) {
      return (ImmutableNodeCacheUser1) instance;
    }
    return ImmutableNodeCacheUser1.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableNodeCacheUser1 ImmutableNodeCacheUser1}.
   * <pre>
   * ImmutableNodeCacheUser1.builder()
   *    .level(AccessMode) // required {@link NodeCacheUser_1#getLevel() level}
   *    .username(String) // required {@link NodeCacheUser_1#getUsername() username}
   *    .password(String) // required {@link NodeCacheUser_1#getPassword() password}
   *    .note(String) // optional {@link NodeCacheUser_1#getNote() note}
   *    .build();
   * </pre>
   * @return A new ImmutableNodeCacheUser1 builder
   */
  public static ImmutableNodeCacheUser1.Builder builder() {
    return new ImmutableNodeCacheUser1.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableNodeCacheUser1 ImmutableNodeCacheUser1}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(
      from = "NodeCacheUser_1",
      generator = "Immutables"
  )
  @NotThreadSafe
  public static final class Builder implements NodeCacheUser_1.Builder {
    private static final long INIT_BIT_LEVEL = 0x1L;
    private static final long INIT_BIT_USERNAME = 0x2L;
    private static final long INIT_BIT_PASSWORD = 0x4L;
    private long initBits = 0x7L;

    private @Nullable AccessMode level;
    private @Nullable String username;
    private @Nullable String password;
    private @Nullable String note;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code NodeCacheUser_1} instance. Regular attribute values
     * will be replaced with those from the given instance. Absent optional values
     * will not replace present values.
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
    @JsonProperty("level")
    @CanIgnoreReturnValue 
    public final Builder level(AccessMode level) {
      this.level = Objects.requireNonNull(level, "level");
      initBits &= ~INIT_BIT_LEVEL;
      return this;
    }

    /**
     * Initializes the value for the {@link NodeCacheUser_1#getUsername() username} attribute.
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
     * Initializes the value for the {@link NodeCacheUser_1#getPassword() password} attribute.
     * @param password The value for password 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("password")
    @CanIgnoreReturnValue 
    public final Builder password(String password) {
      this.password = Objects.requireNonNull(password, "password");
      initBits &= ~INIT_BIT_PASSWORD;
      return this;
    }

    /**
     * Initializes the optional value {@link NodeCacheUser_1#getNote() note} to note.
     * @param note The value for note
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder note(String note) {
      this.note = Objects.requireNonNull(note, "note");
      return this;
    }

    /**
     * Initializes the optional value {@link NodeCacheUser_1#getNote() note} to note.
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
      password = null;
      note = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableNodeCacheUser1 ImmutableNodeCacheUser1}.
     * @return An immutable instance of NodeCacheUser_1
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableNodeCacheUser1 build() {
      if (initBits != 0) {
        throw new IllegalStateException(requiredAttributesMessage());
      }
      return new ImmutableNodeCacheUser1(level, username, password, note);
    }

    private String requiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_LEVEL) != 0) attributes.add("level");
      if ((initBits & INIT_BIT_USERNAME) != 0) attributes.add("username");
      if ((initBits & INIT_BIT_PASSWORD) != 0) attributes.add("password");
      return "Cannot build NodeCacheUser_1, some of required attributes are not set " + attributes;
    }

    @Override
    public Buildable buildInterface() {
      return this.build();
    }
  }
}
