package com.torronix.buildcache.node.config.file.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link NodeCacheCredentialsMap}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableNodeCacheCredentialsMap.builder()}.
 */
@ParametersAreNonnullByDefault
@Generated(from = "NodeCacheCredentials_3", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class ImmutableNodeCacheCredentialsMap
    implements NodeCacheCredentialsMap {
  private final AnonymousAccessLevel anonymousLevel;
  private final ImmutableMap<String, NodeCacheUserValue> users;

  private ImmutableNodeCacheCredentialsMap() {
    this.anonymousLevel = lazyAttributes.getAnonymousLevel2();
    this.users = lazyAttributes.getUsers2();
    this.lazyAttributes = null;
  }

  private ImmutableNodeCacheCredentialsMap(ImmutableNodeCacheCredentialsMap.Builder builder) {
    if (builder.anonymousLevel != null) {
      lazyAttributes.setAnonymousLevel(builder.anonymousLevel);
    }
    if (builder.isUsersSet()) {
      lazyAttributes.setUsers(builder.users.build());
    }
    this.anonymousLevel = lazyAttributes.getAnonymousLevel2();
    this.users = lazyAttributes.getUsers2();
    this.lazyAttributes = null;
  }

  private ImmutableNodeCacheCredentialsMap(
      AnonymousAccessLevel anonymousLevel,
      ImmutableMap<String, NodeCacheUserValue> users) {
    this.anonymousLevel = anonymousLevel;
    this.users = users;
    this.lazyAttributes = null;
  }

  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNSET = 0;
  private static final byte STATE_SET = 1;
  private transient volatile LazyAttributes lazyAttributes = new LazyAttributes();

  /**
   * Resolves attribute values during construction, falling back to the interface defaults
   * and reporting initializers that depend on each other in a cycle.
   */
  @Generated(from = "NodeCacheCredentials_3", generator = "Immutables")
  private final class LazyAttributes {
    private byte anonymousLevelState = STATE_UNSET;
    private AnonymousAccessLevel anonymousLevel;

    AnonymousAccessLevel getAnonymousLevel2() {
      if (anonymousLevelState == STATE_IN_PROGRESS) throw new IllegalStateException(formatInitCycleMessage());
      if (anonymousLevelState == STATE_UNSET) {
        anonymousLevelState = STATE_IN_PROGRESS;
        this.anonymousLevel = Objects.requireNonNull(superAnonymousLevel(), "anonymousLevel");
        anonymousLevelState = STATE_SET;
      }
      return this.anonymousLevel;
    }

    void setAnonymousLevel(AnonymousAccessLevel anonymousLevel) {
      this.anonymousLevel = anonymousLevel;
      this.anonymousLevelState = STATE_SET;
    }

    private byte usersState = STATE_UNSET;
    private ImmutableMap<String, NodeCacheUserValue> users;

    ImmutableMap<String, NodeCacheUserValue> getUsers2() {
      if (usersState == STATE_IN_PROGRESS) throw new IllegalStateException(formatInitCycleMessage());
      if (usersState == STATE_UNSET) {
        usersState = STATE_IN_PROGRESS;
        this.users = ImmutableMap.copyOf(superUsers());
        usersState = STATE_SET;
      }
      return this.users;
    }

    void setUsers(ImmutableMap<String, NodeCacheUserValue> users) {
      this.users = users;
      this.usersState = STATE_SET;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (anonymousLevelState == STATE_IN_PROGRESS) attributes.add("anonymousLevel");
      if (usersState == STATE_IN_PROGRESS) attributes.add("users");
      return "Cannot build NodeCacheCredentials_3, attribute initializers form cycle " + attributes;
    }
  }

  private AnonymousAccessLevel superAnonymousLevel() {
    return NodeCacheCredentialsMap.super.getAnonymousLevel();
  }

  private Map<String, NodeCacheUserValue> superUsers() {
    return NodeCacheCredentialsMap.super.getUsers();
  }

  /**
   * @return The value of the {@code anonymousLevel} attribute
   */
  @JsonProperty("anonymousLevel")
  @Override
  public AnonymousAccessLevel getAnonymousLevel() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null
        ? lazyAttributes.getAnonymousLevel2()
        : this.anonymousLevel;
  }

  /**
   * @return The value of the {@code users} attribute
   */
  @JsonProperty("users")
  public ImmutableMap<String, NodeCacheUserValue> getUsersMap() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null
        ? lazyAttributes.getUsers2()
        : this.users;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeCacheCredentialsMap#getAnonymousLevel() anonymousLevel} attribute.
   *
   * <p>This instance is read-only and unmodifiable, its {@code Optional} attributes and collections do not permit null elements, so any attempt to set
   * null or adding null elements to attributes will result in {@link NullPointerException}.
   *
   * A newly built instance or one previously equal to current instance may be returned.
   * @param value A new value for anonymousLevel
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNodeCacheCredentialsMap withAnonymousLevel(AnonymousAccessLevel value) {
    AnonymousAccessLevel newValue = Objects.requireNonNull(value, "anonymousLevel");
    if (this.anonymousLevel == newValue) return this;
    return intern(new ImmutableNodeCacheCredentialsMap(newValue, this.users));
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link NodeCacheCredentialsMap#getUsers() users}.
   * A value instance is equal to the original if the entries are the same, regardless of the order.
   * @param entries The entries to be added to the users map
   * @return A modified copy of {@code this} object
   */
  public final ImmutableNodeCacheCredentialsMap withUsers(Map<String, ? extends NodeCacheUserValue> entries) {
    if (this.users == entries) return this;
    ImmutableMap<String, NodeCacheUserValue> newValue = ImmutableMap.copyOf(entries);
    return intern(new ImmutableNodeCacheCredentialsMap(this.anonymousLevel, newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableNodeCacheCredentialsMap} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableNodeCacheCredentialsMap
        && equalTo(0, (ImmutableNodeCacheCredentialsMap) another);
  }

  private boolean equalTo(int synthetic, ImmutableNodeCacheCredentialsMap another) {
    return anonymousLevel.equals(another.anonymousLevel)
        && users.equals(another.users);
  }

  /**
   * Computes a hash code from attributes: {@code anonymousLevel}, {@code users}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + anonymousLevel.hashCode();
    h += (h << 5) + users.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code NodeCacheCredentialsMap} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("NodeCacheCredentials_3")
        .omitNullValues()
        .add("anonymousLevel", anonymousLevel)
        .add("users", users)
        .toString();
  }

  /**
   * Creates an immutable instance from the values Jackson collected in the JSON delegate.
   * @param json The deserialized delegate
   * @return An immutable NodeCacheCredentialsMap instance
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableNodeCacheCredentialsMap fromJson(JsonDelegate json) {
    ImmutableNodeCacheCredentialsMap.Builder builder = ImmutableNodeCacheCredentialsMap.builder();
    if (json.anonymousLevel != null) {
      builder.setAnonymousLevel(json.anonymousLevel);
    }
    if (json.usersSet) {
      builder.putAllUsers(json.users);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link NodeCacheCredentialsMap} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable NodeCacheCredentialsMap instance
   */
  public static ImmutableNodeCacheCredentialsMap copyOf(NodeCacheCredentialsMap instance) {
    if (instance instanceof ImmutableNodeCacheCredentialsMap) {
      return (ImmutableNodeCacheCredentialsMap) instance;
    }
    return ImmutableNodeCacheCredentialsMap.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableNodeCacheCredentialsMap ImmutableNodeCacheCredentialsMap}.
   * <pre>
   * ImmutableNodeCacheCredentialsMap.builder()
   *    .setAnonymousLevel(AnonymousAccessLevel) // optional {@link NodeCacheCredentialsMap#getAnonymousLevel() anonymousLevel}
   *    .putUser|putAllUsers(String =&gt; NodeCacheUserValue) // {@link NodeCacheCredentialsMap#getUsers() users} mappings
   *    .build();
   * </pre>
   * @return A new ImmutableNodeCacheCredentialsMap builder
   */
  public static ImmutableNodeCacheCredentialsMap.Builder builder() {
    return new ImmutableNodeCacheCredentialsMap.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableNodeCacheCredentialsMap ImmutableNodeCacheCredentialsMap}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "NodeCacheCredentials_3", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements NodeCacheCredentialsMap.Builder {
    private static final long serialVersionUID = 1L;
    private long initBits;

    private @Nullable AnonymousAccessLevel anonymousLevel;
    private ImmutableMap.Builder<String, NodeCacheUserValue> users = ImmutableMap.builder();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code NodeCacheCredentialsMap} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return A reference to this Builder
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableNodeCacheCredentialsMap.Builder from(NodeCacheCredentialsMap instance) {
      Objects.requireNonNull(instance, "instance");
      setAnonymousLevel(instance.getAnonymousLevel());
      putAllUsers(instance.getUsers());
      return this;
    }

    /**
     * Initializes the value for the {@link NodeCacheCredentialsMap#getAnonymousLevel() anonymousLevel} attribute.
     * @param anonymousLevel The value for anonymousLevel 
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("anonymousLevel")
    @CanIgnoreReturnValue 
    public final ImmutableNodeCacheCredentialsMap.Builder setAnonymousLevel(AnonymousAccessLevel anonymousLevel) {
      this.anonymousLevel = Objects.requireNonNull(anonymousLevel, "anonymousLevel");
      return this;
    }

    /**
     * Put one entry to the {@link NodeCacheCredentialsMap#getUsers() users} map.
     * @param key The key in the users map
     * @param value The associated value in the users map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableNodeCacheCredentialsMap.Builder putUser(String key, NodeCacheUserValue value) {
      this.users.put(key, value);
      initBits |= 0x1L;
      return this;
    }

    /**
     * Put one entry to the {@link NodeCacheCredentialsMap#getUsers() users} map.
     * Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableNodeCacheCredentialsMap.Builder putUser(Map.Entry<String, ? extends NodeCacheUserValue> entry) {
      this.users.put(entry);
      initBits |= 0x1L;
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link NodeCacheCredentialsMap#getUsers() users} map.
     * @param entries The entries that will be added to the users map
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("users")
    @CanIgnoreReturnValue 
    public final ImmutableNodeCacheCredentialsMap.Builder setUsers(Map<String, ? extends NodeCacheUserValue> entries) {
      this.users = ImmutableMap.builder();
      initBits |= 0x1L;
      return putAllUsers(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link NodeCacheCredentialsMap#getUsers() users} map.
     * Duplicate keys are not allowed.
     * @param entries The entries that will be added to the users map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableNodeCacheCredentialsMap.Builder putAllUsers(Map<String, ? extends NodeCacheUserValue> entries) {
      this.users.putAll(entries);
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
      users = ImmutableMap.builder();
      return this;
    }

    /**
     * Builds a new {@link ImmutableNodeCacheCredentialsMap ImmutableNodeCacheCredentialsMap}.
     * @return An immutable instance of NodeCacheCredentialsMap
     * @throws java.lang.IllegalStateException if attribute initializers form a cycle
     */
    public ImmutableNodeCacheCredentialsMap build() {
      return intern(new ImmutableNodeCacheCredentialsMap(this));
    }

    private boolean isUsersSet() {
      return (initBits & 0x1L) != 0;
    }

    @Override
    public Buildable buildValue() {
      return build();
    }
  }

  /**
   * Mutable holder that Jackson fills before the immutable value is built.
   */
  @Generated(from = "NodeCacheCredentials_3", generator = "Immutables")
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class JsonDelegate implements NodeCacheCredentialsMap {
    @Nullable AnonymousAccessLevel anonymousLevel;
    @Nullable Map<String, NodeCacheUserValue> users = ImmutableMap.of();
    boolean usersSet;
    JsonDelegate() {}

    @JsonProperty("anonymousLevel")
    public void setAnonymousLevel(AnonymousAccessLevel anonymousLevel) {
      this.anonymousLevel = anonymousLevel;
    }

    @JsonProperty("users")
    public void setUsers(Map<String, NodeCacheUserValue> users) {
      this.users = users;
      this.usersSet = null != users;
    }

    @Override
    public AnonymousAccessLevel getAnonymousLevel() { throw new UnsupportedOperationException(); }
    @Override
    public Map<String, NodeCacheUserValue> getUsers() { throw new UnsupportedOperationException(); }
  }

  public static ImmutableNodeCacheCredentialsMap defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final ImmutableNodeCacheCredentialsMap DEFAULT_INSTANCE = intern(new ImmutableNodeCacheCredentialsMap());

  private static ImmutableNodeCacheCredentialsMap intern(ImmutableNodeCacheCredentialsMap instance) {
    return DEFAULT_INSTANCE == null || !DEFAULT_INSTANCE.equalTo(0, instance)
        ? instance
        : DEFAULT_INSTANCE;
  }

  @Override
  public Map getUsers() {
    return getUsersMap();
  }
}
