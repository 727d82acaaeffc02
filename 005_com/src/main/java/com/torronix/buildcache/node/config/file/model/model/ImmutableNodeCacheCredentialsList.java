package com.torronix.buildcache.node.config.file.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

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
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link NodeCacheCredentialsList}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableNodeCacheCredentialsList.builder()}.
 */
@ParametersAreNonnullByDefault
@Generated(from = "NodeCacheCredentials_2", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class ImmutableNodeCacheCredentialsList
    implements NodeCacheCredentialsList {
  private final @Nullable AccessMode anonymousLevel;
  private final ImmutableList<NodeCacheUser> users;

  private ImmutableNodeCacheCredentialsList() {
    this.anonymousLevel = null;
    this.users = ImmutableList.copyOf(NodeCacheCredentialsList.super.getUsers());
  }

  private ImmutableNodeCacheCredentialsList(ImmutableNodeCacheCredentialsList.Builder builder) {
    this.anonymousLevel = builder.anonymousLevel;
    this.users = builder.isUsersSet()
        ? ImmutableList.copyOf(buildUsers(builder.users.build()))
        : ImmutableList.copyOf(NodeCacheCredentialsList.super.getUsers());
  }

  private ImmutableNodeCacheCredentialsList(
      @Nullable AccessMode anonymousLevel,
      ImmutableList<NodeCacheUser> users) {
    this.anonymousLevel = anonymousLevel;
    this.users = users;
  }

  /**
   * @return The optional value of the {@code anonymousLevel} attribute
   */
  @JsonProperty("anonymousLevel")
  @Override
  public Optional<AccessMode> getAnonymousLevel() {
    return Optional.ofNullable(anonymousLevel);
  }

  /**
   * @return The value of the {@code users} attribute
   */
  @JsonProperty("users")
  public ImmutableList<NodeCacheUser> getUsersList() {
    return users;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeCacheCredentialsList#getAnonymousLevel() anonymousLevel} attribute.
   *
   * <p>This instance is read-only and unmodifiable, its {@code Optional} attributes and collections do not permit null elements, so any attempt to set
   * null or adding null elements to attributes will result in {@link NullPointerException}.
   *
   * A newly built instance or one previously equal to current instance may be returned.
   * @param value A new value for anonymousLevel
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNodeCacheCredentialsList withAnonymousLevel(AccessMode value) {
    AccessMode newValue = Objects.requireNonNull(value, "anonymousLevel");
    if (this.anonymousLevel == newValue) return this;
    return intern(new ImmutableNodeCacheCredentialsList(newValue, this.users));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link NodeCacheCredentialsList#getAnonymousLevel() anonymousLevel} attribute.
   * An empty optional clears the value.
   *
   * A newly built instance or one previously equal to current instance may be returned.
   * @param optional A value for anonymousLevel
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNodeCacheCredentialsList withAnonymousLevel(Optional<? extends AccessMode> optional) {
    @Nullable AccessMode value = optional.orElse(null);
    if (this.anonymousLevel == value) return this;
    return intern(new ImmutableNodeCacheCredentialsList(value, this.users));
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link NodeCacheCredentialsList#getUsers() users}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableNodeCacheCredentialsList withUsers(NodeCacheUser... elements) {
    ImmutableList<NodeCacheUser> newValue = ImmutableList.copyOf(elements);
    return intern(new ImmutableNodeCacheCredentialsList(this.anonymousLevel, newValue));
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link NodeCacheCredentialsList#getUsers() users}.
   * If the given iterable is the current users list, this instance is returned.
   * @param elements An iterable of users elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableNodeCacheCredentialsList withUsers(Iterable<? extends NodeCacheUser> elements) {
    if (this.users == elements) return this;
    ImmutableList<NodeCacheUser> newValue = ImmutableList.copyOf(elements);
    return intern(new ImmutableNodeCacheCredentialsList(this.anonymousLevel, newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableNodeCacheCredentialsList} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableNodeCacheCredentialsList
        && equalTo(0, (ImmutableNodeCacheCredentialsList) another);
  }

  private boolean equalTo(int synthetic, ImmutableNodeCacheCredentialsList another) {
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
   * Prints the immutable value {@code NodeCacheCredentialsList} with attribute values.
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
   * Creates an immutable instance from the values Jackson collected in the JSON delegate.
   * @param json The deserialized delegate
   * @return An immutable NodeCacheCredentialsList instance
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableNodeCacheCredentialsList fromJson(JsonDelegate json) {
    ImmutableNodeCacheCredentialsList.Builder builder = ImmutableNodeCacheCredentialsList.builder();
    if (json.anonymousLevel != null) {
      builder.setAnonymousLevel(json.anonymousLevel);
    }
    if (json.usersSet) {
      builder.addAllUsers(json.users);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link NodeCacheCredentialsList} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable NodeCacheCredentialsList instance
   */
  public static ImmutableNodeCacheCredentialsList copyOf(NodeCacheCredentialsList instance) {
    if (instance instanceof ImmutableNodeCacheCredentialsList) {
      return (ImmutableNodeCacheCredentialsList) instance;
    }
    return ImmutableNodeCacheCredentialsList.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableNodeCacheCredentialsList ImmutableNodeCacheCredentialsList}.
   * <pre>
   * ImmutableNodeCacheCredentialsList.builder()
   *    .setAnonymousLevel(AccessMode) // optional {@link NodeCacheCredentialsList#getAnonymousLevel() anonymousLevel}
   *    .addUser|addAllUsers(NodeCacheUser) // {@link NodeCacheCredentialsList#getUsers() users} elements
   *    .build();
   * </pre>
   * @return A new ImmutableNodeCacheCredentialsList builder
   */
  public static ImmutableNodeCacheCredentialsList.Builder builder() {
    return new ImmutableNodeCacheCredentialsList.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableNodeCacheCredentialsList ImmutableNodeCacheCredentialsList}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "NodeCacheCredentials_2", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements NodeCacheCredentialsList.Builder {
    private static final long serialVersionUID = 1L;
    private long initBits;

    private @Nullable AccessMode anonymousLevel;
    private ImmutableList.Builder<ImmutableNodeCacheUser2.Builder> users = ImmutableList.builder();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code NodeCacheCredentialsList} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return A reference to this Builder
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableNodeCacheCredentialsList.Builder from(NodeCacheCredentialsList instance) {
      Objects.requireNonNull(instance, "instance");
      Optional<AccessMode> anonymousLevelOptional = instance.getAnonymousLevel();
      if (anonymousLevelOptional.isPresent()) {
        setAnonymousLevel(anonymousLevelOptional);
      }
      addAllUsers(instance.getUsers());
      return this;
    }

    /**
     * Initializes the value for the {@link NodeCacheCredentialsList#getAnonymousLevel() anonymousLevel} attribute.
     * @param anonymousLevel The value for anonymousLevel 
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableNodeCacheCredentialsList.Builder setAnonymousLevel(AccessMode anonymousLevel) {
      this.anonymousLevel = Objects.requireNonNull(anonymousLevel, "anonymousLevel");
      return this;
    }

    /**
     * Initializes the optional value {@link NodeCacheCredentialsList#getAnonymousLevel() anonymousLevel} to anonymousLevel.
     * @param anonymousLevel The value for anonymousLevel
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("anonymousLevel")
    @CanIgnoreReturnValue 
    public final ImmutableNodeCacheCredentialsList.Builder setAnonymousLevel(Optional<? extends AccessMode> anonymousLevel) {
      this.anonymousLevel = anonymousLevel.orElse(null);
      return this;
    }

    /**
     * Adds one element to {@link NodeCacheCredentialsList#getUsers() users} list.
     * @param element A users element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableNodeCacheCredentialsList.Builder addUser(NodeCacheUser element) {
      ImmutableNodeCacheUser2 immutableElement = toUser(element);
      this.users.add(ImmutableNodeCacheUser2.builder().from(immutableElement));
      initBits |= 0x1L;
      return this;
    }

    /**
     * Adds elements to {@link NodeCacheCredentialsList#getUsers() users} list.
     * @param elements An array of users elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableNodeCacheCredentialsList.Builder addUsers(NodeCacheUser... elements) {
      for (NodeCacheUser element : elements) {
        ImmutableNodeCacheUser2 immutableElement = toUser(element);
        this.users.add(ImmutableNodeCacheUser2.builder().from(Objects.requireNonNull(immutableElement, "users element")));
      }
      initBits |= 0x1L;
      return this;
    }

    /**
     * Adds a new element builder to {@link NodeCacheCredentialsList#getUsers() users} list.
     * @return The added ImmutableNodeCacheUser2 builder
     */
    @CanIgnoreReturnValue 
    public final ImmutableNodeCacheUser2.Builder addUserBuilder() {
      ImmutableNodeCacheUser2.Builder builderForValue = ImmutableNodeCacheUser2.builder();
      this.users.add(builderForValue);
      initBits |= 0x1L;
      return builderForValue;
    }

    /**
     * Adds elements to {@link NodeCacheCredentialsList#getUsers() users} list.
     * @param builderForValues Array of ImmutableNodeCacheUser2 builders
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableNodeCacheCredentialsList.Builder addUserBuilders(ImmutableNodeCacheUser2.Builder... builderForValues) {
      for (ImmutableNodeCacheUser2.Builder elementBuilder : builderForValues) {
        this.users.add(Objects.requireNonNull(elementBuilder, "users element"));
      }
      initBits |= 0x1L;
      return this;
    }

    /**
     * Returns the list of ImmutableNodeCacheUser2 builders previously set/added to {@link NodeCacheCredentialsList#getUsers() users}.
     * @return List of builders
     */
    public final List<ImmutableNodeCacheUser2.Builder> getUserBuilders() {
      return this.users.build();
    }

    /**
     * Sets or replaces all elements for {@link NodeCacheCredentialsList#getUsers() users} list.
     * @param elements An iterable of users elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("users")
    @CanIgnoreReturnValue 
    public final ImmutableNodeCacheCredentialsList.Builder setUsers(Iterable<? extends NodeCacheUser> elements) {
      this.users = ImmutableList.builder();
      return addAllUsers(elements);
    }

    /**
     * Adds elements to {@link NodeCacheCredentialsList#getUsers() users} list.
     * @param elements An iterable of users elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableNodeCacheCredentialsList.Builder addAllUsers(Iterable<? extends NodeCacheUser> elements) {
      for (NodeCacheUser element : elements) {
        ImmutableNodeCacheUser2 immutableElement = toUser(element);
        this.users.add(ImmutableNodeCacheUser2.builder().from(Objects.requireNonNull(immutableElement, "users element")));
      }
      initBits |= 0x1L;
      return this;
    }

    /**
     * Adds elements-builders to {@link NodeCacheCredentialsList#getUsers() users} list.
     * @param elements An iterable of ImmutableNodeCacheUser2 builders
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableNodeCacheCredentialsList.Builder addAllUserBuilders(Iterable<ImmutableNodeCacheUser2.Builder> elements) {
      for (ImmutableNodeCacheUser2.Builder builder : elements) {
        this.users.add(Objects.requireNonNull(builder, "users element"));
      }
      initBits |= 0x1L;
      return this;
    }

    /**
     * Clears the builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue public Builder clear() {
      initBits = 0;
      anonymousLevel = null;
      users = ImmutableList.builder();
      return this;
    }

    /**
     * Builds a new {@link ImmutableNodeCacheCredentialsList ImmutableNodeCacheCredentialsList}.
     * @return An immutable instance of NodeCacheCredentialsList
     */
    public ImmutableNodeCacheCredentialsList build() {
      return intern(new ImmutableNodeCacheCredentialsList(this));
    }

    private boolean isUsersSet() {
      return (initBits & 0x1L) != 0;
    }

    private static @Nullable ImmutableNodeCacheUser2 buildUser(
        @Nullable ImmutableNodeCacheUser2.Builder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    private static @Nullable ImmutableNodeCacheUser2 toUser(
        @Nullable NodeCacheUser instance) {
      if (instance == null) return null;
      return ImmutableNodeCacheUser2.builder().from(instance).build();
    }

    private static @Nullable ImmutableNodeCacheUser2.Builder toUserBuilder(
        @Nullable NodeCacheUser instance) {
      if (instance == null) return null;
      return ImmutableNodeCacheUser2.builder().from(instance);
    }

    private static List<NodeCacheUser> buildUsers(
        Iterable<? extends ImmutableNodeCacheUser2.Builder> builderList) {
      ImmutableList.Builder<NodeCacheUser> listBuilder;
      if (builderList instanceof Collection<?>) {
        int size = ((Collection<?>) builderList).size();
        if (size == 0) return Collections.emptyList();
        listBuilder = ImmutableList.builderWithExpectedSize(size);
      } else {
        listBuilder = ImmutableList.builder();
      }
      for (ImmutableNodeCacheUser2.Builder builder : builderList) {
        listBuilder.add(builder.build());
      }
      return listBuilder.build();
    }

    private static List<NodeCacheUser> buildUsers(
        ImmutableNodeCacheUser2.Builder... builderList) {
      if (builderList.length == 0) return Collections.emptyList();
      ImmutableList.Builder<NodeCacheUser> listBuilder = ImmutableList.builderWithExpectedSize(builderList.length);
      for (ImmutableNodeCacheUser2.Builder builder : builderList) {
        listBuilder.add(builder.build());
      }
      return listBuilder.build();
    }

    private static List<ImmutableNodeCacheUser2.Builder> toUserBuilders(
        Iterable<? extends ImmutableNodeCacheUser2> instanceList) {
      ImmutableList.Builder<ImmutableNodeCacheUser2.Builder> listBuilder;
      if (instanceList instanceof Collection<?>) {
        int size = ((Collection<?>) instanceList).size();
        if (size == 0) return Collections.emptyList();
        listBuilder = ImmutableList.builderWithExpectedSize(size);
      } else {
        listBuilder = ImmutableList.builder();
      }
      for (ImmutableNodeCacheUser2 instance : instanceList) {
        listBuilder.add(ImmutableNodeCacheUser2.builder().from(instance));
      }
      return listBuilder.build();
    }

    private static List<ImmutableNodeCacheUser2.Builder> toUserBuilders(
        ImmutableNodeCacheUser2... instanceList) {
      if (instanceList.length == 0) return Collections.emptyList();
      ImmutableList.Builder<ImmutableNodeCacheUser2.Builder> listBuilder = ImmutableList.builderWithExpectedSize(instanceList.length);
      for (ImmutableNodeCacheUser2 instance : instanceList) {
        listBuilder.add(ImmutableNodeCacheUser2.builder().from(instance));
      }
      return listBuilder.build();
    }

    @Override
    public Buildable buildValue() {
      return build();
    }
  }

  /**
   * Mutable holder that Jackson fills before the immutable value is built.
   */
  @Generated(from = "NodeCacheCredentials_2", generator = "Immutables")
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class JsonDelegate implements NodeCacheCredentialsList {
    @Nullable Optional<AccessMode> anonymousLevel = Optional.empty();
    @Nullable List<NodeCacheUser> users = ImmutableList.of();
    boolean usersSet;
    JsonDelegate() {}

    @JsonProperty("anonymousLevel")
    public void setAnonymousLevel(Optional<AccessMode> anonymousLevel) {
      this.anonymousLevel = anonymousLevel;
    }

    @JsonProperty("users")
    public void setUsers(List<NodeCacheUser> users) {
      this.users = users;
      this.usersSet = null != users;
    }

    @Override
    public Optional<AccessMode> getAnonymousLevel() { throw new UnsupportedOperationException(); }
    @Override
    public List<NodeCacheUser> getUsers() { throw new UnsupportedOperationException(); }
  }

  public static ImmutableNodeCacheCredentialsList defaultInstance() {
    return DEFAULT;
  }

  private static final ImmutableNodeCacheCredentialsList DEFAULT = intern(new ImmutableNodeCacheCredentialsList());

  private static @Nullable ImmutableNodeCacheUser2 buildUser(
      @Nullable ImmutableNodeCacheUser2.Builder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  private static @Nullable ImmutableNodeCacheUser2 toUser(
      @Nullable NodeCacheUser instance) {
    if (instance == null) return null;
    return ImmutableNodeCacheUser2.builder().from(instance).build();
  }

  private static @Nullable ImmutableNodeCacheUser2.Builder toUserBuilder(
      @Nullable NodeCacheUser instance) {
    if (instance == null) return null;
    return ImmutableNodeCacheUser2.builder().from(instance);
  }

  private static List<NodeCacheUser> buildUsers(
      Iterable<? extends ImmutableNodeCacheUser2.Builder> builderList) {
    ImmutableList.Builder<NodeCacheUser> listBuilder;
    if (builderList instanceof Collection<?>) {
      int size = ((Collection<?>) builderList).size();
      if (size == 0) return Collections.emptyList();
      listBuilder = ImmutableList.builderWithExpectedSize(size);
    } else {
      listBuilder = ImmutableList.builder();
    }
    for (ImmutableNodeCacheUser2.Builder builder : builderList) {
      listBuilder.add(builder.build());
    }
    return listBuilder.build();
  }

  private static List<NodeCacheUser> buildUsers(
      ImmutableNodeCacheUser2.Builder... builderList) {
    if (builderList.length == 0) return Collections.emptyList();
    ImmutableList.Builder<NodeCacheUser> listBuilder = ImmutableList.builderWithExpectedSize(builderList.length);
    for (ImmutableNodeCacheUser2.Builder builder : builderList) {
      listBuilder.add(builder.build());
    }
    return listBuilder.build();
  }

  private static List<ImmutableNodeCacheUser2.Builder> toUserBuilders(
      Iterable<? extends ImmutableNodeCacheUser2> instanceList) {
    ImmutableList.Builder<ImmutableNodeCacheUser2.Builder> listBuilder;
    if (instanceList instanceof Collection<?>) {
      int size = ((Collection<?>) instanceList).size();
      if (size == 0) return Collections.emptyList();
      listBuilder = ImmutableList.builderWithExpectedSize(size);
    } else {
      listBuilder = ImmutableList.builder();
    }
    for (ImmutableNodeCacheUser2 instance : instanceList) {
      listBuilder.add(ImmutableNodeCacheUser2.builder().from(instance));
    }
    return listBuilder.build();
  }

  private static List<ImmutableNodeCacheUser2.Builder> toUserBuilders(
      ImmutableNodeCacheUser2... instanceList) {
    if (instanceList.length == 0) return Collections.emptyList();
    ImmutableList.Builder<ImmutableNodeCacheUser2.Builder> listBuilder = ImmutableList.builderWithExpectedSize(instanceList.length);
    for (ImmutableNodeCacheUser2 instance : instanceList) {
      listBuilder.add(ImmutableNodeCacheUser2.builder().from(instance));
    }
    return listBuilder.build();
  }

  private static ImmutableNodeCacheCredentialsList intern(ImmutableNodeCacheCredentialsList instance) {
    return DEFAULT == null || !DEFAULT.equalTo(0, instance)
        ? instance
        : DEFAULT;
  }

  @Override
  @JsonProperty("users")
  public List getUsers() {
    return getUsersList();
  }
}
