package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.buildcache.node.config.file.model.model.NodeCacheCredentials_2;
import com.torronix.buildcache.node.config.file.model.model.NodeCacheUser_2;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link NodeCacheCredentials_2}.
 */
@Generated(
    from = "NodeCacheCredentials_2",
    generator = "Immutables"
)
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class ImmutableNodeCacheCredentials2 implements NodeCacheCredentials_2 {
  private final @Nullable AccessLevel anonymousLevel;
  private final ImmutableList<NodeCacheUser_2> users;

  private ImmutableNodeCacheCredentials2() {
    this.anonymousLevel = null;
    this.users = ImmutableList.copyOf(NodeCacheCredentials_2.super.getUsers());
  }

  /**
   * Constructs a new immutable instance with all attributes initialized
   */
  ImmutableNodeCacheCredentials2(ImmutableNodeCacheCredentials2Builder builder) {
    this.anonymousLevel = builder.anonymousLevel;
    this.users = builder.isUsersSet() ? ImmutableList.copyOf(buildUsers(builder.usersBuilder.build())) : ImmutableList.copyOf(NodeCacheCredentials_2.super.getUsers());
  }

  private ImmutableNodeCacheCredentials2(
      @Nullable AccessLevel anonymousLevel,
      ImmutableList<NodeCacheUser_2> users) {
    this.anonymousLevel = anonymousLevel;
    this.users = users;
  }

  /**
   * {@inheritDoc}
   */
  @JsonProperty("anonymousLevel")
  @Override
  public Optional<AccessLevel> getAnonymousLevel() {
    return Optional.ofNullable(anonymousLevel);
  }

  /**
   * Returns the users list.
   */
  @JsonIgnore
  public ImmutableList<NodeCacheUser_2> getUserList() {
    return users;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeCacheCredentials_2#getAnonymousLevel()} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for anonymousLevel
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNodeCacheCredentials2 withAnonymousLevel(AccessLevel value) {
    @Nullable AccessLevel newValue = Objects.requireNonNull(value, "anonymousLevel");
    if (this.anonymousLevel == newValue) return this;
    return validate(new ImmutableNodeCacheCredentials2(newValue, this.users));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeCacheCredentials_2#getAnonymousLevel() anonymousLevel} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for anonymousLevel
   * @return A modified copy of {@code this} object
   */
  public final ImmutableNodeCacheCredentials2 withAnonymousLevel(Optional<? extends AccessLevel> optional) {
    @Nullable AccessLevel value = optional.orElse(null);
    if (this.anonymousLevel == value) return this;
    return validate(new ImmutableNodeCacheCredentials2(value, this.users));
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link NodeCacheCredentials_2#getUsers() users}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableNodeCacheCredentials2 withUsers(NodeCacheUser_2... elements) {
    ImmutableList<NodeCacheUser_2> newValue = ImmutableList.copyOf(elements);
    return validate(new ImmutableNodeCacheCredentials2(this.anonymousLevel, newValue));
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link NodeCacheCredentials_2#getUsers() users}.
   * A shallow reference equality check is used on unboxed value of elements to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of users elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableNodeCacheCredentials2 withUsers(Iterable<? extends NodeCacheUser_2> elements) {
    if (this.users == elements) return this;
    ImmutableList<NodeCacheUser_2> newValue = ImmutableList.copyOf(elements);
    return validate(new ImmutableNodeCacheCredentials2(this.anonymousLevel, newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableNodeCacheCredentials2} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableNodeCacheCredentials2
        && isEqualTo((ImmutableNodeCacheCredentials2) another);
  }

  private boolean isEqualTo(ImmutableNodeCacheCredentials2 another) {
    return Objects.equals(anonymousLevel, another.anonymousLevel)
        && users.equals(another.users);
  }

  /**
   * Computes a hash code from attributes: {@code anonymousLevel}, {@code users}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(anonymousLevel);
    h += (h << 5) + users.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code NodeCacheCredentials_2} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("NodeCacheCredentials_2")
        .omitNullValues()
        .add("anonymousLevel", anonymousLevel)
        .add("users", users)
        .toString();
  }

  /**
   * Creates an immutable {@code NodeCacheCredentials_2} instance from its JSON form.
   * @param json The deserialized JSON holder
   * @return An immutable instance of NodeCacheCredentials_2
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableNodeCacheCredentials2 fromJson(ImmutableNodeCacheCredentials2Json json) {
    ImmutableNodeCacheCredentials2Builder builder = ImmutableNodeCacheCredentials2.builder();
    if (json.anonymousLevel != null) {
      builder.setAnonymousLevel(json.anonymousLevel);
    }
    if (json.usersSet) {
      builder.addAllUsers(json.users);
    }
    return builder.build();
  }

  private static final ImmutableNodeCacheCredentials2 DEFAULT_INSTANCE = validate(new ImmutableNodeCacheCredentials2());

  /**
   * Returns the default instance of {@code NodeCacheCredentials_2}.
   * @return The default instance
   */
  public static ImmutableNodeCacheCredentials2 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  static ImmutableNodeCacheCredentials2 validate(ImmutableNodeCacheCredentials2 instance) {
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.isEqualTo(instance) ? DEFAULT_INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link NodeCacheCredentials_2} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable NodeCacheCredentials_2 instance
   */
  public static ImmutableNodeCacheCredentials2 copyOf(NodeCacheCredentials_2 instance) {
    if (instance instanceof ImmutableNodeCacheCredentials2) {
      return (ImmutableNodeCacheCredentials2) instance;
    }
    return ImmutableNodeCacheCredentials2.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableNodeCacheCredentials2 ImmutableNodeCacheCredentials2}.
   * @return A new ImmutableNodeCacheCredentials2 builder
   */
  public static ImmutableNodeCacheCredentials2Builder builder() {
    return new ImmutableNodeCacheCredentials2Builder();
  }

  /**
   * Builds a user from the given builder, or returns {@code null} for a {@code null} builder.
   */
  private static @Nullable HashedPasswordCacheUser buildUserOrNull(@Nullable HashedPasswordCacheUser.Builder builder) {
    return builder == null ? null : builder.build();
  }

  private static @Nullable HashedPasswordCacheUser toUserValue(@Nullable NodeCacheUser_2 value) {
    return value == null ? null : HashedPasswordCacheUser.builder().from(value).build();
  }

  private static @Nullable HashedPasswordCacheUser.Builder toUserBuilder(@Nullable NodeCacheUser_2 value) {
    return value == null ? null : HashedPasswordCacheUser.builder().from(value);
  }

  /**
   * Builds each of the given user builders into a list of users.
   */
  private static List<HashedPasswordCacheUser> buildUsers(Iterable<? extends HashedPasswordCacheUser.Builder> elements) {
    ImmutableList.Builder<HashedPasswordCacheUser> builder;
    if (elements instanceof Collection<?>) {
      int size = ((Collection<?>) elements).size();
      if (size == 0) return Collections.emptyList();
      builder = ImmutableList.builderWithExpectedSize(size);
    } else builder = ImmutableList.builder();
    for (HashedPasswordCacheUser.Builder element : elements) {
      builder.add(element.build());
    }
    return builder.build();
  }

  private static List<HashedPasswordCacheUser> buildUsers(HashedPasswordCacheUser.Builder... elements) {
    if (elements.length == 0) return Collections.emptyList();
    ImmutableList.Builder<HashedPasswordCacheUser> builder = ImmutableList.builderWithExpectedSize(elements.length);
    for (HashedPasswordCacheUser.Builder element : elements) {
      builder.add(element.build());
    }
    return builder.build();
  }

  private static List<HashedPasswordCacheUser.Builder> toUserBuilders(Iterable<? extends HashedPasswordCacheUser> elements) {
    ImmutableList.Builder<HashedPasswordCacheUser.Builder> builder;
    if (elements instanceof Collection<?>) {
      int size = ((Collection<?>) elements).size();
      if (size == 0) return Collections.emptyList();
      builder = ImmutableList.builderWithExpectedSize(size);
    } else builder = ImmutableList.builder();
    for (HashedPasswordCacheUser element : elements) {
      builder.add(HashedPasswordCacheUser.builder().from(element));
    }
    return builder.build();
  }

  private static List<HashedPasswordCacheUser.Builder> toUserBuilders(HashedPasswordCacheUser... elements) {
    if (elements.length == 0) return Collections.emptyList();
    ImmutableList.Builder<HashedPasswordCacheUser.Builder> builder = ImmutableList.builderWithExpectedSize(elements.length);
    for (HashedPasswordCacheUser element : elements) {
      builder.add(HashedPasswordCacheUser.builder().from(element));
    }
    return builder.build();
  }

  /**
   * Returns the users list.
   */
  @Override
  @JsonProperty("users")
  public List getUsers() {
    return getUserList();
  }

  /**
   * Used to deserialize immutable {@link NodeCacheCredentials_2 NodeCacheCredentials_2} blueprint instance.
   */
  @Deprecated
  @JsonDeserialize
  @Generated(
      from = "NodeCacheCredentials_2",
      generator = "Immutables"
  )
  static final class ImmutableNodeCacheCredentials2Json implements NodeCacheCredentials_2 {
    @JsonIgnore @Nullable Optional<AccessLevel> anonymousLevel = Optional.empty();
    @JsonIgnore @Nullable List<NodeCacheUser_2> users  = ImmutableList.of();

    @JsonIgnore boolean usersSet;

    @JsonProperty("anonymousLevel")
    public void setAnonymousLevel(Optional<AccessLevel> anonymousLevel) {
      this.anonymousLevel = anonymousLevel;
    }

    @JsonProperty("users")
    public void setUsers(List<NodeCacheUser_2> users) {
      this.users = users;
      this.usersSet = null != users;
    }

    @Override
    public Optional<AccessLevel> getAnonymousLevel() { throw new UnsupportedOperationException(); }
    @Override
    public List<NodeCacheUser_2> getUsers() { throw new UnsupportedOperationException(); }
  }

  /**
   * Builds instances of {@link ImmutableNodeCacheCredentials2}.
   */
  @Generated(
      from = "NodeCacheCredentials_2",
      generator = "Immutables"
  )
  public static final class ImmutableNodeCacheCredentials2Builder implements NodeCacheCredentials_2.Builder {
    private static final long serialVersionUID = 1L;
    private long initBits;
    @Nullable AccessLevel anonymousLevel;
    ImmutableList.Builder<HashedPasswordCacheUser.Builder> usersBuilder = ImmutableList.builder();

    ImmutableNodeCacheCredentials2Builder() {}

    /**
     * Fill a builder with attribute values from the provided resource instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final ImmutableNodeCacheCredentials2Builder from(NodeCacheCredentials_2 instance) {
      Objects.requireNonNull(instance, "instance");
      Optional<AccessLevel> anonymousLevelOptional = instance.getAnonymousLevel();
      if (anonymousLevelOptional.isPresent()) {
        setAnonymousLevel(anonymousLevelOptional);
      }
      addAllUsers(instance.getUsers());
      return this;
    }

    /**
     * Initializes the value for the {@link NodeCacheCredentials_2#getAnonymousLevel() anonymousLevel} attribute.
     * @param anonymousLevel The value for anonymousLevel 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableNodeCacheCredentials2Builder setAnonymousLevel(AccessLevel anonymousLevel) {
      this.anonymousLevel = Objects.requireNonNull(anonymousLevel, "anonymousLevel");
      return this;
    }

    /**
     * Initializes the optional value {@link NodeCacheCredentials_2#getAnonymousLevel() anonymousLevel} to anonymousLevel.
     * @param anonymousLevel The value for anonymousLevel
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("anonymousLevel")
    @CanIgnoreReturnValue 
    public final ImmutableNodeCacheCredentials2Builder setAnonymousLevel(Optional<? extends AccessLevel> anonymousLevel) {
      this.anonymousLevel = anonymousLevel.orElse(null);
      return this;
    }

    /**
     * Adds one element to {@link NodeCacheCredentials_2#getUsers() users} list.
     * @param element A users element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableNodeCacheCredentials2Builder addUser(NodeCacheUser_2 element) {
      HashedPasswordCacheUser user = toUserValue(element);
      this.usersBuilder.add(HashedPasswordCacheUser.builder().from(user));
      initBits |= 0x1L;
      return this;
    }

    /**
     * Adds elements to {@link NodeCacheCredentials_2#getUsers() users} list.
     * @param elements An array of users elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableNodeCacheCredentials2Builder addUsers(NodeCacheUser_2... elements) {
      for (NodeCacheUser_2 element : elements) {
        HashedPasswordCacheUser user = toUserValue(element);
        this.usersBuilder.add(HashedPasswordCacheUser.builder().from(Objects.requireNonNull(user, "users element")));
      }
      initBits |= 0x1L;
      return this;
    }

    /**
     * Adds a builder to the {@link NodeCacheCredentials_2#getUsers() users} list and return it.
     * @return A builder of users
     */
    @CanIgnoreReturnValue
    public final HashedPasswordCacheUser.Builder addUserBuilder() {
      HashedPasswordCacheUser.Builder usersBuilder = HashedPasswordCacheUser.builder();
      this.usersBuilder.add(usersBuilder);
      initBits |= 0x1L;
      return usersBuilder;
    }

    /**
     * Adds one or more builder to default mutable value of {@link NodeCacheCredentials_2#getUsers() users} list.
     * @param elements A builder of users to add
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableNodeCacheCredentials2Builder addUserBuilders(HashedPasswordCacheUser.Builder... elements) {
      for (HashedPasswordCacheUser.Builder element : elements) {
        this.usersBuilder.add(Objects.requireNonNull(element, "users element"));
      }
      initBits |= 0x1L;
      return this;
    }

    /**
     * Returns the user builders added so far.
     * @return An unmodifiable list of the user builders
     */
    public final List<HashedPasswordCacheUser.Builder> getUserBuilders() {
      return usersBuilder.build();
    }

    /**
     * Sets or replaces all elements for {@link NodeCacheCredentials_2#getUsers() users} list.
     * @param elements The elements to set
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("users")
    @CanIgnoreReturnValue
    public final ImmutableNodeCacheCredentials2Builder setUsers(Iterable<? extends NodeCacheUser_2> elements) {
      this.usersBuilder = ImmutableList.builder();
      return addAllUsers(elements);
    }

    /**
     * Adds elements to {@link NodeCacheCredentials_2#getUsers() users} list.
     * @param elements An iterable of users elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableNodeCacheCredentials2Builder addAllUsers(Iterable<? extends NodeCacheUser_2> elements) {
      for (NodeCacheUser_2 element : elements) {
        HashedPasswordCacheUser user = toUserValue(element);
        this.usersBuilder.add(HashedPasswordCacheUser.builder().from(Objects.requireNonNull(user, "users element")));
      }
      initBits |= 0x1L;
      return this;
    }

    /**
     * Adds one or more builder to default mutable value of {@link NodeCacheCredentials_2#getUsers() users} list.
     * @param elements An iterable of builder of users to add
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableNodeCacheCredentials2Builder addAllUserBuilders(Iterable<HashedPasswordCacheUser.Builder> elements) {
      for (HashedPasswordCacheUser.Builder element : elements) {
        this.usersBuilder.add(Objects.requireNonNull(element, "users element"));
      }
      initBits |= 0x1L;
      return this;
    }

    /**
     * Clears the previously set or having default value of attributes of the current builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public ImmutableNodeCacheCredentials2Builder clear() {
      initBits = 0;
      anonymousLevel = null;
      usersBuilder = ImmutableList.builder();
      return this;
    }

    /**
     * Builds a new {@link ImmutableNodeCacheCredentials2 ImmutableNodeCacheCredentials2}.
     * @return An immutable instance of NodeCacheCredentials_2
     */
    public ImmutableNodeCacheCredentials2 build() {
      return ImmutableNodeCacheCredentials2.validate(new ImmutableNodeCacheCredentials2(this));
    }

    boolean isUsersSet() {
      return (initBits & 0x1L) != 0;
    }

    /**
     * Builds a user from the given builder, or returns {@code null} for a {@code null} builder.
     */
    private static @Nullable HashedPasswordCacheUser buildUserOrNull(@Nullable HashedPasswordCacheUser.Builder builder) {
      return builder == null ? null : builder.build();
    }

    private static @Nullable HashedPasswordCacheUser toUserValue(@Nullable NodeCacheUser_2 value) {
      return value == null ? null : HashedPasswordCacheUser.builder().from(value).build();
    }

    private static @Nullable HashedPasswordCacheUser.Builder toUserBuilder(@Nullable NodeCacheUser_2 value) {
      return value == null ? null : HashedPasswordCacheUser.builder().from(value);
    }

    /**
     * Builds each of the given user builders into a list of users.
     */
    private static List<HashedPasswordCacheUser> buildUsers(Iterable<? extends HashedPasswordCacheUser.Builder> elements) {
      ImmutableList.Builder<HashedPasswordCacheUser> builder;
      if (elements instanceof Collection<?>) {
        int size = ((Collection<?>) elements).size();
        if (size == 0) return Collections.emptyList();
        builder = ImmutableList.builderWithExpectedSize(size);
      } else builder = ImmutableList.builder();
      for (HashedPasswordCacheUser.Builder element : elements) {
        builder.add(element.build());
      }
      return builder.build();
    }

    private static List<HashedPasswordCacheUser> buildUsers(HashedPasswordCacheUser.Builder... elements) {
      if (elements.length == 0) return Collections.emptyList();
      ImmutableList.Builder<HashedPasswordCacheUser> builder = ImmutableList.builderWithExpectedSize(elements.length);
      for (HashedPasswordCacheUser.Builder element : elements) {
        builder.add(element.build());
      }
      return builder.build();
    }

    private static List<HashedPasswordCacheUser.Builder> toUserBuilders(Iterable<? extends HashedPasswordCacheUser> elements) {
      ImmutableList.Builder<HashedPasswordCacheUser.Builder> builder;
      if (elements instanceof Collection<?>) {
        int size = ((Collection<?>) elements).size();
        if (size == 0) return Collections.emptyList();
        builder = ImmutableList.builderWithExpectedSize(size);
      } else builder = ImmutableList.builder();
      for (HashedPasswordCacheUser element : elements) {
        builder.add(HashedPasswordCacheUser.builder().from(element));
      }
      return builder.build();
    }

    private static List<HashedPasswordCacheUser.Builder> toUserBuilders(HashedPasswordCacheUser... elements) {
      if (elements.length == 0) return Collections.emptyList();
      ImmutableList.Builder<HashedPasswordCacheUser.Builder> builder = ImmutableList.builderWithExpectedSize(elements.length);
      for (HashedPasswordCacheUser element : elements) {
        builder.add(HashedPasswordCacheUser.builder().from(element));
      }
      return builder.build();
    }

    /**
     * Builds the value through the generic builder interface.
     */
    public BuildableValue buildValue() {
      return build();
    }
  }
}
