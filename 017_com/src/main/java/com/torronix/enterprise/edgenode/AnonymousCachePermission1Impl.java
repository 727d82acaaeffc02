package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.buildcache.rpc.controller2node.SetAnonymousCacheAccessPermission_1;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "SetAnonymousCacheAccessPermission_1", generator = "Immutables")
@SuppressFBWarnings
public final class AnonymousCachePermission1Impl {

    private AnonymousCachePermission1Impl() {}

    @CheckReturnValue
    @Generated(from = "SetAnonymousCacheAccessPermission_1.Request", generator = "Immutables")
    @Immutable
    public static final class PermissionRequest implements SetAnonymousCacheAccessPermission_1.Request {

        private final SetAnonymousCacheAccessPermission_1.Request.Permission permission;

        PermissionRequest(SetAnonymousCacheAccessPermission_1.Request.Permission permission) {
            this.permission = permission;
        }

        @JsonProperty(value = "permission", required = true)
        @Override
        public SetAnonymousCacheAccessPermission_1.Request.Permission permission() {
            return permission;
        }

        public final PermissionRequest withPermission(SetAnonymousCacheAccessPermission_1.Request.Permission value) {
            SetAnonymousCacheAccessPermission_1.Request.Permission newValue = Objects.requireNonNull(value, "permission");
            if (this.permission == newValue) return this;
            return new PermissionRequest(newValue);
        }

        @Override
        public boolean equals(@Nullable Object another) {
            if (this == another) return true;
            return another instanceof PermissionRequest
                && equalTo((PermissionRequest) another);
        }

        private boolean equalTo(PermissionRequest another) {
            return permission.equals(another.permission);
        }

        @Override
        public int hashCode() {
            int h = 5381;
            h += (h << 5) + permission.hashCode();
            return h;
        }

        @Override
        public String toString() {
            return MoreObjects.toStringHelper("Request")
                .omitNullValues()
                .add("permission", permission)
                .toString();
        }

        /**
         * @deprecated Do not use this constructor, for use by JSON framework only.
         */
        @Deprecated
        @JsonDeserialize
        @Generated(from = "SetAnonymousCacheAccessPermission_1.Request", generator = "Immutables")
        static final class JsonBody implements SetAnonymousCacheAccessPermission_1.Request {
            @Nullable @JsonIgnore SetAnonymousCacheAccessPermission_1.Request.Permission permission;
            @JsonProperty(value = "permission", required = true)
            public void setPermission(SetAnonymousCacheAccessPermission_1.Request.Permission permission) {
                this.permission = permission;
            }

            @Override
            public SetAnonymousCacheAccessPermission_1.Request.Permission permission() { throw new UnsupportedOperationException(); }
        }

        /**
         * @deprecated Do not use this constructor, for use by JSON framework only.
         */
        @Deprecated
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        static PermissionRequest fromJson(PermissionRequest.JsonBody json) {
            PermissionRequestBuilder builder = PermissionRequest.builder();
            if (json.permission != null) {
                builder.permission(json.permission);
            }
            return builder.build();
        }

        public static PermissionRequest copyOf(SetAnonymousCacheAccessPermission_1.Request instance) {
            return instance instanceof PermissionRequest
                ? (PermissionRequest) instance
                : PermissionRequest.builder().from(instance).build();
        }

        public static PermissionRequestBuilder builder() {
            return new PermissionRequestBuilder();
        }

        @Generated(from = "SetAnonymousCacheAccessPermission_1.Request", generator = "Immutables")
        public static final class PermissionRequestBuilder implements SetAnonymousCacheAccessPermission_1.Request.Builder {
            private static final long INIT_BIT_PERMISSION = 0x1L;
            private long initBits = 0x1L;

            private @Nullable SetAnonymousCacheAccessPermission_1.Request.Permission permission;

            PermissionRequestBuilder() {
            }

            @Override
            @CanIgnoreReturnValue 
            public final PermissionRequestBuilder from(SetAnonymousCacheAccessPermission_1.Request instance) {
                Objects.requireNonNull(instance, "instance");
                permission(instance.permission());
                return this;
            }

            @JsonProperty(value = "permission", required = true)
            @CanIgnoreReturnValue 
            public final PermissionRequestBuilder permission(SetAnonymousCacheAccessPermission_1.Request.Permission permission) {
                this.permission = Objects.requireNonNull(permission, "permission");
                initBits &= ~INIT_BIT_PERMISSION;
                return this;
            }

            public PermissionRequest build() {
                if (initBits != 0) {
                    throw new IllegalStateException(formatRequiredAttributesMessage());
                }
                return new PermissionRequest(permission);
            }

            private String formatRequiredAttributesMessage() {
                List<String> attributes = new ArrayList<>();
                if ((initBits & INIT_BIT_PERMISSION) != 0) attributes.add("permission");
                return "Cannot build Request, some of required attributes are not set " + attributes;
            }

            @Override
            public BuildableValue build4() {
                return build();
            }
        }

    }

}
