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

@ParametersAreNonnullByDefault
@Generated(from = "NodeCacheCredentials_1", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class NodeCacheCredentialsImpl implements NodeCacheCredentials_1 {
  private final @Nullable AccessMode anonymousLevel;
  private final ImmutableList<NodeCacheUser_1> users;
  private static final NodeCacheCredentialsImpl DEFAULT = intern(new NodeCacheCredentialsImpl());
  private NodeCacheCredentialsImpl() {
    this.anonymousLevel = null;
    this.users = ImmutableList.copyOf(NodeCacheCredentials_1.super.getUsers());
  }
  private NodeCacheCredentialsImpl(NodeCacheCredentialsImpl.Builder builder) {
    this.anonymousLevel = builder.anonymousLevel;
    this.users = builder.isUsersSet()
        ? ImmutableList.copyOf(buildUserList(builder.usersBuilder.build()))
        : ImmutableList.copyOf(NodeCacheCredentials_1.super.getUsers());
  }
  private NodeCacheCredentialsImpl(
      @Nullable AccessMode anonymousLevel,
      ImmutableList<NodeCacheUser_1> users) {
    this.anonymousLevel = anonymousLevel;
    this.users = users;
  }
  @JsonProperty("anonymousLevel")
  @Override
  public Optional<AccessMode> getAnonymousLevel() {
    return Optional.ofNullable(anonymousLevel);
  }
  @JsonProperty("users")
  public ImmutableList<NodeCacheUser_1> getUsersList() {
    return users;
  }
  public final NodeCacheCredentialsImpl withAnonymousLevel(AccessMode value) {
    AccessMode newValue = Objects.requireNonNull(value, "anonymousLevel");
    if (this.anonymousLevel == newValue) return this;
    return intern(new NodeCacheCredentialsImpl(newValue, this.users));
  }
  public final NodeCacheCredentialsImpl withAnonymousLevel(Optional<? extends AccessMode> optional) {
    @Nullable AccessMode value = optional.orElse(null);
    if (this.anonymousLevel == value) return this;
    return intern(new NodeCacheCredentialsImpl(value, this.users));
  }
  public final NodeCacheCredentialsImpl withUsers(NodeCacheUser_1... elements) {
    ImmutableList<NodeCacheUser_1> newValue = ImmutableList.copyOf(elements);
    return intern(new NodeCacheCredentialsImpl(this.anonymousLevel, newValue));
  }
  public final NodeCacheCredentialsImpl withUsers(Iterable<? extends NodeCacheUser_1> elements) {
    if (this.users == elements) return this;
    ImmutableList<NodeCacheUser_1> newValue = ImmutableList.copyOf(elements);
    return intern(new NodeCacheCredentialsImpl(this.anonymousLevel, newValue));
  }
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof NodeCacheCredentialsImpl
        && isEqualTo(0, (NodeCacheCredentialsImpl) another);
  }
  private boolean isEqualTo(int ignored, NodeCacheCredentialsImpl another) {
    return Objects.equals(anonymousLevel, another.anonymousLevel)
        && users.equals(another.users);
  }
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(anonymousLevel);
    h += (h << 5) + users.hashCode();
    return h;
  }
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("NodeCacheCredentials_1")
        .omitNullValues()
        .add("anonymousLevel", anonymousLevel)
        .add("users", users)
        .toString();
  }
  /**
   * Used by Jackson to create an instance from its JSON form.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static NodeCacheCredentialsImpl fromJson(CredentialsJson json) {
    NodeCacheCredentialsImpl.Builder builder = NodeCacheCredentialsImpl.builder();
    if (json.anonymousLevel != null) {
      builder.setAnonymousLevel(json.anonymousLevel);
    }
    if (json.usersSet) {
      builder.addAllUsers(json.users);
    }
    return builder.build();
  }
  public static NodeCacheCredentialsImpl defaultInstance() {
    return DEFAULT;
  }
  private static NodeCacheCredentialsImpl intern(NodeCacheCredentialsImpl instance) {
    return DEFAULT != null && DEFAULT.isEqualTo(0, instance) ? DEFAULT : instance;
  }
  public static NodeCacheCredentialsImpl copyOf(NodeCacheCredentials_1 instance) {
    if (instance instanceof NodeCacheCredentialsImpl) {
      return (NodeCacheCredentialsImpl) instance;
    }
    return NodeCacheCredentialsImpl.builder()
        .from(instance)
        .build();
  }
  public static NodeCacheCredentialsImpl.Builder builder() {
    return new NodeCacheCredentialsImpl.Builder();
  }
  private static @Nullable ImmutableNodeCacheUser1 buildOrNull(@Nullable ImmutableNodeCacheUser1.Builder builder) {
    if (builder == null) return null;
    return builder.build();
  }
  private static @Nullable ImmutableNodeCacheUser1 toUserValueOrNull(@Nullable NodeCacheUser_1 value) {
    if (value == null) return null;
    return ImmutableNodeCacheUser1.builder().from(value).build();
  }
  private static @Nullable ImmutableNodeCacheUser1.Builder toUserBuilderOrNull(@Nullable NodeCacheUser_1 value) {
    if (value == null) return null;
    return ImmutableNodeCacheUser1.builder().from(value);
  }
  private static List<NodeCacheUser_1> buildUserList(Iterable<? extends ImmutableNodeCacheUser1.Builder> builderList) {
    ImmutableList.Builder<NodeCacheUser_1> valueBuilder;
    if (builderList instanceof Collection<?>) {
      int size = ((Collection<?>) builderList).size();
      if (size == 0) return Collections.emptyList();
      valueBuilder = ImmutableList.builderWithExpectedSize(size);
    } else {
      valueBuilder = ImmutableList.builder();
    }
    for (ImmutableNodeCacheUser1.Builder builder : builderList) {
      valueBuilder.add(builder.build());
    }
    return valueBuilder.build();
  }
  private static List<NodeCacheUser_1> buildUserList(ImmutableNodeCacheUser1.Builder... builderArray) {
    if (builderArray.length == 0) return Collections.emptyList();
    ImmutableList.Builder<NodeCacheUser_1> valueBuilder = ImmutableList.builderWithExpectedSize(builderArray.length);
    for (ImmutableNodeCacheUser1.Builder builder : builderArray) {
      valueBuilder.add(builder.build());
    }
    return valueBuilder.build();
  }
  private static List<ImmutableNodeCacheUser1.Builder> toUserBuilders(Iterable<? extends ImmutableNodeCacheUser1> valueList) {
    ImmutableList.Builder<ImmutableNodeCacheUser1.Builder> builderBuilder;
    if (valueList instanceof Collection<?>) {
      int size = ((Collection<?>) valueList).size();
      if (size == 0) return Collections.emptyList();
      builderBuilder = ImmutableList.builderWithExpectedSize(size);
    } else {
      builderBuilder = ImmutableList.builder();
    }
    for (ImmutableNodeCacheUser1 value : valueList) {
      builderBuilder.add(ImmutableNodeCacheUser1.builder().from(value));
    }
    return builderBuilder.build();
  }
  private static List<ImmutableNodeCacheUser1.Builder> toUserBuilders(ImmutableNodeCacheUser1... valueArray) {
    if (valueArray.length == 0) return Collections.emptyList();
    ImmutableList.Builder<ImmutableNodeCacheUser1.Builder> builderBuilder = ImmutableList.builderWithExpectedSize(valueArray.length);
    for (ImmutableNodeCacheUser1 value : valueArray) {
      builderBuilder.add(ImmutableNodeCacheUser1.builder().from(value));
    }
    return builderBuilder.build();
  }
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "NodeCacheCredentials_1", generator = "Immutables")
  static final class CredentialsJson implements NodeCacheCredentials_1 {
    @Nullable Optional<AccessMode> anonymousLevel = Optional.empty();
    @Nullable List<NodeCacheUser_1> users = ImmutableList.of();
    boolean usersSet;
    @JsonProperty("anonymousLevel")
    public void setAnonymousLevel(Optional<AccessMode> anonymousLevel) {
      this.anonymousLevel = anonymousLevel;
    }
    @JsonProperty("users")
    public void setUsers(List<NodeCacheUser_1> users) {
      this.users = users;
      this.usersSet = null != users;
    }
    @Override
    public Optional<AccessMode> getAnonymousLevel() { throw new UnsupportedOperationException(); }
    @Override
    public List<NodeCacheUser_1> getUsers() { throw new UnsupportedOperationException(); }
  }
  /**
   * {@inheritDoc}
   * @return the users list
   */
  @Override
  @JsonProperty("users")
  public List getUsers() {
    return getUsersList();
  }
  /**
   * Builds instances of type {@link NodeCacheCredentialsImpl NodeCacheCredentialsImpl}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "NodeCacheCredentials_1", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder
      implements NodeCacheCredentials_1.CredentialsBuilder {
    private static final long serialVersionUID = 1L;

    private @Nullable AccessMode anonymousLevel;
    private ImmutableList.Builder<ImmutableNodeCacheUser1.Builder> usersBuilder = ImmutableList.builder();
    private long initBits;

    private Builder() {
    }
    /**
     * Fill a builder with attribute values from the provided {@code NodeCacheCredentials_1} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final NodeCacheCredentialsImpl.Builder from(NodeCacheCredentials_1 instance) {
      Objects.requireNonNull(instance, "instance");
      Optional<AccessMode> anonymousLevelOptional = instance.getAnonymousLevel();
      if (anonymousLevelOptional.isPresent()) {
        setAnonymousLevel(anonymousLevelOptional);
      }
      addAllUsers(instance.getUsers());
      return this;
    }
    /**
     * Initializes the value for the {@link NodeCacheCredentials_1#getAnonymousLevel() anonymousLevel} attribute.
     * @param anonymousLevel The value for anonymousLevel 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final NodeCacheCredentialsImpl.Builder setAnonymousLevel(AccessMode anonymousLevel) {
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
    public final NodeCacheCredentialsImpl.Builder setAnonymousLevel(Optional<? extends AccessMode> anonymousLevel) {
      this.anonymousLevel = anonymousLevel.orElse(null);
      return this;
    }
    /**
     * Adds one element to {@link NodeCacheCredentials_1#getUsers() users} list.
     * @param element A users element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final NodeCacheCredentialsImpl.Builder addUser(NodeCacheUser_1 element) {
      ImmutableNodeCacheUser1 userValue = toUserValueOrNull(element);
      this.usersBuilder.add(    ImmutableNodeCacheUser1.builder().from(userValue));
      initBits |= 0x1L;
      return this;
    }
    /**
     * Adds elements to {@link NodeCacheCredentials_1#getUsers() users} list.
     * @param elements An array of users elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final NodeCacheCredentialsImpl.Builder addUsers(NodeCacheUser_1... elements) {
      for (NodeCacheUser_1 element : elements) {
        ImmutableNodeCacheUser1 userValue = toUserValueOrNull(element);
        this.usersBuilder.add(      ImmutableNodeCacheUser1.builder().from(Objects.requireNonNull(userValue, "users element")));
      }
      initBits |= 0x1L;
      return this;
    }
    /**
     * Adds a new, empty element builder to the {@link NodeCacheCredentials_1#getUsers() users} list.
     * @return the added element builder
     */
    @CanIgnoreReturnValue 
    public final ImmutableNodeCacheUser1.Builder addUserBuilder() {
      ImmutableNodeCacheUser1.Builder userBuilder = ImmutableNodeCacheUser1.builder();
      this.usersBuilder.add(userBuilder);
      initBits |= 0x1L;
      return userBuilder;
    }
    /**
     * Adds builders to {@link NodeCacheCredentials_1#getUsers() users} list.
     * @param elements An array of users builders
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final NodeCacheCredentialsImpl.Builder addUserBuilders(ImmutableNodeCacheUser1.Builder... elements) {
      for (ImmutableNodeCacheUser1.Builder element : elements) {
        this.usersBuilder.add(Objects.requireNonNull(element, "users element"));
      }
      initBits |= 0x1L;
      return this;
    }
    /**
     * Builds and gets collection of builders for {@link NodeCacheCredentials_1#getUsers() users} list. Does not affect builder state.
     * <pre>
     * returns ImmutableList.Builder&amp;lt;ImmutableNodeCacheUser1.Builder&amp;gt;
     * </pre>
     * @return list of builders for each element
     */
    public final List<ImmutableNodeCacheUser1.Builder> buildUserBuilders() {
      return this.usersBuilder.build();
    }
    /**
     * Sets or replaces all elements for {@link NodeCacheCredentials_1#getUsers() users} list.
     * @param elements An iterable of users elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("users")
    @CanIgnoreReturnValue 
    public final NodeCacheCredentialsImpl.Builder setUsers(Iterable<? extends NodeCacheUser_1> elements) {
      this.usersBuilder = ImmutableList.builder();
      return addAllUsers(elements);
    }
    /**
     * Adds elements to {@link NodeCacheCredentials_1#getUsers() users} list.
     * @param elements An iterable of users elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final NodeCacheCredentialsImpl.Builder addAllUsers(Iterable<? extends NodeCacheUser_1> elements) {
      for (NodeCacheUser_1 element : elements) {
        ImmutableNodeCacheUser1 userValue = toUserValueOrNull(element);
        this.usersBuilder.add(      ImmutableNodeCacheUser1.builder().from(Objects.requireNonNull(userValue, "users element")));
      }
      initBits |= 0x1L;
      return this;
    }
    /**
     * Adds builders to {@link NodeCacheCredentials_1#getUsers() users} list.
     * @param elements An iterable of users builders
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final NodeCacheCredentialsImpl.Builder addAllUserBuilders(Iterable<ImmutableNodeCacheUser1.Builder> elements) {
      for (ImmutableNodeCacheUser1.Builder element : elements) {
        this.usersBuilder.add(Objects.requireNonNull(element, "users element"));
      }
      initBits |= 0x1L;
      return this;
    }
    /**
     * Clears the value of each attribute in this builder, as if after construction.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public NodeCacheCredentialsImpl.Builder clear() {
      initBits = 0L;
      anonymousLevel = null;
      usersBuilder = ImmutableList.builder();
      return this;
    }
    /**
     * Builds a new {@link NodeCacheCredentialsImpl NodeCacheCredentialsImpl}.
     * @return An immutable instance of NodeCacheCredentials_1
     */
    public NodeCacheCredentialsImpl build() {
      return NodeCacheCredentialsImpl.intern(new NodeCacheCredentialsImpl(this));
    }
    private boolean isUsersSet() {
      return (initBits & 0x1L) != 0;
    }
    private static @Nullable ImmutableNodeCacheUser1 buildOrNull(@Nullable ImmutableNodeCacheUser1.Builder builder) {
      if (builder == null) return null;
      return builder.build();
    }
    private static @Nullable ImmutableNodeCacheUser1 toUserValueOrNull(@Nullable NodeCacheUser_1 value) {
      if (value == null) return null;
      return ImmutableNodeCacheUser1.builder().from(value).build();
    }
    private static @Nullable ImmutableNodeCacheUser1.Builder toUserBuilderOrNull(@Nullable NodeCacheUser_1 value) {
      if (value == null) return null;
      return ImmutableNodeCacheUser1.builder().from(value);
    }
    private static List<NodeCacheUser_1> buildUserList(Iterable<? extends ImmutableNodeCacheUser1.Builder> builderList) {
      ImmutableList.Builder<NodeCacheUser_1> valueBuilder;
      if (builderList instanceof Collection<?>) {
        int size = ((Collection<?>) builderList).size();
        if (size == 0) return Collections.emptyList();
        valueBuilder = ImmutableList.builderWithExpectedSize(size);
      } else {
        valueBuilder = ImmutableList.builder();
      }
      for (ImmutableNodeCacheUser1.Builder builder : builderList) {
        valueBuilder.add(builder.build());
      }
      return valueBuilder.build();
    }
    private static List<NodeCacheUser_1> buildUserList(ImmutableNodeCacheUser1.Builder... builderArray) {
      if (builderArray.length == 0) return Collections.emptyList();
      ImmutableList.Builder<NodeCacheUser_1> valueBuilder = ImmutableList.builderWithExpectedSize(builderArray.length);
      for (ImmutableNodeCacheUser1.Builder builder : builderArray) {
        valueBuilder.add(builder.build());
      }
      return valueBuilder.build();
    }
    private static List<ImmutableNodeCacheUser1.Builder> toUserBuilders(Iterable<? extends ImmutableNodeCacheUser1> valueList) {
      ImmutableList.Builder<ImmutableNodeCacheUser1.Builder> builderBuilder;
      if (valueList instanceof Collection<?>) {
        int size = ((Collection<?>) valueList).size();
        if (size == 0) return Collections.emptyList();
        builderBuilder = ImmutableList.builderWithExpectedSize(size);
      } else {
        builderBuilder = ImmutableList.builder();
      }
      for (ImmutableNodeCacheUser1 value : valueList) {
        builderBuilder.add(ImmutableNodeCacheUser1.builder().from(value));
      }
      return builderBuilder.build();
    }
    private static List<ImmutableNodeCacheUser1.Builder> toUserBuilders(ImmutableNodeCacheUser1... valueArray) {
      if (valueArray.length == 0) return Collections.emptyList();
      ImmutableList.Builder<ImmutableNodeCacheUser1.Builder> builderBuilder = ImmutableList.builderWithExpectedSize(valueArray.length);
      for (ImmutableNodeCacheUser1 value : valueArray) {
        builderBuilder.add(ImmutableNodeCacheUser1.builder().from(value));
      }
      return builderBuilder.build();
    }

    @Override
    public Buildable buildValue() {
      return build();
    }
  }
}
