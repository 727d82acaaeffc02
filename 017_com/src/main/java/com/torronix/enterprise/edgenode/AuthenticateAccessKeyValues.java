package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "AuthenticateAccessKey_2", generator = "Immutables")
@SuppressFBWarnings
public final class AuthenticateAccessKeyValues {
    private AuthenticateAccessKeyValues() {
    }

    @CheckReturnValue
    @Generated(from = "AuthenticateAccessKey_2.Request", generator = "Immutables")
    @Immutable
    public static final class AccessKeyRequest implements AuthenticateAccessKeyV2.AccessKeyRequest {
        private final byte[] accessKey;
        private final @Nullable String originAddress;

        AccessKeyRequest(
                byte[] accessKey,
                @Nullable String originAddress) {
            this.accessKey = accessKey;
            this.originAddress = originAddress;
        }

        /**
         * @return A clone of the {@code accessKey} array
         */
        @JsonProperty(value = "accessKey", required = true)
        @Override
        public byte[] getAccessKey() {
            return accessKey.clone();
        }

        @JsonProperty(value = "originAddress")
        @Override
        public Optional<String> getOriginAddress() {
            return Optional.ofNullable(originAddress);
        }

        /**
         * Copy current immutable object with a new {@code byte[]} array for {@code accessKey}.
         * A defensive copy of the array is made.
         * @param elements The elements to set
         * @return A modified copy of {@code this} object
         */
        public final AccessKeyRequest withAccessKey(byte... elements) {
            byte[] newValue = elements.clone();
            return new AccessKeyRequest(newValue, originAddress);
        }

        public final AccessKeyRequest withOriginAddress(String value) {
            @Nullable String newValue = Objects.requireNonNull(value, "originAddress");
            if (Objects.equals(this.originAddress, newValue)) return this;
            return new AccessKeyRequest(this.accessKey, newValue);
        }

        public final AccessKeyRequest withOriginAddress(Optional<String> optional) {
            @Nullable String value = optional.orElse(null);
            if (Objects.equals(this.originAddress, value)) return this;
            return new AccessKeyRequest(this.accessKey, value);
        }

        /**
         * This instance is equal to all instances of {@code AccessKeyRequest} that have equal attribute values.
         * @return {@code true} if {@code this} is equal to {@code another} instance
         */
        @Override
        public boolean equals(@Nullable Object another) {
            if (this == another) return true;
            return another instanceof AccessKeyRequest
                    && equalTo((AccessKeyRequest) another);
        }

        private boolean equalTo(AccessKeyRequest another) {
            return Arrays.equals(accessKey, another.accessKey)
                    && Objects.equals(originAddress, another.originAddress);
        }

        /**
         * Computes a hash code from attributes: {@code accessKey}, {@code originAddress}.
         * @return hashCode value
         */
        @Override
        public int hashCode() {
            int h = 5381;
            h += (h << 5) + Arrays.hashCode(accessKey);
            h += (h << 5) + Objects.hashCode(originAddress);
            return h;
        }

        /**
         * Prints the immutable value {@code AccessKeyRequest} with attribute values.
         * @return A string representation of the value
         */
        @Override
        public String toString() {
            return MoreObjects.toStringHelper("Request")
                    .omitNullValues()
                    .add("accessKey", "****")
                    .add("originAddress", originAddress)
                    .toString();
        }

        /**
         * JSON-bindable data structure used while deserializing {@code AccessKeyRequest}.
         */
        @Deprecated
        @JsonDeserialize
        @Generated(from = "AuthenticateAccessKey_2.Request", generator = "Immutables")
        static final class AccessKeyRequestJson implements AuthenticateAccessKeyV2.AccessKeyRequest {
            @JsonIgnore
            @Nullable byte[] accessKey;
            @JsonIgnore
            @Nullable Optional<String> originAddress = Optional.empty();

            @JsonProperty(value = "accessKey", required = true)
            public void setAccessKey(byte[] accessKey) {
                this.accessKey = accessKey;
            }

            @JsonProperty(value = "originAddress")
            public void setOriginAddress(Optional<String> originAddress) {
                this.originAddress = originAddress;
            }

            @Override
            public byte[] getAccessKey() { throw new UnsupportedOperationException(); }

            @Override
            public Optional<String> getOriginAddress() { throw new UnsupportedOperationException(); }
        }

        /**
         * @param json A JSON-bindable data structure
         * @return An immutable value type
         */
        @Deprecated
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        static AccessKeyRequest fromJson(AccessKeyRequestJson json) {
            AccessKeyRequest.AccessKeyRequestBuilder builder = AccessKeyRequest.builder();
            if (json.accessKey != null) {
                builder.withAccessKey(json.accessKey);
            }
            if (json.originAddress != null) {
                builder.withOriginAddress(json.originAddress);
            }
            return builder.build();
        }

        /**
         * Creates an immutable copy of a {@link AuthenticateAccessKeyV2.AccessKeyRequest} value.
         * Uses accessors to get values to initialize the new immutable instance.
         * If an instance is already immutable, it is returned as is.
         * @param instance The instance to copy
         * @return A copied immutable AccessKeyRequest instance
         */
        public static AccessKeyRequest copyOf(AuthenticateAccessKeyV2.AccessKeyRequest instance) {
            if (instance instanceof AccessKeyRequest) {
                return (AccessKeyRequest) instance;
            }
            return AccessKeyRequest.builder()
                    .from(instance)
                    .build();
        }

        /**
         * Creates a builder for {@link AuthenticateAccessKeyV2.AccessKeyRequest AccessKeyRequest}.
         * <pre>
         * AccessKeyRequest.builder()
         *    .withAccessKey(byte[]) // required {@link AuthenticateAccessKeyV2.AccessKeyRequest#getAccessKey() accessKey}
         *    .withOriginAddress(String) // optional {@link AuthenticateAccessKeyV2.AccessKeyRequest#getOriginAddress() originAddress}
         *    .build();
         * </pre>
         * @return A new AccessKeyRequest builder
         */
        public static AccessKeyRequestBuilder builder() {
            return new AccessKeyRequestBuilder();
        }

        /**
         * Builds instances of {@link AuthenticateAccessKeyV2.AccessKeyRequest AccessKeyRequest}.
         * Initialize attributes and then invoke the {@link #build()} method to create an
         * immutable instance.
         * <p>Instances of {@code AccessKeyRequestBuilder} can also be filled with
         * {@link #from(AuthenticateAccessKeyV2.AccessKeyRequest) from(AccessKeyRequest) }.
         */
        @Generated(from = "AuthenticateAccessKey_2.Request", generator = "Immutables")
        public static final class AccessKeyRequestBuilder implements AuthenticateAccessKeyV2.AccessKeyRequest.AccessKeyRequestBuilder {
            private static final long INIT_BIT_ACCESS_KEY = 0x1L;
            private long initBits = 0x1L;

            private @Nullable byte[] accessKey;
            private @Nullable String originAddress;

            AccessKeyRequestBuilder() {
            }

            /**
             * Fill a builder with attribute values from the provided {@code AuthenticateAccessKeyV2.AccessKeyRequest} instance.
             * @param instance The instance from which to copy values
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            @Override
            public final AccessKeyRequestBuilder from(AuthenticateAccessKeyV2.AccessKeyRequest instance) {
                Objects.requireNonNull(instance, "instance");
                withAccessKey(instance.getAccessKey());
                Optional<String> originAddressOptional = instance.getOriginAddress();
                if (originAddressOptional.isPresent()) {
                    withOriginAddress(originAddressOptional);
                }
                return this;
            }

            @JsonProperty(value = "accessKey", required = true)
            @CanIgnoreReturnValue
            public final AccessKeyRequestBuilder withAccessKey(byte... accessKey) {
                this.accessKey = accessKey.clone();
                initBits &= ~INIT_BIT_ACCESS_KEY;
                return this;
            }

            @CanIgnoreReturnValue
            public final AccessKeyRequestBuilder withOriginAddress(String originAddress) {
                this.originAddress = Objects.requireNonNull(originAddress, "originAddress");
                return this;
            }

            @JsonProperty(value = "originAddress")
            @CanIgnoreReturnValue
            public final AccessKeyRequestBuilder withOriginAddress(Optional<String> originAddress) {
                this.originAddress = originAddress.orElse(null);
                return this;
            }

            /**
             * Builds a new {@link AuthenticateAccessKeyV2.AccessKeyRequest AccessKeyRequest}.
             * @return An immutable instance of AccessKeyRequest
             * @throws java.lang.IllegalStateException if any required attributes are missing
             */
            public AccessKeyRequest build() {
                if (initBits != 0) {
                    throw new IllegalStateException(formatRequiredAttributesMessage());
                }
                return new AccessKeyRequest(accessKey, originAddress);
            }

            private String formatRequiredAttributesMessage() {
                List<String> attributes = new ArrayList<>();
                if ((initBits & INIT_BIT_ACCESS_KEY) != 0) attributes.add("accessKey");
                return "Cannot build Request, some of required attributes are not set " + attributes;
            }

            public BuildableValue buildValue() {
                return build();
            }
        }
    }


    @CheckReturnValue
    @Generated(from = "AuthenticateAccessKey_2.User", generator = "Immutables")
    @Immutable
    public static final class AccessKeyUser implements AuthenticateAccessKeyV2.UserDetails {
        private final String id;
        private final String username;
        private final ImmutableSet<AuthenticateAccessKeyV2.UserDetails.Permission> permissions;
        private final ImmutableSet<AuthenticateAccessKeyV2.ProjectGrant> projects;

        AccessKeyUser(
                String id,
                String username,
                ImmutableSet<AuthenticateAccessKeyV2.UserDetails.Permission> permissions,
                ImmutableSet<AuthenticateAccessKeyV2.ProjectGrant> projects) {
            this.id = id;
            this.username = username;
            this.permissions = permissions;
            this.projects = projects;
        }

        @JsonProperty(value = "id", required = true)
        @Override
        public String getId() {
            return id;
        }

        @JsonProperty(value = "username", required = true)
        @Override
        public String getUsername() {
            return username;
        }

        @JsonProperty(value = "permissions")
        public ImmutableSet<AuthenticateAccessKeyV2.UserDetails.Permission> getPermissionsImmutable() {
            return permissions;
        }

        @JsonProperty(value = "projects")
        public ImmutableSet<AuthenticateAccessKeyV2.ProjectGrant> getProjectsImmutable() {
            return projects;
        }

        public final AccessKeyUser withId(String value) {
            String newValue = Objects.requireNonNull(value, "id");
            if (this.id.equals(newValue)) return this;
            return new AccessKeyUser(newValue, this.username, this.permissions, this.projects);
        }

        public final AccessKeyUser withUsername(String value) {
            String newValue = Objects.requireNonNull(value, "username");
            if (this.username.equals(newValue)) return this;
            return new AccessKeyUser(this.id, newValue, this.permissions, this.projects);
        }

        public final AccessKeyUser withPermissions(AuthenticateAccessKeyV2.UserDetails.Permission... elements) {
            ImmutableSet<AuthenticateAccessKeyV2.UserDetails.Permission> newValue = Sets.immutableEnumSet(Arrays.asList(elements));
            return new AccessKeyUser(this.id, this.username, newValue, this.projects);
        }

        public final AccessKeyUser withPermissions(Iterable<AuthenticateAccessKeyV2.UserDetails.Permission> elements) {
            if (this.permissions == elements) return this;
            ImmutableSet<AuthenticateAccessKeyV2.UserDetails.Permission> newValue = Sets.immutableEnumSet(elements);
            return new AccessKeyUser(this.id, this.username, newValue, this.projects);
        }

        public final AccessKeyUser withProjects(AuthenticateAccessKeyV2.ProjectGrant... elements) {
            ImmutableSet<AuthenticateAccessKeyV2.ProjectGrant> newValue = ImmutableSet.copyOf(elements);
            return new AccessKeyUser(this.id, this.username, this.permissions, newValue);
        }

        public final AccessKeyUser withProjects(Iterable<? extends AuthenticateAccessKeyV2.ProjectGrant> elements) {
            if (this.projects == elements) return this;
            ImmutableSet<AuthenticateAccessKeyV2.ProjectGrant> newValue = ImmutableSet.copyOf(elements);
            return new AccessKeyUser(this.id, this.username, this.permissions, newValue);
        }

        /**
         * This instance is equal to all instances of {@code AccessKeyUser} that have equal attribute values.
         * @return {@code true} if {@code this} is equal to {@code another} instance
         */
        @Override
        public boolean equals(@Nullable Object another) {
            if (this == another) return true;
            return another instanceof AccessKeyUser
                    && equalTo((AccessKeyUser) another);
        }

        private boolean equalTo(AccessKeyUser another) {
            return id.equals(another.id)
                    && username.equals(another.username)
                    && permissions.equals(another.permissions)
                    && projects.equals(another.projects);
        }

        /**
         * Computes a hash code from attributes: {@code id}, {@code username}, {@code permissions}, {@code projects}.
         * @return hashCode value
         */
        @Override
        public int hashCode() {
            int h = 5381;
            h += (h << 5) + id.hashCode();
            h += (h << 5) + username.hashCode();
            h += (h << 5) + permissions.hashCode();
            h += (h << 5) + projects.hashCode();
            return h;
        }

        /**
         * Prints the immutable value {@code AccessKeyUser} with attribute values.
         * @return A string representation of the value
         */
        @Override
        public String toString() {
            return MoreObjects.toStringHelper("User")
                    .omitNullValues()
                    .add("id", id)
                    .add("username", username)
                    .add("permissions", permissions)
                    .add("projects", projects)
                    .toString();
        }

        /**
         * JSON-bindable data structure used while deserializing {@code AccessKeyUser}.
         */
        @Deprecated
        @JsonDeserialize
        @Generated(from = "AuthenticateAccessKey_2.User", generator = "Immutables")
        static final class AccessKeyUserJson implements AuthenticateAccessKeyV2.UserDetails {
            @JsonIgnore
            @Nullable String id;
            @JsonIgnore
            @Nullable String username;
            @JsonIgnore
            @Nullable Set<AuthenticateAccessKeyV2.UserDetails.Permission> permissions = ImmutableSet.of();
            @JsonIgnore
            @Nullable Set<AuthenticateAccessKeyV2.ProjectGrant> projects = ImmutableSet.of();

            @JsonProperty(value = "id", required = true)
            public void setId(String id) {
                this.id = id;
            }

            @JsonProperty(value = "username", required = true)
            public void setUsername(String username) {
                this.username = username;
            }

            @JsonProperty(value = "permissions")
            public void setPermissions(Set<AuthenticateAccessKeyV2.UserDetails.Permission> permissions) {
                this.permissions = permissions;
            }

            @JsonProperty(value = "projects")
            public void setProjects(Set<AuthenticateAccessKeyV2.ProjectGrant> projects) {
                this.projects = projects;
            }

            @Override
            public String getId() { throw new UnsupportedOperationException(); }

            @Override
            public String getUsername() { throw new UnsupportedOperationException(); }

            @Override
            public Set<AuthenticateAccessKeyV2.UserDetails.Permission> getPermissions() { throw new UnsupportedOperationException(); }

            @Override
            public Set<AuthenticateAccessKeyV2.ProjectGrant> getProjects() { throw new UnsupportedOperationException(); }
        }

        /**
         * @param json A JSON-bindable data structure
         * @return An immutable value type
         */
        @Deprecated
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        static AccessKeyUser fromJson(AccessKeyUserJson json) {
            AccessKeyUser.AccessKeyUserBuilder builder = AccessKeyUser.builder();
            if (json.id != null) {
                builder.withId(json.id);
            }
            if (json.username != null) {
                builder.withUsername(json.username);
            }
            if (json.permissions != null) {
                builder.addAllPermissions(json.permissions);
            }
            if (json.projects != null) {
                builder.addAllProjects(json.projects);
            }
            return builder.build();
        }

        /**
         * Creates an immutable copy of a {@link AuthenticateAccessKeyV2.UserDetails} value.
         * Uses accessors to get values to initialize the new immutable instance.
         * If an instance is already immutable, it is returned as is.
         * @param instance The instance to copy
         * @return A copied immutable AccessKeyUser instance
         */
        public static AccessKeyUser copyOf(AuthenticateAccessKeyV2.UserDetails instance) {
            if (instance instanceof AccessKeyUser) {
                return (AccessKeyUser) instance;
            }
            return AccessKeyUser.builder()
                    .from(instance)
                    .build();
        }

        /**
         * Creates a builder for {@link AuthenticateAccessKeyV2.UserDetails UserDetails}.
         * <pre>
         * AccessKeyUser.builder()
         *    .withId(String) // required {@link AuthenticateAccessKeyV2.UserDetails#getId() id}
         *    .withUsername(String) // required {@link AuthenticateAccessKeyV2.UserDetails#getUsername() username}
         *    .addAllPermissions(Iterable) // {@link AuthenticateAccessKeyV2.UserDetails#getPermissions() permissions} elements
         *    .addAllProjects(Iterable) // {@link AuthenticateAccessKeyV2.UserDetails#getProjects() projects} elements
         *    .build();
         * </pre>
         * @return A new AccessKeyUser builder
         */
        public static AccessKeyUser.AccessKeyUserBuilder builder() {
            return new AccessKeyUser.AccessKeyUserBuilder();
        }

        @Override
        @JsonProperty(value = "projects")
        public Set getProjects() {
            return getProjectsImmutable();
        }

        @Override
        @JsonProperty(value = "permissions")
        public Set getPermissions() {
            return getPermissionsImmutable();
        }

        /**
         * Builds instances of {@link AuthenticateAccessKeyV2.UserDetails UserDetails}.
         * Initialize attributes and then invoke the {@link #build()} method to create an
         * immutable instance.
         * <p>Instances of {@code AccessKeyUserBuilder} can also be filled with
         * {@link #from(AuthenticateAccessKeyV2.UserDetails) from(UserDetails) }.
         */
        @Generated(from = "AuthenticateAccessKey_2.User", generator = "Immutables")
        public static final class AccessKeyUserBuilder implements AuthenticateAccessKeyV2.UserDetails.UserDetailsBuilder {
            private static final long INIT_BIT_ID = 0x1L;
            private static final long INIT_BIT_USERNAME = 0x2L;
            private long initBits = 0x3L;

            private @Nullable String id;
            private @Nullable String username;
            private ImmutableSet.Builder<AuthenticateAccessKeyV2.UserDetails.Permission> permissionsBuilder = ImmutableSet.builder();
            private ImmutableSet.Builder<AuthenticateAccessKeyV2.ProjectGrant> projectsBuilder = ImmutableSet.builder();

            AccessKeyUserBuilder() {
            }

            /**
             * Fill a builder with attribute values from the provided {@code AuthenticateAccessKeyV2.UserDetails} instance.
             * Regular attribute values will be replaced with those from the given instance.
             * Collection elements will be added, not replaced.
             * @param instance The instance from which to copy values
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            @Override
            public final AccessKeyUserBuilder from(AuthenticateAccessKeyV2.UserDetails instance) {
                Objects.requireNonNull(instance, "instance");
                withId(instance.getId());
                withUsername(instance.getUsername());
                addAllPermissions(instance.getPermissions());
                addAllProjects(instance.getProjects());
                return this;
            }

            /**
             * Initializes the value for the {@link AuthenticateAccessKeyV2.UserDetails#getId() id} attribute.
             * @param id The value for id
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty(value = "id", required = true)
            @CanIgnoreReturnValue
            public final AccessKeyUserBuilder withId(String id) {
                this.id = Objects.requireNonNull(id, "id");
                initBits &= ~INIT_BIT_ID;
                return this;
            }

            /**
             * Initializes the value for the {@link AuthenticateAccessKeyV2.UserDetails#getUsername() username} attribute.
             * @param username The value for username
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty(value = "username", required = true)
            @CanIgnoreReturnValue
            public final AccessKeyUserBuilder withUsername(String username) {
                this.username = Objects.requireNonNull(username, "username");
                initBits &= ~INIT_BIT_USERNAME;
                return this;
            }

            /**
             * Adds one element to {@link AuthenticateAccessKeyV2.UserDetails#getPermissions() permissions} set.
             * @param element A permission element
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final AccessKeyUserBuilder addPermission(AuthenticateAccessKeyV2.UserDetails.Permission element) {
                this.permissionsBuilder.add(element);
                return this;
            }

            /**
             * Adds elements to {@link AuthenticateAccessKeyV2.UserDetails#getPermissions() permissions} set.
             * @param elements An array of permissions elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final AccessKeyUserBuilder addPermissions(AuthenticateAccessKeyV2.UserDetails.Permission... elements) {
                this.permissionsBuilder.addAll(Arrays.asList(elements));
                return this;
            }


            /**
             * Sets or replaces all elements for {@link AuthenticateAccessKeyV2.UserDetails#getPermissions() permissions} set.
             * @param elements An iterable of permissions elements
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty(value = "permissions")
            @CanIgnoreReturnValue
            public final AccessKeyUserBuilder withPermissions(Iterable<AuthenticateAccessKeyV2.UserDetails.Permission> elements) {
                this.permissionsBuilder = ImmutableSet.builder();
                return addAllPermissions(elements);
            }

            /**
             * Adds elements to {@link AuthenticateAccessKeyV2.UserDetails#getPermissions() permissions} set.
             * @param elements An iterable of permissions elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final AccessKeyUserBuilder addAllPermissions(Iterable<AuthenticateAccessKeyV2.UserDetails.Permission> elements) {
                this.permissionsBuilder.addAll(elements);
                return this;
            }

            /**
             * Adds one element to {@link AuthenticateAccessKeyV2.UserDetails#getProjects() projects} set.
             * @param element A projects element
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final AccessKeyUserBuilder addProject(AuthenticateAccessKeyV2.ProjectGrant element) {
                this.projectsBuilder.add(element);
                return this;
            }

            /**
             * Adds elements to {@link AuthenticateAccessKeyV2.UserDetails#getProjects() projects} set.
             * @param elements An array of projects elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final AccessKeyUserBuilder addProjects(AuthenticateAccessKeyV2.ProjectGrant... elements) {
                this.projectsBuilder.add(elements);
                return this;
            }


            /**
             * Sets or replaces all elements for {@link AuthenticateAccessKeyV2.UserDetails#getProjects() projects} set.
             * @param elements An iterable of projects elements
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty(value = "projects")
            @CanIgnoreReturnValue
            public final AccessKeyUserBuilder withProjects(Iterable<? extends AuthenticateAccessKeyV2.ProjectGrant> elements) {
                this.projectsBuilder = ImmutableSet.builder();
                return addAllProjects(elements);
            }

            /**
             * Adds elements to {@link AuthenticateAccessKeyV2.UserDetails#getProjects() projects} set.
             * @param elements An iterable of projects elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final AccessKeyUserBuilder addAllProjects(Iterable<? extends AuthenticateAccessKeyV2.ProjectGrant> elements) {
                this.projectsBuilder.addAll(elements);
                return this;
            }

            /**
             * Builds a new {@link AuthenticateAccessKeyV2.UserDetails UserDetails}.
             * @return An immutable instance of User
             * @throws java.lang.IllegalStateException if any required attributes are missing
             */
            public AccessKeyUser build() {
                if (initBits != 0) {
                    throw new IllegalStateException(formatRequiredAttributesMessage());
                }
                return new AccessKeyUser(
                        id,
                        username,
                        Sets.immutableEnumSet(permissionsBuilder.build()),
                        projectsBuilder.build());
            }

            private String formatRequiredAttributesMessage() {
                List<String> attributes = new ArrayList<>();
                if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
                if ((initBits & INIT_BIT_USERNAME) != 0) attributes.add("username");
                return "Cannot build User, some of required attributes are not set " + attributes;
            }

            public BuildableValue buildValue() {
                return build();
            }
        }
    }


    @CheckReturnValue
    @Generated(from = "AuthenticateAccessKey_2.Project", generator = "Immutables")
    @Immutable
    public static final class AccessKeyProject implements AuthenticateAccessKeyV2.ProjectGrant {
        private final String publicId;
        private final int internalId;

        AccessKeyProject(
                String publicId,
                int internalId) {
            this.publicId = publicId;
            this.internalId = internalId;
        }

        @JsonProperty(value = "publicId", required = true)
        @Override
        public String getPublicId() {
            return publicId;
        }

        @JsonProperty(value = "internalId", required = true)
        @Override
        public int getInternalId() {
            return internalId;
        }

        public final AccessKeyProject withPublicId(String value) {
            String newValue = Objects.requireNonNull(value, "publicId");
            if (this.publicId.equals(newValue)) return this;
            return new AccessKeyProject(newValue, this.internalId);
        }

        public final AccessKeyProject withInternalId(int value) {
            if (this.internalId == value) return this;
            return new AccessKeyProject(this.publicId, value);
        }

        /**
         * This instance is equal to all instances of {@code AccessKeyProject} that have equal attribute values.
         * @return {@code true} if {@code this} is equal to {@code another} instance
         */
        @Override
        public boolean equals(@Nullable Object another) {
            if (this == another) return true;
            return another instanceof AccessKeyProject
                    && equalTo((AccessKeyProject) another);
        }

        private boolean equalTo(AccessKeyProject another) {
            return publicId.equals(another.publicId)
                    && internalId == another.internalId;
        }

        /**
         * Computes a hash code from attributes: {@code publicId}, {@code internalId}.
         * @return hashCode value
         */
        @Override
        public int hashCode() {
            int h = 5381;
            h += (h << 5) + publicId.hashCode();
            h += (h << 5) + internalId;
            return h;
        }

        /**
         * Prints the immutable value {@code AccessKeyProject} with attribute values.
         * @return A string representation of the value
         */
        @Override
        public String toString() {
            return MoreObjects.toStringHelper("Project")
                    .omitNullValues()
                    .add("publicId", publicId)
                    .add("internalId", internalId)
                    .toString();
        }

        /**
         * JSON-bindable data structure used while deserializing {@code AccessKeyProject}.
         */
        @Deprecated
        @JsonDeserialize
        @Generated(from = "AuthenticateAccessKey_2.Project", generator = "Immutables")
        static final class AccessKeyProjectJson implements AuthenticateAccessKeyV2.ProjectGrant {
            @JsonIgnore
            @Nullable String publicId;
            @JsonIgnore
            int internalId;
            @JsonIgnore
            boolean internalIdSet;

            @JsonProperty(value = "publicId", required = true)
            public void setPublicId(String publicId) {
                this.publicId = publicId;
            }

            @JsonProperty(value = "internalId", required = true)
            public void setInternalId(int internalId) {
                this.internalId = internalId;
                this.internalIdSet = true;
            }

            @Override
            public String getPublicId() { throw new UnsupportedOperationException(); }

            @Override
            public int getInternalId() { throw new UnsupportedOperationException(); }
        }

        /**
         * @param json A JSON-bindable data structure
         * @return An immutable value type
         */
        @Deprecated
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        static AccessKeyProject fromJson(AccessKeyProjectJson json) {
            AccessKeyProject.AccessKeyProjectBuilder builder = AccessKeyProject.builder();
            if (json.publicId != null) {
                builder.withPublicId(json.publicId);
            }
            if (json.internalIdSet) {
                builder.withInternalId(json.internalId);
            }
            return builder.build();
        }

        /**
         * Creates an immutable copy of a {@link AuthenticateAccessKeyV2.ProjectGrant} value.
         * Uses accessors to get values to initialize the new immutable instance.
         * If an instance is already immutable, it is returned as is.
         * @param instance The instance to copy
         * @return A copied immutable AccessKeyProject instance
         */
        public static AccessKeyProject copyOf(AuthenticateAccessKeyV2.ProjectGrant instance) {
            if (instance instanceof AccessKeyProject) {
                return (AccessKeyProject) instance;
            }
            return AccessKeyProject.builder()
                    .from(instance)
                    .build();
        }

        /**
         * Creates a builder for {@link AuthenticateAccessKeyV2.ProjectGrant ProjectGrant}.
         * <pre>
         * AccessKeyProject.builder()
         *    .withPublicId(String) // required {@link AuthenticateAccessKeyV2.ProjectGrant#getPublicId() publicId}
         *    .withInternalId(int) // required {@link AuthenticateAccessKeyV2.ProjectGrant#getInternalId() internalId}
         *    .build();
         * </pre>
         * @return A new AccessKeyProject builder
         */
        public static AccessKeyProject.AccessKeyProjectBuilder builder() {
            return new AccessKeyProject.AccessKeyProjectBuilder();
        }

        /**
         * Builds instances of {@link AuthenticateAccessKeyV2.ProjectGrant ProjectGrant}.
         * Initialize attributes and then invoke the {@link #build()} method to create an
         * immutable instance.
         * <p>Instances of {@code AccessKeyProjectBuilder} can also be filled with
         * {@link #from(AuthenticateAccessKeyV2.ProjectGrant) from(ProjectGrant) }.
         */
        @Generated(from = "AuthenticateAccessKey_2.Project", generator = "Immutables")
        public static final class AccessKeyProjectBuilder implements AuthenticateAccessKeyV2.ProjectGrant.ProjectGrantBuilder {
            private static final long INIT_BIT_PUBLIC_ID = 0x1L;
            private static final long INIT_BIT_INTERNAL_ID = 0x2L;
            private long initBits = 0x3L;

            private @Nullable String publicId;
            private int internalId;

            AccessKeyProjectBuilder() {
            }

            /**
             * Fill a builder with attribute values from the provided {@code AuthenticateAccessKeyV2.ProjectGrant} instance.
             * @param instance The instance from which to copy values
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            @Override
            public final AccessKeyProjectBuilder from(AuthenticateAccessKeyV2.ProjectGrant instance) {
                Objects.requireNonNull(instance, "instance");
                withPublicId(instance.getPublicId());
                withInternalId(instance.getInternalId());
                return this;
            }

            /**
             * Initializes the value for the {@link AuthenticateAccessKeyV2.ProjectGrant#getPublicId() publicId} attribute.
             * @param publicId The value for publicId
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty(value = "publicId", required = true)
            @CanIgnoreReturnValue
            public final AccessKeyProjectBuilder withPublicId(String publicId) {
                this.publicId = Objects.requireNonNull(publicId, "publicId");
                initBits &= ~INIT_BIT_PUBLIC_ID;
                return this;
            }

            /**
             * Initializes the value for the {@link AuthenticateAccessKeyV2.ProjectGrant#getInternalId() internalId} attribute.
             * @param internalId The value for internalId
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty(value = "internalId", required = true)
            @CanIgnoreReturnValue
            public final AccessKeyProjectBuilder withInternalId(int internalId) {
                this.internalId = internalId;
                initBits &= ~INIT_BIT_INTERNAL_ID;
                return this;
            }

            /**
             * Builds a new {@link AuthenticateAccessKeyV2.ProjectGrant ProjectGrant}.
             * @return An immutable instance of Project
             * @throws java.lang.IllegalStateException if any required attributes are missing
             */
            public AccessKeyProject build() {
                if (initBits != 0) {
                    throw new IllegalStateException(formatRequiredAttributesMessage());
                }
                return new AccessKeyProject(publicId, internalId);
            }

            private String formatRequiredAttributesMessage() {
                List<String> attributes = new ArrayList<>();
                if ((initBits & INIT_BIT_PUBLIC_ID) != 0) attributes.add("publicId");
                if ((initBits & INIT_BIT_INTERNAL_ID) != 0) attributes.add("internalId");
                return "Cannot build Project, some of required attributes are not set " + attributes;
            }

            public BuildableValue buildValue() {
                return build();
            }
        }
    }

    @CheckReturnValue
    @Generated(from = "AuthenticateAccessKey_2.Response", generator = "Immutables")
    @Immutable
    public static final class AccessKeyResponse implements AuthenticateAccessKeyV2.AccessKeyResponse {
        private final @Nullable AuthenticateAccessKeyV2.UserDetails user;
        private final @Nullable Instant expiresAt;

        AccessKeyResponse(
                @Nullable AuthenticateAccessKeyV2.UserDetails user,
                @Nullable Instant expiresAt) {
            this.user = user;
            this.expiresAt = expiresAt;
        }

        @JsonProperty(value = "user")
        @Override
        public Optional<AuthenticateAccessKeyV2.UserDetails> getUser() {
            return Optional.ofNullable(user);
        }

        @JsonProperty(value = "expiresAt")
        @Override
        public Optional<Instant> getExpiresAt() {
            return Optional.ofNullable(expiresAt);
        }

        public final AccessKeyResponse withUser(AuthenticateAccessKeyV2.UserDetails value) {
            @Nullable AuthenticateAccessKeyV2.UserDetails newValue = Objects.requireNonNull(value, "user");
            if (this.user == newValue) return this;
            return new AccessKeyResponse(newValue, this.expiresAt);
        }

        public final AccessKeyResponse withUser(Optional<? extends AuthenticateAccessKeyV2.UserDetails> optional) {
            @Nullable AuthenticateAccessKeyV2.UserDetails value = optional.orElse(null);
            if (this.user == value) return this;
            return new AccessKeyResponse(value, this.expiresAt);
        }

        public final AccessKeyResponse withExpiresAt(Instant value) {
            @Nullable Instant newValue = Objects.requireNonNull(value, "expiresAt");
            if (this.expiresAt == newValue) return this;
            return new AccessKeyResponse(this.user, newValue);
        }

        public final AccessKeyResponse withExpiresAt(Optional<? extends Instant> optional) {
            @Nullable Instant value = optional.orElse(null);
            if (this.expiresAt == value) return this;
            return new AccessKeyResponse(this.user, value);
        }

        /**
         * This instance is equal to all instances of {@code AccessKeyResponse} that have equal attribute values.
         * @return {@code true} if {@code this} is equal to {@code another} instance
         */
        @Override
        public boolean equals(@Nullable Object another) {
            if (this == another) return true;
            return another instanceof AccessKeyResponse
                    && equalTo((AccessKeyResponse) another);
        }

        private boolean equalTo(AccessKeyResponse another) {
            return Objects.equals(user, another.user)
                    && Objects.equals(expiresAt, another.expiresAt);
        }

        /**
         * Computes a hash code from attributes: {@code user}, {@code expiresAt}.
         * @return hashCode value
         */
        @Override
        public int hashCode() {
            int h = 5381;
            h += (h << 5) + Objects.hashCode(user);
            h += (h << 5) + Objects.hashCode(expiresAt);
            return h;
        }

        /**
         * Prints the immutable value {@code AccessKeyResponse} with attribute values.
         * @return A string representation of the value
         */
        @Override
        public String toString() {
            return MoreObjects.toStringHelper("Response")
                    .omitNullValues()
                    .add("user", user)
                    .add("expiresAt", expiresAt)
                    .toString();
        }

        /**
         * JSON-bindable data structure used while deserializing {@code AccessKeyResponse}.
         */
        @Deprecated
        @JsonDeserialize
        @Generated(from = "AuthenticateAccessKey_2.Response", generator = "Immutables")
        static final class AccessKeyResponseJson implements AuthenticateAccessKeyV2.AccessKeyResponse {
            @JsonIgnore
            @Nullable Optional<AuthenticateAccessKeyV2.UserDetails> user = Optional.empty();
            @JsonIgnore
            @Nullable Optional<Instant> expiresAt = Optional.empty();

            @JsonProperty(value = "user")
            public void setUser(Optional<AuthenticateAccessKeyV2.UserDetails> user) {
                this.user = user;
            }

            @JsonProperty(value = "expiresAt")
            public void setExpiresAt(Optional<Instant> expiresAt) {
                this.expiresAt = expiresAt;
            }

            @Override
            public Optional<AuthenticateAccessKeyV2.UserDetails> getUser() { throw new UnsupportedOperationException(); }

            @Override
            public Optional<Instant> getExpiresAt() { throw new UnsupportedOperationException(); }
        }

        /**
         * @param json A JSON-bindable data structure
         * @return An immutable value type
         */
        @Deprecated
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        static AccessKeyResponse fromJson(AccessKeyResponseJson json) {
            AccessKeyResponse.AccessKeyResponseBuilder builder = AccessKeyResponse.builder();
            if (json.user != null) {
                builder.withUser(json.user);
            }
            if (json.expiresAt != null) {
                builder.withExpiresAt(json.expiresAt);
            }
            return builder.build();
        }

        /**
         * Creates an immutable copy of a {@link AuthenticateAccessKeyV2.AccessKeyResponse} value.
         * Uses accessors to get values to initialize the new immutable instance.
         * If an instance is already immutable, it is returned as is.
         * @param instance The instance to copy
         * @return A copied immutable AccessKeyResponse instance
         */
        public static AccessKeyResponse copyOf(AuthenticateAccessKeyV2.AccessKeyResponse instance) {
            if (instance instanceof AccessKeyResponse) {
                return (AccessKeyResponse) instance;
            }
            return AccessKeyResponse.builder()
                    .from(instance)
                    .build();
        }

        /**
         * Creates a builder for {@link AuthenticateAccessKeyV2.AccessKeyResponse AccessKeyResponse}.
         * <pre>
         * AccessKeyResponse.builder()
         *    .withUser(com.torronix.enterprise.edgenode.AuthenticateAccessKeyV2.UserDetails) // optional {@link AuthenticateAccessKeyV2.AccessKeyResponse#getUser() user}
         *    .withExpiresAt(Instant) // optional {@link AuthenticateAccessKeyV2.AccessKeyResponse#getExpiresAt() expiresAt}
         *    .build();
         * </pre>
         * @return A new AccessKeyResponse builder
         */
        public static AccessKeyResponse.AccessKeyResponseBuilder builder() {
            return new AccessKeyResponse.AccessKeyResponseBuilder();
        }

        /**
         * Builds instances of {@link AuthenticateAccessKeyV2.AccessKeyResponse AccessKeyResponse}.
         * Initialize attributes and then invoke the {@link #build()} method to create an
         * immutable instance.
         * <p>Instances of {@code AccessKeyResponseBuilder} can also be filled with
         * {@link #from(AuthenticateAccessKeyV2.AccessKeyResponse) from(AccessKeyResponse) }.
         */
        @Generated(from = "AuthenticateAccessKey_2.Response", generator = "Immutables")
        public static final class AccessKeyResponseBuilder implements AuthenticateAccessKeyV2.AccessKeyResponse.AccessKeyResponseBuilder {
            private @Nullable AuthenticateAccessKeyV2.UserDetails user;
            private @Nullable Instant expiresAt;

            AccessKeyResponseBuilder() {
            }

            /**
             * Fill a builder with attribute values from the provided {@code AuthenticateAccessKeyV2.AccessKeyResponse} instance.
             * @param instance The instance from which to copy values
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            @Override
            public final AccessKeyResponseBuilder from(AuthenticateAccessKeyV2.AccessKeyResponse instance) {
                Objects.requireNonNull(instance, "instance");
                Optional<AuthenticateAccessKeyV2.UserDetails> userOptional = instance.getUser();
                if (userOptional.isPresent()) {
                    withUser(userOptional);
                }
                Optional<Instant> expiresAtOptional = instance.getExpiresAt();
                if (expiresAtOptional.isPresent()) {
                    withExpiresAt(expiresAtOptional);
                }
                return this;
            }

            /**
             * Initializes the optional value {@link AuthenticateAccessKeyV2.AccessKeyResponse#getUser() user} to user.
             * @param user The value for user
             * @return {@code this} builder for chained invocation
             */
            @CanIgnoreReturnValue
            public final AccessKeyResponseBuilder withUser(AuthenticateAccessKeyV2.UserDetails user) {
                this.user = Objects.requireNonNull(user, "user");
                return this;
            }

            /**
             * Initializes the optional value {@link AuthenticateAccessKeyV2.AccessKeyResponse#getUser() user} to user.
             * @param user The value for user
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty(value = "user")
            @CanIgnoreReturnValue
            public final AccessKeyResponseBuilder withUser(Optional<? extends AuthenticateAccessKeyV2.UserDetails> user) {
                this.user = user.orElse(null);
                return this;
            }

            /**
             * Initializes the optional value {@link AuthenticateAccessKeyV2.AccessKeyResponse#getExpiresAt() expiresAt} to expiresAt.
             * @param expiresAt The value for expiresAt
             * @return {@code this} builder for chained invocation
             */
            @CanIgnoreReturnValue
            public final AccessKeyResponseBuilder withExpiresAt(Instant expiresAt) {
                this.expiresAt = Objects.requireNonNull(expiresAt, "expiresAt");
                return this;
            }

            /**
             * Initializes the optional value {@link AuthenticateAccessKeyV2.AccessKeyResponse#getExpiresAt() expiresAt} to expiresAt.
             * @param expiresAt The value for expiresAt
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty(value = "expiresAt")
            @CanIgnoreReturnValue
            public final AccessKeyResponseBuilder withExpiresAt(Optional<? extends Instant> expiresAt) {
                this.expiresAt = expiresAt.orElse(null);
                return this;
            }

            /**
             * Builds a new {@link AuthenticateAccessKeyV2.AccessKeyResponse AccessKeyResponse}.
             * @return An immutable instance of AccessKeyResponse
             */
            public AccessKeyResponse build() {
                return new AccessKeyResponse(user, expiresAt);
            }

            public BuildableValue buildValue() {
                return build();
            }
        }
    }
}
