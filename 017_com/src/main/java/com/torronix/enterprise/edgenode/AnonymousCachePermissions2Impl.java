package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.buildcache.rpc.controller2node.SetAnonymousCacheAccessPermission_2;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Arrays;
import java.util.Objects;
import java.util.Set;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "SetAnonymousCacheAccessPermission_2", generator = "Immutables")
@SuppressFBWarnings
public final class AnonymousCachePermissions2Impl {

    private AnonymousCachePermissions2Impl() {}

    @CheckReturnValue
    @Generated(from = "SetAnonymousCacheAccessPermission_2.Request", generator = "Immutables")
    @Immutable
    public static final class PermissionsRequest implements SetAnonymousCacheAccessPermission_2.Request {

        private final ImmutableSet<SetAnonymousCacheAccessPermission_2.Request.Permission> permissions;

        PermissionsRequest(
                ImmutableSet<SetAnonymousCacheAccessPermission_2.Request.Permission> permissions) {
            this.permissions = permissions;
        }

        /**
         * @return The value of the {@code permissions} attribute
         */
        @JsonProperty("permissions")
        public ImmutableSet<SetAnonymousCacheAccessPermission_2.Request.Permission> getPermissions() {
            return permissions;
        }

        /**
         * Copy the current immutable object with elements that replace the content of {@code permissions}.
         * @param elements The elements to set
         * @return A modified copy of {@code this} object
         */
        public final PermissionsRequest withPermissions(SetAnonymousCacheAccessPermission_2.Request.Permission... elements) {
            ImmutableSet<SetAnonymousCacheAccessPermission_2.Request.Permission> newValue = Sets.immutableEnumSet(Arrays.asList(elements));
            return new PermissionsRequest(newValue);
        }

        /**
         * Copy the current immutable object with elements that replace the content of {@code permissions}.
         * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
         * @param elements An iterable of permissions elements to set
         * @return A modified copy of {@code this} object
         */
        public final PermissionsRequest withPermissions(Iterable<SetAnonymousCacheAccessPermission_2.Request.Permission> elements) {
            if (this.permissions == elements) return this;
            ImmutableSet<SetAnonymousCacheAccessPermission_2.Request.Permission> newValue = Sets.immutableEnumSet(elements);
            return new PermissionsRequest(newValue);
        }

        /**
         * This instance is equal to all instances of {@code PermissionsRequest} that have equal attribute values.
         * @return {@code true} if {@code this} is equal to {@code another} instance
         */
        @Override
        public boolean equals(@Nullable Object another) {
            if (this == another) return true;
            return another instanceof PermissionsRequest
                && equalTo((PermissionsRequest) another);
        }

        private boolean equalTo(PermissionsRequest another) {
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
         * @deprecated Do not use this constructor, for use by JSON framework only.
         */
        @Deprecated
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        static PermissionsRequest fromJson(PermissionsRequest.JsonBody json) {
            PermissionsRequestBuilder builder = PermissionsRequest.builder();
            if (json.permissions != null) {
                builder.addAllPermissions(json.permissions);
            }
            return builder.build();
        }

        /**
         * Creates an immutable copy of a {@code Request} value.
         * Uses accessors to get values to initialize the new immutable instance.
         * If an instance is already immutable, it is returned as is.
         * @param instance The instance to copy
         * @return A copied immutable Request instance
         */
        public static PermissionsRequest copyOf(SetAnonymousCacheAccessPermission_2.Request instance) {
            return instance instanceof PermissionsRequest
                ? (PermissionsRequest) instance
                : PermissionsRequest.builder().from(instance).build();
        }

        /**
         * Creates a builder for {@code PermissionsRequest}.
         * @return A new PermissionsRequest builder
         */
        public static PermissionsRequestBuilder builder() {
            return new PermissionsRequestBuilder();
        }

        @Override
        @JsonProperty("permissions")
        public Set permissions() {
            return getPermissions();
        }

        /**
         * @deprecated Do not use this constructor, for use by JSON framework only.
         */
        @Deprecated
        @JsonDeserialize
        @Generated(from = "SetAnonymousCacheAccessPermission_2.Request", generator = "Immutables")
        static final class JsonBody implements SetAnonymousCacheAccessPermission_2.Request {
            @Nullable @JsonIgnore Set<SetAnonymousCacheAccessPermission_2.Request.Permission> permissions = ImmutableSet.of();
            @JsonProperty("permissions")
            public void setPermissions(Set<SetAnonymousCacheAccessPermission_2.Request.Permission> permissions) {
                this.permissions = permissions;
            }

            @Override
            public Set<SetAnonymousCacheAccessPermission_2.Request.Permission> permissions() { throw new UnsupportedOperationException(); }
        }

        /**
         * Builds instances of type {@code PermissionsRequest}.
         * Initialize attributes and then invoke the {@link #build()} method to create an
         * immutable instance.
         * <p><em>{@code PermissionsRequestBuilder} is not thread-safe and generally should not be stored in a field or collection,
         * but instead used immediately to create instances.</em>
         */
        @Generated(from = "SetAnonymousCacheAccessPermission_2.Request", generator = "Immutables")
        public static final class PermissionsRequestBuilder implements SetAnonymousCacheAccessPermission_2.Request.Builder {
            private ImmutableSet.Builder<SetAnonymousCacheAccessPermission_2.Request.Permission> permissionsBuilder = ImmutableSet.builder();

            PermissionsRequestBuilder() {
            }

            /**
             * Adds the permissions of the provided {@code Request} instance to this builder.
             * @param instance The instance from which to copy values
             * @return {@code this} builder for use in a chained invocation
             */
            @Override
            @CanIgnoreReturnValue 
            public final PermissionsRequestBuilder from(SetAnonymousCacheAccessPermission_2.Request instance) {
                Objects.requireNonNull(instance, "instance");
                addAllPermissions(instance.permissions());
                return this;
            }

            /**
             * Adds one element to the {@code permissions} set.
             * @param element A permissions element
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final PermissionsRequestBuilder addPermission(SetAnonymousCacheAccessPermission_2.Request.Permission element) {
                permissionsBuilder.add(element);
                return this;
            }

            /**
             * Adds elements to the {@code permissions} set.
             * @param elements An array of permissions elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final PermissionsRequestBuilder addPermissions(SetAnonymousCacheAccessPermission_2.Request.Permission... elements) {
                permissionsBuilder.addAll(Arrays.asList(elements));
                return this;
            }

            /**
             * Sets or replaces all elements for the {@code permissions} set.
             * @param elements An iterable of permissions elements
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty("permissions")
            @CanIgnoreReturnValue 
            public final PermissionsRequestBuilder permissions(Iterable<SetAnonymousCacheAccessPermission_2.Request.Permission> elements) {
                permissionsBuilder = ImmutableSet.builder();
                return addAllPermissions(elements);
            }

            /**
             * Adds elements to the {@code permissions} set.
             * @param elements An iterable of permissions elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final PermissionsRequestBuilder addAllPermissions(Iterable<SetAnonymousCacheAccessPermission_2.Request.Permission> elements) {
                permissionsBuilder.addAll(elements);
                return this;
            }

            /**
             * Builds a new {@link PermissionsRequest PermissionsRequest}.
             * @return An immutable instance of Request
             */
            public PermissionsRequest build() {
                return new PermissionsRequest(Sets.immutableEnumSet(permissionsBuilder.build()));
            }

            @Override
            public BuildableValue build4() {
                return build();
            }
        }

    }

}
