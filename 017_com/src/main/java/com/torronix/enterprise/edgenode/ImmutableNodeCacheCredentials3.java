package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.buildcache.node.config.file.model.model.NodeCacheCredentials_3;
import com.torronix.buildcache.node.config.file.model.model.NodeCacheUser_3;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link NodeCacheCredentials_3}.
 */
@Generated(
    from = "NodeCacheCredentials_3",
    generator = "Immutables"
)
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class ImmutableNodeCacheCredentials3 implements NodeCacheCredentials_3 {
  private final AccessPermission2 anonymousLevel;
  private final ImmutableMap<String, NodeCacheUser_3> users;

  private ImmutableNodeCacheCredentials3() {
    this.anonymousLevel = initShim.getAnonymousLevel2();
    this.users = initShim.getUsers2();
    this.initShim = null;
  }

  /**
   * Constructs a new immutable instance with all attributes initialized
   */
  ImmutableNodeCacheCredentials3(ImmutableNodeCacheCredentials3Builder builder) {
    if (builder.anonymousLevel != null) initShim.setAnonymousLevel(builder.anonymousLevel);
    if (builder.isUsersSet()) initShim.setUsers(builder.usersBuilder.build());
    this.anonymousLevel = initShim.getAnonymousLevel2();
    this.users = initShim.getUsers2();
    this.initShim = null;
  }

  private ImmutableNodeCacheCredentials3(
      AccessPermission2 anonymousLevel,
      ImmutableMap<String, NodeCacheUser_3> users) {
    this.initShim = null;
    this.anonymousLevel = anonymousLevel;
    this.users = users;
  }

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  // Resolves attribute defaults while the instance is being constructed; cleared afterwards.
  private transient volatile AttributeInitializer initShim = new AttributeInitializer();

  @Generated(
      from = "NodeCacheCredentials_3",
      generator = "Immutables"
  )
  final class AttributeInitializer {
    private AccessPermission2 anonymousLevel;
    private byte anonymousLevelState = STAGE_UNINITIALIZED;
    AccessPermission2 getAnonymousLevel2() {
      if (anonymousLevelState == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (anonymousLevelState == STAGE_UNINITIALIZED) {
        anonymousLevelState = STAGE_INITIALIZING;
        this.anonymousLevel = Objects.requireNonNull(ImmutableNodeCacheCredentials3.this.computeAnonymousLevel(), "anonymousLevel");
        anonymousLevelState = STAGE_INITIALIZED;
      }
      return this.anonymousLevel;
    }

    void setAnonymousLevel(AccessPermission2 anonymousLevel) {
      this.anonymousLevel = anonymousLevel;
      anonymousLevelState = STAGE_INITIALIZED;
    }

    private ImmutableMap<String, NodeCacheUser_3> users;
    private byte usersState = STAGE_UNINITIALIZED;
    ImmutableMap<String, NodeCacheUser_3> getUsers2() {
      if (usersState == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (usersState == STAGE_UNINITIALIZED) {
        usersState = STAGE_INITIALIZING;
        this.users = ImmutableMap.copyOf(ImmutableNodeCacheCredentials3.this.computeUsers());
        usersState = STAGE_INITIALIZED;
      }
      return this.users;
    }

    void setUsers(ImmutableMap<String, NodeCacheUser_3> users) {
      this.users = users;
      usersState = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (anonymousLevelState == STAGE_INITIALIZING) attributes.add("anonymousLevel");
      if (usersState == STAGE_INITIALIZING) attributes.add("users");
      return "Cannot build NodeCacheCredentials_3, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * Returns the interface's default anonymous level.
   */
  AccessPermission2 computeAnonymousLevel() {
    return NodeCacheCredentials_3.super.getAnonymousLevel();
  }

  /**
   * Returns the interface's default users map.
   */
  Map<String, NodeCacheUser_3> computeUsers() {
    return NodeCacheCredentials_3.super.getUsers();
  }

  /**
   * Returns the anonymous level, resolving the default while construction is in progress.
   */
  @JsonProperty("anonymousLevel")
  @Override
  public AccessPermission2 getAnonymousLevel() {
    AttributeInitializer initShim = this.initShim;
    return initShim != null
        ? initShim.getAnonymousLevel2()
        : this.anonymousLevel;
  }

  /**
   * Returns the users map, resolving the default while construction is in progress.
   */
  @JsonIgnore
  public ImmutableMap<String, NodeCacheUser_3> getUserMap() {
    AttributeInitializer initShim = this.initShim;
    return initShim != null
        ? initShim.getUsers2()
        : this.users;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeCacheCredentials_3#getAnonymousLevel()} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for anonymousLevel
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNodeCacheCredentials3 withAnonymousLevel(AccessPermission2 value) {
    AccessPermission2 newValue = Objects.requireNonNull(value, "anonymousLevel");
    if (this.anonymousLevel == newValue) return this;
    return validate(new ImmutableNodeCacheCredentials3(newValue, this.users));
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link NodeCacheCredentials_3#getUsers() users}.
   * A shallow reference equality check is used on unboxed value of elements to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableNodeCacheCredentials3 withUsers(Map<String, ? extends NodeCacheUser_3> entries) {
    if (this.users == entries) return this;
    ImmutableMap<String, NodeCacheUser_3> newValue = ImmutableMap.copyOf(entries);
    return validate(new ImmutableNodeCacheCredentials3(this.anonymousLevel, newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableNodeCacheCredentials3} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableNodeCacheCredentials3
        && isEqualTo((ImmutableNodeCacheCredentials3) another);
  }

  private boolean isEqualTo(ImmutableNodeCacheCredentials3 another) {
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
   * Prints the immutable value {@code NodeCacheCredentials_3} with attribute values.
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
   * Creates an immutable {@code NodeCacheCredentials_3} instance from its JSON form.
   * @param json The deserialized JSON holder
   * @return An immutable instance of NodeCacheCredentials_3
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableNodeCacheCredentials3 fromJson(ImmutableNodeCacheCredentials3Json json) {
    ImmutableNodeCacheCredentials3Builder builder = ImmutableNodeCacheCredentials3.builder();
    if (json.anonymousLevel != null) {
      builder.setAnonymousLevel(json.anonymousLevel);
    }
    if (json.usersSet) {
      builder.putAllUsers(json.users);
    }
    return builder.build();
  }

  private static final ImmutableNodeCacheCredentials3 DEFAULT_INSTANCE = validate(new ImmutableNodeCacheCredentials3());

  /**
   * Returns the default instance of {@code NodeCacheCredentials_3}.
   * @return The default instance
   */
  public static ImmutableNodeCacheCredentials3 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  static ImmutableNodeCacheCredentials3 validate(ImmutableNodeCacheCredentials3 instance) {
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.isEqualTo(instance) ? DEFAULT_INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link NodeCacheCredentials_3} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable NodeCacheCredentials_3 instance
   */
  public static ImmutableNodeCacheCredentials3 copyOf(NodeCacheCredentials_3 instance) {
    if (instance instanceof ImmutableNodeCacheCredentials3) {
      return (ImmutableNodeCacheCredentials3) instance;
    }
    return ImmutableNodeCacheCredentials3.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableNodeCacheCredentials3 ImmutableNodeCacheCredentials3}.
   * @return A new ImmutableNodeCacheCredentials3 builder
   */
  public static ImmutableNodeCacheCredentials3Builder builder() {
    return new ImmutableNodeCacheCredentials3Builder();
  }

  /**
   * Returns the users map.
   */
  @Override
  @JsonProperty("users")
  public Map getUsers() {
    return getUserMap();
  }

  /**
   * Used to deserialize immutable {@link NodeCacheCredentials_3 NodeCacheCredentials_3} blueprint instance.
   */
  @Deprecated
  @JsonDeserialize
  @Generated(
      from = "NodeCacheCredentials_3",
      generator = "Immutables"
  )
  static final class ImmutableNodeCacheCredentials3Json implements NodeCacheCredentials_3 {
    @JsonIgnore @Nullable AccessPermission2 anonymousLevel;
    @JsonIgnore @Nullable Map<String, NodeCacheUser_3> users  = ImmutableMap.of();

    @JsonIgnore boolean usersSet;

    @JsonProperty("anonymousLevel")
    public void setAnonymousLevel(AccessPermission2 anonymousLevel) {
      this.anonymousLevel = anonymousLevel;
    }

    @JsonProperty("users")
    public void setUsers(Map<String, NodeCacheUser_3> users) {
      this.users = users;
      this.usersSet = null != users;
    }

    @Override
    public AccessPermission2 getAnonymousLevel() { throw new UnsupportedOperationException(); }
    @Override
    public Map<String, NodeCacheUser_3> getUsers() { throw new UnsupportedOperationException(); }
  }

  /**
   * Builds instances of {@link ImmutableNodeCacheCredentials3}.
   */
  @Generated(
      from = "NodeCacheCredentials_3",
      generator = "Immutables"
  )
  public static final class ImmutableNodeCacheCredentials3Builder implements NodeCacheCredentials_3.Builder {
    private static final long serialVersionUID = 1L;
    private long initBits;
    @Nullable AccessPermission2 anonymousLevel;
    ImmutableMap.Builder<String, NodeCacheUser_3> usersBuilder = ImmutableMap.builder();

    ImmutableNodeCacheCredentials3Builder() {}

    /**
     * Fill a builder with attribute values from the provided resource instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final ImmutableNodeCacheCredentials3Builder from(NodeCacheCredentials_3 instance) {
      Objects.requireNonNull(instance, "instance");
      setAnonymousLevel(instance.getAnonymousLevel());
      putAllUsers(instance.getUsers());
      return this;
    }

    /**
     * Initializes the value for the {@link NodeCacheCredentials_3#getAnonymousLevel() anonymousLevel} attribute.
     * @param anonymousLevel The value for anonymousLevel 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("anonymousLevel")
    @CanIgnoreReturnValue 
    public final ImmutableNodeCacheCredentials3Builder setAnonymousLevel(AccessPermission2 anonymousLevel) {
      this.anonymousLevel = Objects.requireNonNull(anonymousLevel, "anonymousLevel");
      return this;
    }

    /**
     * Put one entry to the {@link NodeCacheCredentials_3#getUsers() users} map.
     * @param key The key in the users map
     * @param value The associated value in the users map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableNodeCacheCredentials3Builder putUser(String key, NodeCacheUser_3 value) {
      this.usersBuilder.put(key, value);
      initBits |= 0x1L;
      return this;
    }

    /**
     * Put one entry to the {@link NodeCacheCredentials_3#getUsers() users} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableNodeCacheCredentials3Builder putUser(Map.Entry<String, ? extends NodeCacheUser_3> entry) {
      this.usersBuilder.put(entry);
      initBits |= 0x1L;
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link NodeCacheCredentials_3#getUsers() users} map. Nulls are not permitted
     * @param entries The entries that will be added to the users map
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("users")
    @CanIgnoreReturnValue
    public final ImmutableNodeCacheCredentials3Builder setUsers(Map<String, ? extends NodeCacheUser_3> entries) {
      this.usersBuilder = ImmutableMap.builder();
      initBits |= 0x1L;
      return putAllUsers(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link NodeCacheCredentials_3#getUsers() users} map. Nulls are not permitted
     * @param entries The entries that will be added to the users map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableNodeCacheCredentials3Builder putAllUsers(Map<String, ? extends NodeCacheUser_3> entries) {
      this.usersBuilder.putAll(entries);
      initBits |= 0x1L;
      return this;
    }

    /**
     * Clears the previously set or having default value of attributes of the current builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public ImmutableNodeCacheCredentials3Builder clear() {
      initBits = 0;
      anonymousLevel = null;
      usersBuilder = ImmutableMap.builder();
      return this;
    }

    /**
     * Builds a new {@link ImmutableNodeCacheCredentials3 ImmutableNodeCacheCredentials3}.
     * @return An immutable instance of NodeCacheCredentials_3
     */
    public ImmutableNodeCacheCredentials3 build() {
      return ImmutableNodeCacheCredentials3.validate(new ImmutableNodeCacheCredentials3(this));
    }

    boolean isUsersSet() {
      return (initBits & 0x1L) != 0;
    }

    /**
     * Builds the value through the generic builder interface.
     */
    public BuildableValue buildValue() {
      return build();
    }
  }
}
