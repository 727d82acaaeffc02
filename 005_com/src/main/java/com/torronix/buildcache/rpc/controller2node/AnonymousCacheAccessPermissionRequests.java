package com.torronix.buildcache.rpc.controller2node;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Arrays;
import java.util.Objects;
import java.util.Set;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "SetAnonymousCacheAccessPermission_2", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
public final class AnonymousCacheAccessPermissionRequests {
  private AnonymousCacheAccessPermissionRequests() {}

  /**
   * Immutable implementation of {@link SetAnonymousCacheAccessPermission_2.Request}.
   * <p>
   * Use the builder to create immutable instances:
   * {@code ImmutableAnonymousCacheAccessPermissionRequest.builder()}.
   */
  @Generated(from = "SetAnonymousCacheAccessPermission_2.Request", generator = "Immutables")
  @Immutable
  @CheckReturnValue
  public static final class ImmutableAnonymousCacheAccessPermissionRequest implements SetAnonymousCacheAccessPermission_2.Request {
    private final ImmutableSet<SetAnonymousCacheAccessPermission_2.Request.Permission2> permissions;

    private ImmutableAnonymousCacheAccessPermissionRequest(ImmutableSet<SetAnonymousCacheAccessPermission_2.Request.Permission2> permissions) {
      this.permissions = permissions;
    }

    /**
     * @return The value of the {@code permissions} attribute
     */
    @JsonProperty("permissions")
    public ImmutableSet<SetAnonymousCacheAccessPermission_2.Request.Permission2> getPermissions() {
      return permissions;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link SetAnonymousCacheAccessPermission_2.Request#permissions() permissions} attribute.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableAnonymousCacheAccessPermissionRequest withPermissions(SetAnonymousCacheAccessPermission_2.Request.Permission2... elements) {
      ImmutableSet<SetAnonymousCacheAccessPermission_2.Request.Permission2> newValue = Sets.immutableEnumSet(Arrays.asList(elements));
      return new ImmutableAnonymousCacheAccessPermissionRequest(newValue);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link SetAnonymousCacheAccessPermission_2.Request#permissions() permissions} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of permissions elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableAnonymousCacheAccessPermissionRequest withPermissions(Iterable<SetAnonymousCacheAccessPermission_2.Request.Permission2> elements) {
      if (this.permissions == elements) return this;
      ImmutableSet<SetAnonymousCacheAccessPermission_2.Request.Permission2> newValue = Sets.immutableEnumSet(elements);
      return new ImmutableAnonymousCacheAccessPermissionRequest(newValue);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableAnonymousCacheAccessPermissionRequest} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof ImmutableAnonymousCacheAccessPermissionRequest
          && equalTo(0, (ImmutableAnonymousCacheAccessPermissionRequest) another);
    }

    private boolean equalTo(int synthetic, ImmutableAnonymousCacheAccessPermissionRequest another) {
      return permissions.equals(another.permissions);
    }

    /**
     * Computes a hash code from attributes: {@code permissions}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      int h = 5381;
      h += (h << 5) + permissions.hashCode();
      return h;
    }

    /**
     * Prints the immutable value {@code Request} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
      return MoreObjects.toStringHelper("Request")
          .omitNullValues()
          .add("permissions", permissions)
          .toString();
    }

    /**
     * Construct a new immutable {@code Request} instance from its JSON form.
     * @param json The deserialized JSON holder
     * @return An immutable Request instance
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableAnonymousCacheAccessPermissionRequest fromJson(PermissionsJson json) {
      Builder builder = ImmutableAnonymousCacheAccessPermissionRequest.builder();
      if (json.permissions != null) {
        builder.addAllPermissions(json.permissions);
      }
      return builder.build();
    }

    /**
     * Returns {@code instance} if it is already an {@code ImmutableAnonymousCacheAccessPermissionRequest},
     * otherwise an immutable copy of it.
     * @param instance The instance to copy
     * @return An immutable instance
     */
    public static ImmutableAnonymousCacheAccessPermissionRequest copyOf(SetAnonymousCacheAccessPermission_2.Request instance) {
      if (instance instanceof ImmutableAnonymousCacheAccessPermissionRequest) {
        return (ImmutableAnonymousCacheAccessPermissionRequest) instance;
      }
      return ImmutableAnonymousCacheAccessPermissionRequest.builder()
          .from(instance)
          .build();
    }

    /**
     * Creates a builder for {@link ImmutableAnonymousCacheAccessPermissionRequest ImmutableAnonymousCacheAccessPermissionRequest}.
     * <pre>
     * ImmutableAnonymousCacheAccessPermissionRequest.builder()
     *    .addPermission|addPermissions(com.torronix.buildcache.rpc.controller2node.SetAnonymousCacheAccessPermission_2.Request.Permission2) // {@link SetAnonymousCacheAccessPermission_2.Request#permissions() permissions} elements
     *    .build();
     * </pre>
     * @return A new ImmutableAnonymousCacheAccessPermissionRequest builder
     */
    public static ImmutableAnonymousCacheAccessPermissionRequest.Builder builder() {
      return new ImmutableAnonymousCacheAccessPermissionRequest.Builder();
    }

    /**
     * Returns the {@code permissions} attribute as a raw set.
     */
    @Override
    @JsonProperty("permissions")
    public Set permissions() {return getPermissions();}

    /**
     * Holder used by Jackson to read the JSON form before an immutable instance is built.
     */
    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "SetAnonymousCacheAccessPermission_2.Request", generator = "Immutables")
    static final class PermissionsJson implements SetAnonymousCacheAccessPermission_2.Request {
      @Nullable
      Set<SetAnonymousCacheAccessPermission_2.Request.Permission2> permissions = ImmutableSet.of();
      @JsonProperty("permissions")
      public void setPermissions(Set<SetAnonymousCacheAccessPermission_2.Request.Permission2> permissions) {
        this.permissions = permissions;
      }
      @Override
      public Set<SetAnonymousCacheAccessPermission_2.Request.Permission2> permissions() { throw new UnsupportedOperationException(); }
    }

    /**
     * Builds instances of type {@link ImmutableAnonymousCacheAccessPermissionRequest ImmutableAnonymousCacheAccessPermissionRequest}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "SetAnonymousCacheAccessPermission_2.Request", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder implements SetAnonymousCacheAccessPermission_2.Request.RequestBuilder {
      private ImmutableSet.Builder<SetAnonymousCacheAccessPermission_2.Request.Permission2> permissionsBuilder = ImmutableSet.builder();

      private Builder() {
      }

      @Override
      @CanIgnoreReturnValue
      public final Builder from(SetAnonymousCacheAccessPermission_2.Request instance) {
        Objects.requireNonNull(instance, "instance");
        addAllPermissions(instance.permissions());
        return this;
      }

      /**
       * Adds one element to {@link SetAnonymousCacheAccessPermission_2.Request#permissions() permissions} set.
       * @param element A permissions element
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Builder addPermission(SetAnonymousCacheAccessPermission_2.Request.Permission2 element) {
        this.permissionsBuilder.add(element);
        return this;
      }

      /**
       * Adds elements to {@link SetAnonymousCacheAccessPermission_2.Request#permissions() permissions} set.
       * @param elements An array of permissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Builder addPermissions(SetAnonymousCacheAccessPermission_2.Request.Permission2... elements) {
        this.permissionsBuilder.addAll(Arrays.asList(elements));
        return this;
      }

      /**
       * Sets or replaces all elements for {@link SetAnonymousCacheAccessPermission_2.Request#permissions() permissions} set.
       * @param elements An iterable of permissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("permissions")
      @CanIgnoreReturnValue
      public final Builder setPermissions(Iterable<SetAnonymousCacheAccessPermission_2.Request.Permission2> elements) {
        this.permissionsBuilder = ImmutableSet.builder();
        return addAllPermissions(elements);
      }

      /**
       * Adds elements to {@link SetAnonymousCacheAccessPermission_2.Request#permissions() permissions} set.
       * @param elements An iterable of permissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Builder addAllPermissions(Iterable<SetAnonymousCacheAccessPermission_2.Request.Permission2> elements) {
        this.permissionsBuilder.addAll(elements);
        return this;
      }

      /**
       * Builds a new {@link ImmutableAnonymousCacheAccessPermissionRequest ImmutableAnonymousCacheAccessPermissionRequest}.
       * @return An immutable instance of Request
       */
      public ImmutableAnonymousCacheAccessPermissionRequest build() {
        return new ImmutableAnonymousCacheAccessPermissionRequest(Sets.immutableEnumSet(this.permissionsBuilder.build()));
      }

      @Override
      public Buildable buildValue() {return build();}
    }
  }
}
