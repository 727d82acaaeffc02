package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "BuildToolInterfaceUserAccessControl", generator = "Immutables")
@SuppressWarnings({"cast", "deprecation"})
@SuppressFBWarnings
@Immutable
public final class BuildToolInterfaceUserAccessControl
    implements AccessPolicy {
  private final ImmutableAccessPermission anonymous;
  private final TokenAuthenticator tokenAuthenticator;
  private final UserPassAuthenticator userPassAuthenticator;

  private BuildToolInterfaceUserAccessControl() {
    this.anonymous = initializer.getAnonymous();
    this.tokenAuthenticator = initializer.getTokenAuthenticator();
    this.userPassAuthenticator = initializer.getUserPassAuthenticator();
    this.initializer = null;
  }

  BuildToolInterfaceUserAccessControl(UserAccessControlBuilder builder) {
      if (builder.anonymousBuilder != null) {
          initializer.setAnonymous(buildAnonymous(builder.anonymousBuilder));
      }
    if (builder.tokenAuthenticator != null) {
      initializer.setTokenAuthenticator(builder.tokenAuthenticator);
    }
    if (builder.userPassAuthenticator != null) {
      initializer.setUserPassAuthenticator(builder.userPassAuthenticator);
    }
      this.anonymous = initializer.getAnonymous();
    this.tokenAuthenticator = initializer.getTokenAuthenticator();
    this.userPassAuthenticator = initializer.getUserPassAuthenticator();
    this.initializer = null;
  }

  private BuildToolInterfaceUserAccessControl(
      ImmutableAccessPermission anonymous,
      TokenAuthenticator tokenAuthenticator,
      UserPassAuthenticator userPassAuthenticator) {
    this.anonymous = anonymous;
    this.tokenAuthenticator = tokenAuthenticator;
    this.userPassAuthenticator = userPassAuthenticator;
    this.initializer = null;
  }

  private transient volatile UserAccessControlInitializer initializer = new UserAccessControlInitializer();

  @Generated(from = "BuildToolInterfaceUserAccessControl", generator = "Immutables")
  final class UserAccessControlInitializer {
    private byte anonymousState;
    private ImmutableAccessPermission anonymous;
    ImmutableAccessPermission getAnonymous() {
      if (anonymousState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(cycleMessage());
      }
      if (anonymousState == STATE_UNINITIALIZED) {
        anonymousState = STATE_IN_PROGRESS;
        this.anonymous = BuildToolInterfaceUserAccessControl.toAnonymous(defaultAnonymous());
        anonymousState = STATE_INITIALIZED;
      }
      return anonymous;
    }
    void setAnonymous(ImmutableAccessPermission anonymous) {
      this.anonymous = anonymous;
      anonymousState = STATE_INITIALIZED;
    }
    private byte tokenState;
    private TokenAuthenticator tokenAuthenticator;
    TokenAuthenticator getTokenAuthenticator() {
      if (tokenState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(cycleMessage());
      }
      if (tokenState == STATE_UNINITIALIZED) {
        tokenState = STATE_IN_PROGRESS;
        this.tokenAuthenticator = Objects.requireNonNull(defaultTokenAuthenticator(), "tokenAuthenticator");
        tokenState = STATE_INITIALIZED;
      }
      return tokenAuthenticator;
    }
    void setTokenAuthenticator(TokenAuthenticator tokenAuthenticator) {
      this.tokenAuthenticator = tokenAuthenticator;
      tokenState = STATE_INITIALIZED;
    }
    private byte userPassState;
    private UserPassAuthenticator userPassAuthenticator;
    UserPassAuthenticator getUserPassAuthenticator() {
      if (userPassState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(cycleMessage());
      }
      if (userPassState == STATE_UNINITIALIZED) {
        userPassState = STATE_IN_PROGRESS;
        this.userPassAuthenticator = Objects.requireNonNull(defaultUserPassAuthenticator(), "userPassAuthenticator");
        userPassState = STATE_INITIALIZED;
      }
      return userPassAuthenticator;
    }
    void setUserPassAuthenticator(UserPassAuthenticator userPassAuthenticator) {
      this.userPassAuthenticator = userPassAuthenticator;
      userPassState = STATE_INITIALIZED;
    }
    private String cycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (anonymousState == STATE_IN_PROGRESS) attributes.add("anonymous");
      if (tokenState == STATE_IN_PROGRESS) attributes.add("tokenAuthenticator");
      if (userPassState == STATE_IN_PROGRESS) attributes.add("userPassAuthenticator");
      return "Cannot build BuildToolInterfaceUserAccessControl, attribute initializers form cycle " + attributes;
    }
  }
  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;
      AccessPermission defaultAnonymous() {
        return AccessPolicy.super.getDefaultResult();
      }
      TokenAuthenticator defaultTokenAuthenticator() {
        return AccessPolicy.super.getAuthenticator();
      }
      UserPassAuthenticator defaultUserPassAuthenticator() {
        return AccessPolicy.super.getDefaultLimits();
      }
  /**
   * @return the permissions for anonymous access
   */
  @JsonProperty("anonymous")
      public ImmutableAccessPermission getAnonymousControl() {
        UserAccessControlInitializer initializer = this.initializer; // volatile read
        return initializer != null ? initializer.getAnonymous() : this.anonymous;
  }

  /**
   * @return the authenticator for token credentials
   */
  @JsonProperty("tokenAuthenticator")
  @Override
      public TokenAuthenticator getAuthenticator() {
        UserAccessControlInitializer initializer = this.initializer; // volatile read
        return initializer != null ? initializer.getTokenAuthenticator() : this.tokenAuthenticator;
  }

  /**
   * @return the authenticator for username/password credentials
   */
  @JsonProperty("userPassAuthenticator")
  @Override
      public UserPassAuthenticator getDefaultLimits() {
        UserAccessControlInitializer initializer = this.initializer; // volatile read
        return initializer != null ? initializer.getUserPassAuthenticator() : this.userPassAuthenticator;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link BuildToolInterfaceUserAccessControl#getAnonymousControl() anonymous} attribute.
   * A reference equality check with the current attribute value is applied.
   * @param value A new value for anonymous
   * @return A modified copy of the {@code this} object
   */
  public final BuildToolInterfaceUserAccessControl withAnonymous(AccessPermission value) {
    if (this.anonymous == value) return this;
    ImmutableAccessPermission newValue = ImmutableAccessPermission.builder()
                .copyFrom(value)
                .build();
    return intern(new BuildToolInterfaceUserAccessControl(newValue, this.tokenAuthenticator, this.userPassAuthenticator));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link BuildToolInterfaceUserAccessControl#getAuthenticator() tokenAuthenticator} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for tokenAuthenticator
   * @return A modified copy of the {@code this} object
   */
  public final BuildToolInterfaceUserAccessControl withTokenAuthenticator(TokenAuthenticator value) {
    if (this.tokenAuthenticator == value) return this;
    TokenAuthenticator newValue = Objects.requireNonNull(value, "tokenAuthenticator");
    return intern(new BuildToolInterfaceUserAccessControl(this.anonymous, newValue, this.userPassAuthenticator));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link BuildToolInterfaceUserAccessControl#getDefaultLimits() userPassAuthenticator} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for userPassAuthenticator
   * @return A modified copy of the {@code this} object
   */
  public final BuildToolInterfaceUserAccessControl withUserPassAuthenticator(UserPassAuthenticator value) {
    if (this.userPassAuthenticator == value) return this;
    UserPassAuthenticator newValue = Objects.requireNonNull(value, "userPassAuthenticator");
    return intern(new BuildToolInterfaceUserAccessControl(this.anonymous, this.tokenAuthenticator, newValue));
  }

  /**
   * This instance is equal to all instances of {@code BuildToolInterfaceUserAccessControl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof BuildToolInterfaceUserAccessControl
        && equalTo((BuildToolInterfaceUserAccessControl) another);
  }

  private boolean equalTo(BuildToolInterfaceUserAccessControl another) {
    return anonymous.equals(another.anonymous)
        && tokenAuthenticator.equals(another.tokenAuthenticator)
        && userPassAuthenticator.equals(another.userPassAuthenticator);
  }

  /**
   * Computes a hash code from attributes: {@code anonymous}, {@code tokenAuthenticator}, {@code userPassAuthenticator}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + anonymous.hashCode();
    h += (h << 5) + tokenAuthenticator.hashCode();
    h += (h << 5) + userPassAuthenticator.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code BuildToolInterfaceUserAccessControl} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("BuildToolInterfaceUserAccessControl")
        .omitNullValues()
        .add("anonymous", anonymous)
        .add("tokenAuthenticator", tokenAuthenticator)
        .add("userPassAuthenticator", userPassAuthenticator)
        .toString();
  }

  /**
   * Deprecated, do not use, this is for use by Jackson only
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "BuildToolInterfaceUserAccessControl", generator = "Immutables")
  static final class UserAccessControlJson
      implements AccessPolicy {
    @JsonIgnore @Nullable AccessPermission anonymous;
    @JsonIgnore @Nullable TokenAuthenticator tokenAuthenticator;
    @JsonIgnore @Nullable UserPassAuthenticator userPassAuthenticator;

    @JsonProperty("anonymous")
    public void setAnonymous(AccessPermission anonymous) {
      this.anonymous = anonymous;
    }

    @JsonProperty("tokenAuthenticator")
    public void setTokenAuthenticator(TokenAuthenticator tokenAuthenticator) {
      this.tokenAuthenticator = tokenAuthenticator;
    }

    @JsonProperty("userPassAuthenticator")
    public void setUserPassAuthenticator(UserPassAuthenticator userPassAuthenticator) {
      this.userPassAuthenticator = userPassAuthenticator;
    }

    @Override
    public AccessPermission getDefaultResult() { throw new UnsupportedOperationException(); }
    @Override
    public TokenAuthenticator getAuthenticator() { throw new UnsupportedOperationException(); }
    @Override
    public UserPassAuthenticator getDefaultLimits() { throw new UnsupportedOperationException(); }
  }

  /**
   * Deprecated, do not use, this is for use by Jackson only
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static BuildToolInterfaceUserAccessControl fromJson(UserAccessControlJson json) {
    UserAccessControlBuilder builder = BuildToolInterfaceUserAccessControl.builder();
    if (json.anonymous != null) {
      builder.setAnonymous(json.anonymous);
    }
    if (json.tokenAuthenticator != null) {
      builder.setTokenAuthenticator(json.tokenAuthenticator);
    }
    if (json.userPassAuthenticator != null) {
      builder.setUserPassAuthenticator(json.userPassAuthenticator);
    }
    return builder.build();
  }

  private static final BuildToolInterfaceUserAccessControl INSTANCE = intern(new BuildToolInterfaceUserAccessControl());

  /**
   * Returns the interned instance of the value type {@code BuildToolInterfaceUserAccessControl} having all attributes equal to defaults.
   * @return A default instance
  */
  public static BuildToolInterfaceUserAccessControl defaultInstance() {
    return INSTANCE;
  }

  static BuildToolInterfaceUserAccessControl intern(BuildToolInterfaceUserAccessControl instance) {
    if (INSTANCE != null && INSTANCE.equalTo(instance)) {
      return INSTANCE;
    }
    return instance;
  }

  /**
   * Creates an immutable copy of a {@link AccessPolicy} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable BuildToolInterfaceUserAccessControl instance
   */
  public static BuildToolInterfaceUserAccessControl copyOf(AccessPolicy instance) {
    if (instance instanceof BuildToolInterfaceUserAccessControl) {
      return (BuildToolInterfaceUserAccessControl) instance;
    }
    return BuildToolInterfaceUserAccessControl.builder()
        .copyFrom(instance)
        .build();
  }

  /**
   * Creates a builder for {@link BuildToolInterfaceUserAccessControl BuildToolInterfaceUserAccessControl}.
   * <pre>
   * BuildToolInterfaceUserAccessControl.builder()
   *    .setAnonymous(AccessPermission) // optional {@link BuildToolInterfaceUserAccessControl#getAnonymousControl() anonymous}
   *    .configureAnonymous(builder -&gt; { }) // optional {@link BuildToolInterfaceUserAccessControl#getAnonymousControl() anonymous}
   *    .setTokenAuthenticator(TokenAuthenticator) // optional {@link BuildToolInterfaceUserAccessControl#getAuthenticator() tokenAuthenticator}
   *    .setUserPassAuthenticator(UserPassAuthenticator) // optional {@link BuildToolInterfaceUserAccessControl#getDefaultLimits() userPassAuthenticator}
   *    .build();
   * </pre>
   * @return A new BuildToolInterfaceUserAccessControl builder
   */
  public static UserAccessControlBuilder builder() {
    return new UserAccessControlBuilder();
  }

  /** Builds optional attribute {@link BuildToolInterfaceUserAccessControl#getAnonymousControl() anonymous}. */
  private static @Nullable ImmutableAccessPermission buildAnonymous(
          @Nullable ImmutableAccessPermission.ImmutableAccessPermissionBuilder builder) {
      return builder == null ? null : builder.build();
  }

  /** Returns a nullable immutable copy of the {@link BuildToolInterfaceUserAccessControl#getAnonymousControl() anonymous} value. */
  static @Nullable ImmutableAccessPermission toAnonymous(@Nullable AccessPermission value) {
      return value == null ? null : ImmutableAccessPermission.builder().copyFrom(value).build();
  }

  /** Returns nullable builder of type {@code ImmutableAccessPermissionBuilder} for {@link BuildToolInterfaceUserAccessControl#getAnonymousControl() anonymous}. */
  private static @Nullable ImmutableAccessPermission.ImmutableAccessPermissionBuilder toAnonymousBuilder(@Nullable AccessPermission value) {
      return value == null ? null : ImmutableAccessPermission.builder().copyFrom(value);
  }

  /**
   * Builds instances of type {@link BuildToolInterfaceUserAccessControl BuildToolInterfaceUserAccessControl}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   */
  @Generated(from = "BuildToolInterfaceUserAccessControl", generator = "Immutables")
  public static final class UserAccessControlBuilder
      implements AccessPolicy.AccessPolicyBuilder {
    @Nullable ImmutableAccessPermission.ImmutableAccessPermissionBuilder anonymousBuilder;
    @Nullable TokenAuthenticator tokenAuthenticator;
    @Nullable UserPassAuthenticator userPassAuthenticator;

    UserAccessControlBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AccessPolicy} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final UserAccessControlBuilder copyFrom(AccessPolicy instance) {
      Objects.requireNonNull(instance, "instance");
      setAnonymous(instance.getDefaultResult());
      setTokenAuthenticator(instance.getAuthenticator());
      setUserPassAuthenticator(instance.getDefaultLimits());
      return this;
    }

      /**
       * Initializes the value for the {@link BuildToolInterfaceUserAccessControl#getAnonymousControl() anonymous} attribute.
       * @param anonymous The value for anonymous 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("anonymous")
      @CanIgnoreReturnValue 
  public final UserAccessControlBuilder setAnonymous(AccessPermission anonymous) {
          this.anonymousBuilder = ImmutableAccessPermission.builder().copyFrom(toAnonymous(anonymous));
    return this;
  }

      /**
       * Configures the {@link BuildToolInterfaceUserAccessControl#getAnonymousControl() anonymous} attribute using a mutator for the {@link ImmutableAccessPermission.ImmutableAccessPermissionBuilder} builder.
       * @param configurator The configurator for the builder
       * @return {@code this} builder for chained invocation
       */
      @JsonProperty("anonymous")
      public final UserAccessControlBuilder configureAnonymous(Consumer<ImmutableAccessPermission.ImmutableAccessPermissionBuilder> configurator) {
          if (this.anonymousBuilder == null) {
              this.anonymousBuilder = ImmutableAccessPermission.builder();
          }
          configurator.accept(this.anonymousBuilder);
          return this;
      }
      /** Returns builder for nested {@code AccessPermission} attribute {@link BuildToolInterfaceUserAccessControl#getAnonymousControl() anonymous}. */
      @JsonProperty("anonymous")
      public final ImmutableAccessPermission.ImmutableAccessPermissionBuilder getAnonymousBuilder() {
          if (this.anonymousBuilder == null) {
              this.anonymousBuilder = ImmutableAccessPermission.builder();
          }
          return this.anonymousBuilder;
      }
      /** Sets the builder for the {@link BuildToolInterfaceUserAccessControl#getAnonymousControl() anonymous} attribute. */
      @JsonProperty("anonymous")
      @CanIgnoreReturnValue
      public final UserAccessControlBuilder setAnonymousBuilder(ImmutableAccessPermission.ImmutableAccessPermissionBuilder anonymousBuilder) {
          this.anonymousBuilder = anonymousBuilder;
          return this;
      }

    /**
     * Initializes the value for the {@link BuildToolInterfaceUserAccessControl#getAuthenticator() tokenAuthenticator} attribute.
     * @param tokenAuthenticator The value for tokenAuthenticator 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("tokenAuthenticator")
    @CanIgnoreReturnValue 
    public final UserAccessControlBuilder setTokenAuthenticator(TokenAuthenticator tokenAuthenticator) {
      this.tokenAuthenticator = Objects.requireNonNull(tokenAuthenticator, "tokenAuthenticator");
      return this;
    }

    /**
     * Initializes the value for the {@link BuildToolInterfaceUserAccessControl#getDefaultLimits() userPassAuthenticator} attribute.
     * @param userPassAuthenticator The value for userPassAuthenticator 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("userPassAuthenticator")
    @CanIgnoreReturnValue 
    public final UserAccessControlBuilder setUserPassAuthenticator(UserPassAuthenticator userPassAuthenticator) {
      this.userPassAuthenticator = Objects.requireNonNull(userPassAuthenticator, "userPassAuthenticator");
      return this;
    }

    /**
     * Clears the value of all attributes of this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public UserAccessControlBuilder clear() {
        this.anonymousBuilder = null;
      this.tokenAuthenticator = null;
      this.userPassAuthenticator = null;
      return this;
    }

    /**
     * Builds a new {@link BuildToolInterfaceUserAccessControl BuildToolInterfaceUserAccessControl}.
     * @return An immutable instance of BuildToolInterfaceUserAccessControl
     */
    public BuildToolInterfaceUserAccessControl build() {
      return BuildToolInterfaceUserAccessControl.intern(new BuildToolInterfaceUserAccessControl(this));
    }


      /** Builds optional attribute {@link BuildToolInterfaceUserAccessControl#getAnonymousControl() anonymous}. */
      private static @Nullable ImmutableAccessPermission buildAnonymous(
              @Nullable ImmutableAccessPermission.ImmutableAccessPermissionBuilder builder) {
          return builder == null ? null : builder.build();
      }

      /** Returns a nullable immutable copy of the {@link BuildToolInterfaceUserAccessControl#getAnonymousControl() anonymous} value. */
      private static @Nullable ImmutableAccessPermission toAnonymous(@Nullable AccessPermission value){
          return value == null ? null : ImmutableAccessPermission.builder().copyFrom(value).build();
      }
      /** Returns nullable builder of type {@code ImmutableAccessPermissionBuilder} for {@link BuildToolInterfaceUserAccessControl#getAnonymousControl() anonymous}. */
      private static @Nullable ImmutableAccessPermission.ImmutableAccessPermissionBuilder toAnonymousBuilder(@Nullable AccessPermission value){
          return value == null ? null : ImmutableAccessPermission.builder().copyFrom(value);
      }
      @Override
      public BuildableValue buildValue() { return build(); }
  }

      
  @Override
  @JsonProperty("anonymous")
  public AccessPermission getDefaultResult() {
      return getAnonymousControl();
}
}
