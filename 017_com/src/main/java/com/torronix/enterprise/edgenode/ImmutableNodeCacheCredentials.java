package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.buildcache.node.config.file.model.model.NodeCacheCredentials_1;
import com.torronix.buildcache.node.config.file.model.model.NodeCacheUser_1;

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

@Generated(from = "NodeCacheCredentials_1", generator = "Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
public final class ImmutableNodeCacheCredentials implements NodeCacheCredentials_1 {
  @Nullable private final AccessLevel anonymousLevel;
  private final ImmutableList<NodeCacheUser_1> users;

  private ImmutableNodeCacheCredentials() {
    this.anonymousLevel = null;
    this.users = ImmutableList.copyOf(NodeCacheCredentials_1.super.getUsers());
  }

  ImmutableNodeCacheCredentials(ImmutableNodeCacheCredentialsBuilder builder) {
    this.anonymousLevel = builder.anonymousLevel;
    this.users = builder.isUsersSet()
        ? ImmutableList.copyOf(buildUsers(builder.users.build()))
        : ImmutableList.copyOf(NodeCacheCredentials_1.super.getUsers());
  }

  private ImmutableNodeCacheCredentials(@Nullable AccessLevel anonymousLevel, ImmutableList<NodeCacheUser_1> users) {
    this.anonymousLevel = anonymousLevel;
    this.users = users;
  }

  /**
   * @return The value of the {@code anonymousLevel} attribute
   */
  @Override
  @JsonProperty("anonymousLevel")
  public Optional<AccessLevel> getAnonymousLevel() {
    return Optional.ofNullable(anonymousLevel);
  }

  /**
   * @return The value of the {@code users} attribute
   */
  @JsonIgnore
  public ImmutableList<NodeCacheUser_1> getUserList() {
    return users;
  }

  /**
   * Copy the current immutable object with a present value set for {@link NodeCacheCredentials_1#getAnonymousLevel() anonymousLevel}.
   * @param value The value for anonymousLevel
   * @return A modified copy of {@code this} object
   */
  public final ImmutableNodeCacheCredentials withAnonymousLevel(AccessLevel value) {
    AccessLevel newValue = Objects.requireNonNull(value, "anonymousLevel");
    if (this.anonymousLevel == newValue) return this;
    return intern(new ImmutableNodeCacheCredentials(newValue, this.users));
  }

  /**
   * Copy the current immutable object with an optional value set for {@link NodeCacheCredentials_1#getAnonymousLevel() anonymousLevel}.
   * @param optional A value for anonymousLevel
   * @return A modified copy of {@code this} object
   */
  public final ImmutableNodeCacheCredentials withAnonymousLevel(Optional<? extends AccessLevel> optional) {
    AccessLevel value = optional.orElse(null);
    if (this.anonymousLevel == value) return this;
    return intern(new ImmutableNodeCacheCredentials(value, this.users));
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link NodeCacheCredentials_1#getUsers() users}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableNodeCacheCredentials withUsers(NodeCacheUser_1... elements) {
    ImmutableList<NodeCacheUser_1> newValue = ImmutableList.copyOf(elements);
    return intern(new ImmutableNodeCacheCredentials(this.anonymousLevel, newValue));
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link NodeCacheCredentials_1#getUsers() users}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of users elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableNodeCacheCredentials withUsers(Iterable<? extends NodeCacheUser_1> elements) {
    if (this.users == elements) return this;
    ImmutableList<NodeCacheUser_1> newValue = ImmutableList.copyOf(elements);
    return intern(new ImmutableNodeCacheCredentials(this.anonymousLevel, newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableNodeCacheCredentials} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableNodeCacheCredentials
        && equalTo((ImmutableNodeCacheCredentials) another);
  }

  private boolean equalTo(ImmutableNodeCacheCredentials another) {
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
   * Prints the immutable value {@code NodeCacheCredentials_1} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("NodeCacheCredentials_1")
        .omitNullValues()
        .add("anonymousLevel", anonymousLevel)
        .add("users", users)
        .toString();
  }

  /**
   * @deprecated Do not use this factory method, for use by JSON framework only
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableNodeCacheCredentials fromJson(NodeCacheCredentialsJson json) {
    ImmutableNodeCacheCredentialsBuilder builder = ImmutableNodeCacheCredentials.builder();
    if (json.anonymousLevel != null) {
      builder.setAnonymousLevel(json.anonymousLevel);
    }
    if (json.usersSet) {
      builder.addAllUsers(json.users);
    }
    return builder.build();
  }

  private static final ImmutableNodeCacheCredentials DEFAULT = intern(new ImmutableNodeCacheCredentials());

  /**
   * Returns default instance of {@code ImmutableNodeCacheCredentials}. Default with defined
   * attribute initializers.
   */
  public static ImmutableNodeCacheCredentials getDefaultInstance() {
    return DEFAULT;
  }

  // Returns the shared default instance when the given one is equal to it.
  static ImmutableNodeCacheCredentials intern(ImmutableNodeCacheCredentials instance) {
    return DEFAULT != null && DEFAULT.equalTo(instance) ? DEFAULT : instance;
  }

  /**
   * Creates an immutable copy of a {@link NodeCacheCredentials_1} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable NodeCacheCredentials_1 instance
   */
  public static ImmutableNodeCacheCredentials copyOf(NodeCacheCredentials_1 instance) {
    if (instance instanceof ImmutableNodeCacheCredentials) {
      return (ImmutableNodeCacheCredentials) instance;
    }
    return ImmutableNodeCacheCredentials.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableNodeCacheCredentials ImmutableNodeCacheCredentials}.
   * <pre>
   * ImmutableNodeCacheCredentials.builder()
   *    .setAnonymousLevel(AccessLevel) // optional {@link NodeCacheCredentials_1#getAnonymousLevel() anonymousLevel}
   *    .addUser|addAllUsers(NodeCacheUser_1) // {@link NodeCacheCredentials_1#getUsers() users} elements
   *    .build();
   * </pre>
   * @return A new ImmutableNodeCacheCredentials builder
   */
  public static ImmutableNodeCacheCredentialsBuilder builder() {
    return new ImmutableNodeCacheCredentialsBuilder();
  }

  @Nullable
  private static PlainPasswordCacheUser buildUserOrNull(@Nullable PlainPasswordCacheUser.Builder builder) {
    return builder == null ? null : builder.build();
  }

  @Nullable
  private static PlainPasswordCacheUser toUserOrNull(@Nullable NodeCacheUser_1 instance) {
    return instance == null ? null : PlainPasswordCacheUser.builder().from(instance).build();
  }

  @Nullable
  private static PlainPasswordCacheUser.Builder toUserBuilderOrNull(@Nullable NodeCacheUser_1 instance) {
    return instance == null ? null : PlainPasswordCacheUser.builder().from(instance);
  }

  private static List<PlainPasswordCacheUser> buildUsers(Iterable<? extends PlainPasswordCacheUser.Builder> builders) {
    ImmutableList.Builder<PlainPasswordCacheUser> builder;
    if (builders instanceof Collection<?>) {
      int size = ((Collection<?>) builders).size();
      if (size == 0) return Collections.emptyList();
      builder = ImmutableList.builderWithExpectedSize(size);
    } else {
      builder = ImmutableList.builder();
    }
    for (PlainPasswordCacheUser.Builder item : builders) {
      builder.add(item.build());
    }
    return builder.build();
  }

  private static List<PlainPasswordCacheUser> buildUsers(PlainPasswordCacheUser.Builder... builders) {
    if (builders.length == 0) return Collections.emptyList();
    ImmutableList.Builder<PlainPasswordCacheUser> builder =
        ImmutableList.builderWithExpectedSize(builders.length);
    for (PlainPasswordCacheUser.Builder item : builders) {
      builder.add(item.build());
    }
    return builder.build();
  }

  private static List<PlainPasswordCacheUser.Builder> toUserBuilders(Iterable<? extends PlainPasswordCacheUser> instances) {
    ImmutableList.Builder<PlainPasswordCacheUser.Builder> builder;
    if (instances instanceof Collection<?>) {
      int size = ((Collection<?>) instances).size();
      if (size == 0) return Collections.emptyList();
      builder = ImmutableList.builderWithExpectedSize(size);
    } else {
      builder = ImmutableList.builder();
    }
    for (PlainPasswordCacheUser item : instances) {
      builder.add(PlainPasswordCacheUser.builder().from(item));
    }
    return builder.build();
  }

  private static List<PlainPasswordCacheUser.Builder> toUserBuilders(PlainPasswordCacheUser... instances) {
    if (instances.length == 0) return Collections.emptyList();
    ImmutableList.Builder<PlainPasswordCacheUser.Builder> builder =
        ImmutableList.builderWithExpectedSize(instances.length);
    for (PlainPasswordCacheUser item : instances) {
      builder.add(PlainPasswordCacheUser.builder().from(item));
    }
    return builder.build();
  }

  /**
   * Immutable implementation helper builder of {@link NodeCacheCredentials_1}.
   * Use static factory method {@link ImmutableNodeCacheCredentials#builder()}.
   * Builder is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.
   */
  @Generated(from = "NodeCacheCredentials_1", generator = "Immutables")
  public static final class ImmutableNodeCacheCredentialsBuilder implements NodeCacheCredentials_1.Builder {
    private static final long serialVersionUID = 1L;

    private long initBits;

    @Nullable AccessLevel anonymousLevel;
    ImmutableList.Builder<PlainPasswordCacheUser.Builder> users = ImmutableList.builder();

    ImmutableNodeCacheCredentialsBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code NodeCacheCredentials_1} instance. Regular attribute values 
     * will be replaced with those from the given instance. Absent optional values 
     * will not replace present values. Collection entries will be added, not replaced,
     * to existing.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableNodeCacheCredentialsBuilder from(NodeCacheCredentials_1 instance) {
      Objects.requireNonNull(instance, "instance");
      Optional<AccessLevel> anonymousLevelOptional = instance.getAnonymousLevel();
      if (anonymousLevelOptional.isPresent()) {
        setAnonymousLevel(anonymousLevelOptional);
      }
      addAllUsers(instance.getUsers());
      return this;
    }

    /**
     * Initializes the value for the {@link NodeCacheCredentials_1#getAnonymousLevel() anonymousLevel} attribute.
     * @param anonymousLevel The value for anonymousLevel 
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableNodeCacheCredentialsBuilder setAnonymousLevel(AccessLevel anonymousLevel) {
      this.anonymousLevel = Objects.requireNonNull(anonymousLevel, "anonymousLevel");
      return this;
    }

    /**
     * Initializes the optional value {@link NodeCacheCredentials_1#getAnonymousLevel() anonymousLevel} to anonymousLevel.
     * @param anonymousLevel The value for anonymousLevel
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("anonymousLevel")
    @CanIgnoreReturnValue 
    public final ImmutableNodeCacheCredentialsBuilder setAnonymousLevel(Optional<? extends AccessLevel> anonymousLevel) {
      this.anonymousLevel = anonymousLevel.orElse(null);
      return this;
    }

    /**
     * Adds one element to {@link NodeCacheCredentials_1#getUsers() users} list.
     * @param element A users element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableNodeCacheCredentialsBuilder addUser(NodeCacheUser_1 element) {
      PlainPasswordCacheUser userVal = toUserOrNull(element);
      this.users.add(PlainPasswordCacheUser.builder().from(userVal));
      initBits |= 0x1;
      return this;
    }

    /**
     * Adds elements to {@link NodeCacheCredentials_1#getUsers() users} list.
     * @param elements An array of users elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableNodeCacheCredentialsBuilder addUsers(NodeCacheUser_1... elements) {
      for (NodeCacheUser_1 element : elements) {
        PlainPasswordCacheUser userVal = toUserOrNull(element);
        this.users.add(PlainPasswordCacheUser.builder().from(Objects.requireNonNull(userVal, "users element")));
      }
      initBits |= 0x1;
      return this;
    }

    /**
     * Adds a users builder to {@link NodeCacheCredentials_1#getUsers() users} list to be build during the {@code build()} invocation.
     * @return this users builder
     */
    @CanIgnoreReturnValue 
    public final PlainPasswordCacheUser.Builder addUserBuilder() {
      PlainPasswordCacheUser.Builder userVal = PlainPasswordCacheUser.builder();
      this.users.add(userVal);
      initBits |= 0x1;
      return userVal;
    }

    /**
     * Adds elements built from an array of builders to {@link NodeCacheCredentials_1#getUsers() users} list
     * to be build during the {@code build()} invocation.
     * @param elements An array of users builders
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableNodeCacheCredentialsBuilder addUserBuilders(PlainPasswordCacheUser.Builder... elements) {
      for (PlainPasswordCacheUser.Builder elementBuilder : elements) {
        this.users.add(Objects.requireNonNull(elementBuilder, "users element"));
      }
      initBits |= 0x1;
      return this;
    }

    /**
     * Returns the list of builders for {@link NodeCacheCredentials_1#getUsers() users} that
     * will be built during {@code build()} method execution.
     * @return list of builders for users
     */
    public final List<PlainPasswordCacheUser.Builder> buildUsers() {
      return users.build();
    }

    /**
     * Sets or replaces all elements for {@link NodeCacheCredentials_1#getUsers() users} list.
     * @param elements The elements to set
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("users")
    @CanIgnoreReturnValue 
    public final ImmutableNodeCacheCredentialsBuilder setUsers(Iterable<? extends NodeCacheUser_1> elements) {
      this.users = ImmutableList.builder();
      return addAllUsers(elements);
    }

    /**
     * Adds elements to {@link NodeCacheCredentials_1#getUsers() users} list.
     * <p><em>All elements must be not-null. Passing nulls will result in {@code NullPointerException}</em>
     * @param elements An iterable of users elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableNodeCacheCredentialsBuilder addAllUsers(Iterable<? extends NodeCacheUser_1> elements) {
      for (NodeCacheUser_1 element : elements) {
        PlainPasswordCacheUser userVal = toUserOrNull(element);
        this.users.add(PlainPasswordCacheUser.builder().from(Objects.requireNonNull(userVal, "users element")));
      }
      initBits |= 0x1;
      return this;
    }

    /**
     * Adds elements built from elements of builders to {@link NodeCacheCredentials_1#getUsers() users} list
     * to be build during the {@code build()} invocation.
     * @param elements An iterable of users builders
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableNodeCacheCredentialsBuilder addAllUserBuilders(Iterable<PlainPasswordCacheUser.Builder> elements) {
      for (PlainPasswordCacheUser.Builder elementBuilder : elements) {
        this.users.add(Objects.requireNonNull(elementBuilder, "users element"));
      }
      initBits |= 0x1;
      return this;
    }

    /**
     * Clears the builder, sets {@code this} as if it was just created.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public ImmutableNodeCacheCredentialsBuilder clear() {
      initBits = 0;
      anonymousLevel = null;
      users = ImmutableList.builder();
      return this;
    }

    /**
     * Builds a new {@link ImmutableNodeCacheCredentials ImmutableNodeCacheCredentials}.
     * @return An immutable instance of NodeCacheCredentials_1
     */
    public ImmutableNodeCacheCredentials build() {
      return ImmutableNodeCacheCredentials.intern(new ImmutableNodeCacheCredentials(this));
    }

    boolean isUsersSet() {
      return (initBits & 0x1) != 0;
    }

    @Nullable
    private static PlainPasswordCacheUser buildUserOrNull(@Nullable PlainPasswordCacheUser.Builder builder) {
      return builder == null ? null : builder.build();
    }

    @Nullable
    private static PlainPasswordCacheUser toUserOrNull(@Nullable NodeCacheUser_1 instance) {
      return instance == null ? null : PlainPasswordCacheUser.builder().from(instance).build();
    }

    @Nullable
    private static PlainPasswordCacheUser.Builder toUserBuilderOrNull(@Nullable NodeCacheUser_1 instance) {
      return instance == null ? null : PlainPasswordCacheUser.builder().from(instance);
    }

    private static List<PlainPasswordCacheUser> buildUsers(Iterable<? extends PlainPasswordCacheUser.Builder> builders) {
      ImmutableList.Builder<PlainPasswordCacheUser> builder;
      if (builders instanceof Collection<?>) {
        int size = ((Collection<?>) builders).size();
        if (size == 0) return Collections.emptyList();
        builder = ImmutableList.builderWithExpectedSize(size);
      } else {
        builder = ImmutableList.builder();
      }
      for (PlainPasswordCacheUser.Builder item : builders) {
        builder.add(item.build());
      }
      return builder.build();
    }

    private static List<PlainPasswordCacheUser> buildUsers(PlainPasswordCacheUser.Builder... builders) {
      if (builders.length == 0) return Collections.emptyList();
      ImmutableList.Builder<PlainPasswordCacheUser> builder =
          ImmutableList.builderWithExpectedSize(builders.length);
      for (PlainPasswordCacheUser.Builder item : builders) {
        builder.add(item.build());
      }
      return builder.build();
    }

    private static List<PlainPasswordCacheUser.Builder> toUserBuilders(Iterable<? extends PlainPasswordCacheUser> instances) {
      ImmutableList.Builder<PlainPasswordCacheUser.Builder> builder;
      if (instances instanceof Collection<?>) {
        int size = ((Collection<?>) instances).size();
        if (size == 0) return Collections.emptyList();
        builder = ImmutableList.builderWithExpectedSize(size);
      } else {
        builder = ImmutableList.builder();
      }
      for (PlainPasswordCacheUser item : instances) {
        builder.add(PlainPasswordCacheUser.builder().from(item));
      }
      return builder.build();
    }

    private static List<PlainPasswordCacheUser.Builder> toUserBuilders(PlainPasswordCacheUser... instances) {
      if (instances.length == 0) return Collections.emptyList();
      ImmutableList.Builder<PlainPasswordCacheUser.Builder> builder =
          ImmutableList.builderWithExpectedSize(instances.length);
      for (PlainPasswordCacheUser item : instances) {
        builder.add(PlainPasswordCacheUser.builder().from(item));
      }
      return builder.build();
    }

    public BuildableValue buildValue() {
      return build();
    }
  }

  @Override
  @JsonProperty("users")
  public List getUsers() {
    return getUserList();
  }

  @Deprecated
  @JsonDeserialize
  @Generated(from = "NodeCacheCredentials_1", generator = "Immutables")
  static final class NodeCacheCredentialsJson implements NodeCacheCredentials_1 {
    @JsonIgnore @Nullable Optional<AccessLevel> anonymousLevel = Optional.empty();
    @JsonIgnore
    @Nullable List<NodeCacheUser_1> users = ImmutableList.of();
    @JsonIgnore boolean usersSet;

    @JsonProperty("anonymousLevel")
    public void setAnonymousLevel(Optional<AccessLevel> anonymousLevel) {
      this.anonymousLevel = anonymousLevel;
    }

    @JsonProperty("users")
    public void setUsers(List<NodeCacheUser_1> users) {
      this.users = users;
      this.usersSet = null != users;
    }

    @Override
    public Optional<AccessLevel> getAnonymousLevel() {
      throw new UnsupportedOperationException();
    }
    @Override
    public List<NodeCacheUser_1> getUsers() { throw new UnsupportedOperationException(); }
  }
}
