package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link Auth}.
 */
@Generated(from = "Auth", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
@SuppressFBWarnings
@SuppressWarnings("nullness")
public final class ImmutableAuth implements Auth {
   private final @Nullable ExternalAuth external;
   private final ImmutableAccessTimeouts timeouts;
   private final ImmutableMap<String, Role> roles;
   private final ImmutableSet<Permission> anonymousPermissions;
   private final ImmutableScim scim;
   private final ImmutableProjects projects;
   private final transient boolean usingExternalRoles;
   private final transient boolean usingDefaultRole;
   private final transient Set<String> idpAttributeValues;
   private final transient Set<String> idpValuesWithDefaults;

   @SuppressWarnings("Immutable")
   private transient volatile LazyValues lazyValues = new LazyValues();

   @Generated(from = "Auth", generator = "Immutables")
   private final class LazyValues {
      private static final byte ATTRIBUTE_IN_PROGRESS = -1;
      private static final byte ATTRIBUTE_UNSET = 0;
      private static final byte ATTRIBUTE_SET = 1;

      @SuppressWarnings("Immutable")
      private ImmutableAccessTimeouts timeouts;
      
      private byte timeoutsState = ATTRIBUTE_UNSET;
      
      ImmutableAccessTimeouts timeouts() {
         if (timeoutsState == ATTRIBUTE_IN_PROGRESS) {
            throw new IllegalStateException(formatInitCycleMessage());
         }
      
         if (timeoutsState == ATTRIBUTE_UNSET) {
            timeoutsState = ATTRIBUTE_IN_PROGRESS;
            this.timeouts = rebuildTimeouts(defaultTimeouts());
            timeoutsState = ATTRIBUTE_SET;
         }
      
         return timeouts;
      }
      
      void setTimeouts(ImmutableAccessTimeouts timeouts) {
         this.timeouts = timeouts;
         timeoutsState = ATTRIBUTE_SET;
      }

      @SuppressWarnings("Immutable")
      private ImmutableMap<String, Role> roles;
      
      private byte rolesState = ATTRIBUTE_UNSET;
      
      ImmutableMap<String, Role> roles() {
         if (rolesState == ATTRIBUTE_IN_PROGRESS) {
            throw new IllegalStateException(formatInitCycleMessage());
         }
      
         if (rolesState == ATTRIBUTE_UNSET) {
            rolesState = ATTRIBUTE_IN_PROGRESS;
            this.roles = ImmutableMap.copyOf(defaultRoles());
            rolesState = ATTRIBUTE_SET;
         }
      
         return roles;
      }
      
      void setRoles(ImmutableMap<String, Role> roles) {
         this.roles = roles;
         rolesState = ATTRIBUTE_SET;
      }

      @SuppressWarnings("Immutable")
      private ImmutableSet<Permission> anonymousPermissions;
      
      private byte anonymousPermissionsState = ATTRIBUTE_UNSET;
      
      ImmutableSet<Permission> anonymousPermissions() {
         if (anonymousPermissionsState == ATTRIBUTE_IN_PROGRESS) {
            throw new IllegalStateException(formatInitCycleMessage());
         }
      
         if (anonymousPermissionsState == ATTRIBUTE_UNSET) {
            anonymousPermissionsState = ATTRIBUTE_IN_PROGRESS;
            this.anonymousPermissions = Sets.immutableEnumSet(defaultAnonymousPermissions());
            anonymousPermissionsState = ATTRIBUTE_SET;
         }
      
         return anonymousPermissions;
      }
      
      void setAnonymousPermissions(ImmutableSet<Permission> anonymousPermissions) {
         this.anonymousPermissions = anonymousPermissions;
         anonymousPermissionsState = ATTRIBUTE_SET;
      }

      @SuppressWarnings("Immutable")
      private ImmutableScim scim;
      
      private byte scimState = ATTRIBUTE_UNSET;
      
      ImmutableScim scim() {
         if (scimState == ATTRIBUTE_IN_PROGRESS) {
            throw new IllegalStateException(formatInitCycleMessage());
         }
      
         if (scimState == ATTRIBUTE_UNSET) {
            scimState = ATTRIBUTE_IN_PROGRESS;
            this.scim = rebuildScim(defaultScim());
            scimState = ATTRIBUTE_SET;
         }
      
         return scim;
      }
      
      void setScim(ImmutableScim scim) {
         this.scim = scim;
         scimState = ATTRIBUTE_SET;
      }

      @SuppressWarnings("Immutable")
      private ImmutableProjects projects;
      
      private byte projectsState = ATTRIBUTE_UNSET;
      
      ImmutableProjects projects() {
         if (projectsState == ATTRIBUTE_IN_PROGRESS) {
            throw new IllegalStateException(formatInitCycleMessage());
         }
      
         if (projectsState == ATTRIBUTE_UNSET) {
            projectsState = ATTRIBUTE_IN_PROGRESS;
            this.projects = rebuildProjects(defaultProjects());
            projectsState = ATTRIBUTE_SET;
         }
      
         return projects;
      }
      
      void setProjects(ImmutableProjects projects) {
         this.projects = projects;
         projectsState = ATTRIBUTE_SET;
      }

      @SuppressWarnings("Immutable")
      private boolean usingExternalRoles;
      
      private byte usingExternalRolesState = ATTRIBUTE_UNSET;
      
      boolean usingExternalRoles() {
         if (usingExternalRolesState == ATTRIBUTE_IN_PROGRESS) {
            throw new IllegalStateException(formatInitCycleMessage());
         }
      
         if (usingExternalRolesState == ATTRIBUTE_UNSET) {
            usingExternalRolesState = ATTRIBUTE_IN_PROGRESS;
            this.usingExternalRoles = defaultUsingExternalRoles();
            usingExternalRolesState = ATTRIBUTE_SET;
         }
      
         return usingExternalRoles;
      }

      @SuppressWarnings("Immutable")
      private boolean usingDefaultRole;
      
      private byte usingDefaultRoleState = ATTRIBUTE_UNSET;
      
      boolean usingDefaultRole() {
         if (usingDefaultRoleState == ATTRIBUTE_IN_PROGRESS) {
            throw new IllegalStateException(formatInitCycleMessage());
         }
      
         if (usingDefaultRoleState == ATTRIBUTE_UNSET) {
            usingDefaultRoleState = ATTRIBUTE_IN_PROGRESS;
            this.usingDefaultRole = defaultUsingDefaultRole();
            usingDefaultRoleState = ATTRIBUTE_SET;
         }
      
         return usingDefaultRole;
      }

      @SuppressWarnings("Immutable")
      private Set<String> idpAttributeValues;
      
      private byte idpAttributeValuesState = ATTRIBUTE_UNSET;
      
      Set<String> idpAttributeValues() {
         if (idpAttributeValuesState == ATTRIBUTE_IN_PROGRESS) {
            throw new IllegalStateException(formatInitCycleMessage());
         }
      
         if (idpAttributeValuesState == ATTRIBUTE_UNSET) {
            idpAttributeValuesState = ATTRIBUTE_IN_PROGRESS;
            this.idpAttributeValues = Objects.requireNonNull(defaultIdpAttributeValues(), "idpAttributeValues");
            idpAttributeValuesState = ATTRIBUTE_SET;
         }
      
         return idpAttributeValues;
      }

      @SuppressWarnings("Immutable")
      private Set<String> idpValuesWithDefaults;
      
      private byte idpValuesWithDefaultsState = ATTRIBUTE_UNSET;
      
      Set<String> idpValuesWithDefaults() {
         if (idpValuesWithDefaultsState == ATTRIBUTE_IN_PROGRESS) {
            throw new IllegalStateException(formatInitCycleMessage());
         }
      
         if (idpValuesWithDefaultsState == ATTRIBUTE_UNSET) {
            idpValuesWithDefaultsState = ATTRIBUTE_IN_PROGRESS;
            this.idpValuesWithDefaults = Objects.requireNonNull(defaultIdpValuesWithDefaults(), "idpValuesWithDefaults");
            idpValuesWithDefaultsState = ATTRIBUTE_SET;
         }
      
         return idpValuesWithDefaults;
      }

      private String formatInitCycleMessage() {
         List<String> attributes = new ArrayList<>();
         if (timeoutsState == ATTRIBUTE_IN_PROGRESS) attributes.add("timeouts");
         if (rolesState == ATTRIBUTE_IN_PROGRESS) attributes.add("roles");
         if (anonymousPermissionsState == ATTRIBUTE_IN_PROGRESS) attributes.add("anonymousPermissions");
         if (scimState == ATTRIBUTE_IN_PROGRESS) attributes.add("scim");
         if (projectsState == ATTRIBUTE_IN_PROGRESS) attributes.add("projects");
         if (usingExternalRolesState == ATTRIBUTE_IN_PROGRESS) attributes.add("usingExternalRoles");
         if (usingDefaultRoleState == ATTRIBUTE_IN_PROGRESS) attributes.add("usingDefaultRole");
         if (idpAttributeValuesState == ATTRIBUTE_IN_PROGRESS) attributes.add("idpAttributeValues");
         if (idpValuesWithDefaultsState == ATTRIBUTE_IN_PROGRESS) attributes.add("idpValuesWithDefaults");
         return "Cannot build Auth, attribute initializers form cycle " + attributes;
      }
   }

   private ImmutableAuth() {
      this.external = null;
      this.timeouts = lazyValues.timeouts();
      this.roles = lazyValues.roles();
      this.anonymousPermissions = lazyValues.anonymousPermissions();
      this.scim = lazyValues.scim();
      this.projects = lazyValues.projects();
      this.usingExternalRoles = lazyValues.usingExternalRoles();
      this.usingDefaultRole = lazyValues.usingDefaultRole();
      this.idpAttributeValues = lazyValues.idpAttributeValues();
      this.idpValuesWithDefaults = lazyValues.idpValuesWithDefaults();
      lazyValues = null;
   }

   private ImmutableAuth(Builder builder) {
      this.external = buildExternal(builder.externalBuilder);
      if (builder.timeoutsBuilder != null) {
         lazyValues.setTimeouts(buildTimeouts(builder.timeoutsBuilder));
      }
      if (builder.isRolesSet()) {
         lazyValues.setRoles(builder.rolesBuilder.build());
      }
      if (builder.isAnonymousPermissionsSet()) {
         lazyValues.setAnonymousPermissions(Sets.immutableEnumSet(builder.anonymousPermissionsBuilder.build()));
      }
      if (builder.scimBuilder != null) {
         lazyValues.setScim(buildScim(builder.scimBuilder));
      }
      if (builder.projectsBuilder != null) {
         lazyValues.setProjects(buildProjects(builder.projectsBuilder));
      }
      this.timeouts = lazyValues.timeouts();
      this.roles = lazyValues.roles();
      this.anonymousPermissions = lazyValues.anonymousPermissions();
      this.scim = lazyValues.scim();
      this.projects = lazyValues.projects();
      this.usingExternalRoles = lazyValues.usingExternalRoles();
      this.usingDefaultRole = lazyValues.usingDefaultRole();
      this.idpAttributeValues = lazyValues.idpAttributeValues();
      this.idpValuesWithDefaults = lazyValues.idpValuesWithDefaults();
      lazyValues = null;
   }

   private ImmutableAuth(
         @Nullable ExternalAuth external,
         ImmutableAccessTimeouts timeouts,
         ImmutableMap<String, Role> roles,
         ImmutableSet<Permission> anonymousPermissions,
         ImmutableScim scim,
         ImmutableProjects projects) {
      this.external = external;
      lazyValues.setTimeouts(timeouts);
      lazyValues.setRoles(roles);
      lazyValues.setAnonymousPermissions(anonymousPermissions);
      lazyValues.setScim(scim);
      lazyValues.setProjects(projects);
      this.timeouts = lazyValues.timeouts();
      this.roles = lazyValues.roles();
      this.anonymousPermissions = lazyValues.anonymousPermissions();
      this.scim = lazyValues.scim();
      this.projects = lazyValues.projects();
      this.usingExternalRoles = lazyValues.usingExternalRoles();
      this.usingDefaultRole = lazyValues.usingDefaultRole();
      this.idpAttributeValues = lazyValues.idpAttributeValues();
      this.idpValuesWithDefaults = lazyValues.idpValuesWithDefaults();
      lazyValues = null;
   }

   private AccessTimeouts defaultTimeouts() {
      return Auth.super.getTimeouts();
   }

   private Map<String, Role> defaultRoles() {
      return Auth.super.getRoles();
   }

   private Set<Permission> defaultAnonymousPermissions() {
      return Auth.super.getAnonymousPermissions();
   }

   private Scim defaultScim() {
      return Auth.super.getScim();
   }

   private Projects defaultProjects() {
      return Auth.super.getProjects();
   }

   private boolean defaultUsingExternalRoles() {
      return Auth.super.isUsingExternalRoles();
   }

   private boolean defaultUsingDefaultRole() {
      return Auth.super.isUsingDefaultRole();
   }

   private Set<String> defaultIdpAttributeValues() {
      return Auth.super.getIdpAttributeValues();
   }

   private Set<String> defaultIdpValuesWithDefaults() {
      return Auth.super.getIdpValuesWithDefaults();
   }

   /**
    * @return The value of the {@code external} attribute
    */
   @JsonProperty("external")
   @Override
   public Optional<ExternalAuth> getExternal() {
      return Optional.ofNullable(external);
   }

   /**
    * @return The value of the {@code timeouts} attribute
    */
   @JsonProperty("timeouts")
   public ImmutableAccessTimeouts resolvedTimeouts() {
      LazyValues lazyValues = this.lazyValues;
      return lazyValues != null ? lazyValues.timeouts() : this.timeouts;
   }

   /**
    * @return The value of the {@code roles} attribute
    */
   @JsonProperty("roles")
   @JsonPropertyOrder(alphabetic = true)
   public ImmutableMap<String, Role> resolvedRoles() {
      LazyValues lazyValues = this.lazyValues;
      return lazyValues != null ? lazyValues.roles() : this.roles;
   }

   /**
    * @return The value of the {@code anonymousPermissions} attribute
    */
   @JsonProperty("anonymousPermissions")
   public ImmutableSet<Permission> resolvedAnonymousPermissions() {
      LazyValues lazyValues = this.lazyValues;
      return lazyValues != null ? lazyValues.anonymousPermissions() : this.anonymousPermissions;
   }

   /**
    * @return The value of the {@code scim} attribute
    */
   @JsonProperty("scim")
   public ImmutableScim resolvedScim() {
      LazyValues lazyValues = this.lazyValues;
      return lazyValues != null ? lazyValues.scim() : this.scim;
   }

   /**
    * @return The value of the {@code projects} attribute
    */
   @JsonProperty("projects")
   public ImmutableProjects resolvedProjects() {
      LazyValues lazyValues = this.lazyValues;
      return lazyValues != null ? lazyValues.projects() : this.projects;
   }

   /**
    * @return The computed value of the {@code usingExternalRoles} attribute
    */
   @JsonProperty("usingExternalRoles")
   @JsonIgnore
   @Override
   public boolean isUsingExternalRoles() {
      LazyValues lazyValues = this.lazyValues;
      return lazyValues != null ? lazyValues.usingExternalRoles() : this.usingExternalRoles;
   }

   /**
    * @return The computed value of the {@code usingDefaultRole} attribute
    */
   @JsonProperty("usingDefaultRole")
   @JsonIgnore
   @Override
   public boolean isUsingDefaultRole() {
      LazyValues lazyValues = this.lazyValues;
      return lazyValues != null ? lazyValues.usingDefaultRole() : this.usingDefaultRole;
   }

   /**
    * @return The computed value of the {@code idpAttributeValues} attribute
    */
   @JsonProperty("idpAttributeValues")
   @JsonIgnore
   @Override
   public Set<String> getIdpAttributeValues() {
      LazyValues lazyValues = this.lazyValues;
      return lazyValues != null ? lazyValues.idpAttributeValues() : this.idpAttributeValues;
   }

   /**
    * @return The computed value of the {@code idpValuesWithDefaults} attribute
    */
   @JsonProperty("idpValuesWithDefaults")
   @JsonIgnore
   @Override
   public Set<String> getIdpValuesWithDefaults() {
      LazyValues lazyValues = this.lazyValues;
      return lazyValues != null ? lazyValues.idpValuesWithDefaults() : this.idpValuesWithDefaults;
   }

   /**
    * Copy the current immutable object by setting a value for the {@link Auth#getExternal() external} attribute.
    * A value strict equality check (using {@code ==} reference comparison) is used to determine a change, not the {@link #equals(Object) equals(Object)} method.
    * This is a convenience alias for {@link #withExternal(Optional)}.
    * @param value A new value for external
    * @return A modified copy of the {@code this} object
    */
   public final ImmutableAuth withExternal(ExternalAuth value) {
      @Nullable ExternalAuth newValue = Objects.requireNonNull(value, "external");
      if (this.external == newValue) return this;
      return validated(new ImmutableAuth(
          newValue,
          this.timeouts,
          this.roles,
          this.anonymousPermissions,
          this.scim,
          this.projects));
   }

   /**
    * Copy the current immutable object by setting an optional value for the {@link Auth#getExternal() external} attribute.
    * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
    * @param optional An optional value for external
    * @return A modified copy of {@code this} object
    */
   public final ImmutableAuth withExternal(Optional<? extends ExternalAuth> optional) {
      @Nullable ExternalAuth value = optional.orElse(null);
      if (this.external == value) return this;
      return validated(new ImmutableAuth(
          value, 
          this.timeouts, 
          this.roles, 
          this.anonymousPermissions, 
          this.scim, 
          this.projects));
   }

   /**
    * Copy the current immutable object by setting a value for the {@link Auth#getTimeouts() timeouts} attribute.
    * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
    * @param value A new value for timeouts
    * @return A modified copy of the {@code this} object
    */
   public final ImmutableAuth withTimeouts(AccessTimeouts value) {
      if (this.timeouts == value) return this;
      ImmutableAccessTimeouts newValue = ImmutableAccessTimeouts.builder().from(value).build();
      return validated(new ImmutableAuth(this.external, newValue, this.roles, this.anonymousPermissions, this.scim, this.projects));
   }

   /**
    * Copy the current immutable object by replacing the {@link Auth#getRoles() roles} map with the specified map.
    * Nulls are not permitted as keys or values.
    * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
    * @param entries The entries to be added to the roles map
    * @return A modified copy of {@code this} object
    */
   public final ImmutableAuth withRoles(Map<String, ? extends Role> entries) {
      if (this.roles == entries) return this;
      ImmutableMap<String, Role> newValue = ImmutableMap.copyOf(entries);
      return validated(new ImmutableAuth(this.external, this.timeouts, newValue, this.anonymousPermissions, this.scim, this.projects));
   }

   /**
    * Copy the current immutable object with elements that replace the content of {@link Auth#getAnonymousPermissions() anonymousPermissions}.
    * @param elements The elements to set
    * @return A modified copy of {@code this} object
    */
   public final ImmutableAuth withAnonymousPermissions(Permission... elements) {
      ImmutableSet<Permission> newValue = Sets.immutableEnumSet(Arrays.asList(elements));
      return validated(new ImmutableAuth(this.external, this.timeouts, this.roles, newValue, this.scim, this.projects));
   }

   /**
    * Copy the current immutable object with elements that replace the content of {@link Auth#getAnonymousPermissions() anonymousPermissions}.
    * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
    * @param elements An iterable of anonymousPermissions elements to set
    * @return A modified copy of {@code this} object
    */
   public final ImmutableAuth withAnonymousPermissions(Iterable<Permission> elements) {
      if (this.anonymousPermissions == elements) return this;
      ImmutableSet<Permission> newValue = Sets.immutableEnumSet(elements);
      return validated(new ImmutableAuth(this.external, this.timeouts, this.roles, newValue, this.scim, this.projects));
   }

   /**
    * Copy the current immutable object by setting a value for the {@link Auth#getScim() scim} attribute.
    * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
    * @param value A new value for scim
    * @return A modified copy of the {@code this} object
    */
   public final ImmutableAuth withScim(Scim value) {
      if (this.scim == value) return this;
      ImmutableScim newValue = ImmutableScim.builder().from(value).build();
      return validated(new ImmutableAuth(this.external, this.timeouts, this.roles, this.anonymousPermissions, newValue, this.projects));
   }

   /**
    * Copy the current immutable object by setting a value for the {@link Auth#getProjects() projects} attribute.
    * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
    * @param value A new value for projects
    * @return A modified copy of the {@code this} object
    */
   public final ImmutableAuth withProjects(Projects value) {
      if (this.projects == value) return this;
      ImmutableProjects newValue = ImmutableProjects.builder().from(value).build();
      return validated(new ImmutableAuth(this.external, this.timeouts, this.roles, this.anonymousPermissions, this.scim, newValue));
   }

   /**
    * This instance is equal to all instances of {@code ImmutableAuth} that have equal attribute values.
    * @return {@code true} if {@code this} is equal to {@code another} instance
    */
   @Override
   public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof ImmutableAuth
          && equalTo(0, (ImmutableAuth) another);
   }

   private boolean equalTo(int synthetic, ImmutableAuth another) {
      return Objects.equals(external, another.external)
          && timeouts.equals(another.timeouts)
          && roles.equals(another.roles)
          && anonymousPermissions.equals(another.anonymousPermissions)
          && scim.equals(another.scim)
          && projects.equals(another.projects)
          && usingExternalRoles == another.usingExternalRoles
          && usingDefaultRole == another.usingDefaultRole
          && idpAttributeValues.equals(another.idpAttributeValues)
          && idpValuesWithDefaults.equals(another.idpValuesWithDefaults);
   }

   /**
    * Computes a hash code from attributes: {@code external}, {@code timeouts}, {@code roles}, {@code anonymousPermissions}, {@code scim}, {@code projects}, {@code usingExternalRoles}, {@code usingDefaultRole}, {@code idpAttributeValues}, {@code idpValuesWithDefaults}.
    * @return hashCode value
    */
   @Override
   public int hashCode() {
      int h = 5381;
      h += (h << 5) + Objects.hashCode(external);
      h += (h << 5) + timeouts.hashCode();
      h += (h << 5) + roles.hashCode();
      h += (h << 5) + anonymousPermissions.hashCode();
      h += (h << 5) + scim.hashCode();
      h += (h << 5) + projects.hashCode();
      h += (h << 5) + Booleans.hashCode(usingExternalRoles);
      h += (h << 5) + Booleans.hashCode(usingDefaultRole);
      h += (h << 5) + idpAttributeValues.hashCode();
      h += (h << 5) + idpValuesWithDefaults.hashCode();
      return h;
   }

   /**
    * Prints the immutable value {@code Auth} with attribute values.
    * @return A string representation of the value
    */
   @Override
   public String toString() {
      return MoreObjects.toStringHelper("Auth")
          .omitNullValues()
          .add("external", external)
          .add("timeouts", timeouts)
          .add("roles", roles)
          .add("anonymousPermissions", anonymousPermissions)
          .add("scim", scim)
          .add("projects", projects)
          .add("usingExternalRoles", usingExternalRoles)
          .add("usingDefaultRole", usingDefaultRole)
          .add("idpAttributeValues", idpAttributeValues)
          .add("idpValuesWithDefaults", idpValuesWithDefaults)
          .toString();
   }

   /**
    * Construct a new immutable {@code Auth} instance from its JSON-binding form.
    * @deprecated Do not use this method directly
    */
   @Deprecated
   @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
   static ImmutableAuth fromJson(JsonAuth json) {
      Builder builder = builder();
      if (json.external != null) {
         builder.setExternal(json.external);
      }
      if (json.timeouts != null) {
         builder.setTimeouts(json.timeouts);
      }
      if (json.rolesSet) {
         builder.putAllRoles(json.roles);
      }
      if (json.anonymousPermissionsSet) {
         builder.addAllAnonymousPermissions(json.anonymousPermissions);
      }
      if (json.scim != null) {
         builder.setScim(json.scim);
      }
      if (json.projects != null) {
         builder.setProjects(json.projects);
      }
      return builder.buildImmutable();
   }

   /**
    * Returns an empty immutable instance of {@link ImmutableAuth}.
    * @return An immutable empty instance.
    */
   public static ImmutableAuth empty() {
      return EMPTY;
   }

   private static final ImmutableAuth EMPTY = validated(new ImmutableAuth());

   private static ImmutableAuth validated(ImmutableAuth instance) {
      instance.checkRoleTypeConsistency();
      instance.checkNoConflictingEffectiveDisplayNames();
      instance.checkNoAnonymousPermissions();
      instance.checkRoleConfigIdLength();
      return EMPTY != null && EMPTY.equalTo(0, instance) ? EMPTY : instance;
   }

   /**
    * Creates an immutable copy of a {@link Auth} value.
    * Uses accessors to get values to initialize the new immutable instance.
    * If an instance is already immutable, it is returned as is.
    * @param instance The instance to copy
    * @return A copied immutable Auth instance
    */
   public static ImmutableAuth from(Auth instance) {
      if (instance instanceof ImmutableAuth) {
         return (ImmutableAuth) instance;
      }
      return ImmutableAuth.builder()
          .setFrom(instance)
          .buildImmutable();
   }

   /**
    * Creates a builder for {@link ImmutableAuth ImmutableAuth}.
    * <pre>
    * ImmutableAuth.builder()
    *    .setExternalBuilder(com.torronix.enterprise.config.model.model.ExternalAuth.Builder) // optional {@link Auth#getExternal() external}
    *    .setTimeoutsBuilder(com.torronix.enterprise.config.model.model.ImmutableAccessTimeouts.Builder) // optional {@link Auth#getTimeouts() timeouts}
    *    .putAllRoles(Map&lt;String, Role&gt; entries) // {@link Auth#getRoles() roles} mappings
    *    .putRole(String key, Role value) // {@link Auth#getRoles() roles} mapping
    *    .addAnonymousPermission|addAllAnonymousPermissions(Permission) // {@link Auth#getAnonymousPermissions() anonymousPermissions} elements
    *    .setScimBuilder(com.torronix.enterprise.config.model.model.ImmutableScim.Builder) // optional {@link Auth#getScim() scim}
    *    .setProjectsBuilder(com.torronix.enterprise.config.model.model.ImmutableProjects.Builder) // optional {@link Auth#getProjects() projects}
    *    .buildImmutable();
    * </pre>
    * @return A new ImmutableAuth builder
    */
   public static Builder builder() {
      return new Builder();
   }

   private static @Nullable ExternalAuth buildExternal(@Nullable ExternalAuth.Builder builder) {
      return builder == null ? null : builder.buildAuth();
   }

   private static @Nullable ExternalAuth rebuildExternal(@Nullable ExternalAuth instance) {
      return instance == null ? null : new ExternalAuth.Builder(instance).buildAuth();
   }

   private static @Nullable ExternalAuth.Builder toExternalBuilder(@Nullable ExternalAuth instance) {
      return instance == null ? null : new ExternalAuth.Builder(instance);
   }

   private static @Nullable ImmutableAccessTimeouts buildTimeouts(@Nullable ImmutableAccessTimeouts.Builder builder) {
      return builder == null ? null : builder.build();
   }

   private static @Nullable ImmutableAccessTimeouts rebuildTimeouts(@Nullable AccessTimeouts instance) {
      return instance == null ? null : ImmutableAccessTimeouts.builder().from(instance).build();
   }

   private static @Nullable ImmutableAccessTimeouts.Builder toTimeoutsBuilder(@Nullable AccessTimeouts instance) {
      return instance == null ? null : ImmutableAccessTimeouts.builder().from(instance);
   }

   private static @Nullable ImmutableScim buildScim(@Nullable ImmutableScim.Builder builder) {
      return builder == null ? null : builder.build();
   }

   private static @Nullable ImmutableScim rebuildScim(@Nullable Scim instance) {
      return instance == null ? null : ImmutableScim.builder().from(instance).build();
   }

   private static @Nullable ImmutableScim.Builder toScimBuilder(@Nullable Scim instance) {
      return instance == null ? null : ImmutableScim.builder().from(instance);
   }

   private static @Nullable ImmutableProjects buildProjects(@Nullable ImmutableProjects.Builder builder) {
      return builder == null ? null : builder.build();
   }

   private static @Nullable ImmutableProjects rebuildProjects(@Nullable Projects instance) {
      return instance == null ? null : ImmutableProjects.builder().from(instance).build();
   }

   private static @Nullable ImmutableProjects.Builder toProjectsBuilder(@Nullable Projects instance) {
      return instance == null ? null : ImmutableProjects.builder().from(instance);
   }

   @Override
   @JsonProperty("projects")
   public Projects getProjects() {
      return resolvedProjects();
   }

   @Override
   @JsonProperty("scim")
   public Scim getScim() {
      return resolvedScim();
   }

   @Override
   @JsonProperty("anonymousPermissions")
   public Set<Permission> getAnonymousPermissions() {
      return resolvedAnonymousPermissions();
   }

   @Override
   @JsonProperty("roles")
   @JsonPropertyOrder(alphabetic = true)
   public Map<String, Role> getRoles() {
      return resolvedRoles();
   }

   @Override
   @JsonProperty("timeouts")
   public AccessTimeouts getTimeouts() {
      return resolvedTimeouts();
   }

   /**
    * Builds instances of type {@link ImmutableAuth ImmutableAuth}.
    * Initialize attributes and then invoke the {@link #buildImmutable()} method to create an
    * immutable instance.
    * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
    * but instead used immediately to create instances.</em>
    */
   @Generated(from = "Auth", generator = "Immutables")
   @NotThreadSafe
   public static final class Builder implements Auth.Builder {
      private static final long STATE_ROLES_BIT = 0x1L;
      private static final long STATE_PERMISSIONS_BIT = 0x2L;
      private long setFlags;
      private @Nullable ExternalAuth.Builder externalBuilder;
      private @Nullable ImmutableAccessTimeouts.Builder timeoutsBuilder;
      private ImmutableMap.Builder<String, Role> rolesBuilder = ImmutableMap.builder();
      private ImmutableSet.Builder<Permission> anonymousPermissionsBuilder = ImmutableSet.builder();
      private @Nullable ImmutableScim.Builder scimBuilder;
      private @Nullable ImmutableProjects.Builder projectsBuilder;

      /**
       * Creates an empty builder for {@link ImmutableAuth ImmutableAuth}.
       */
      private Builder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code Auth} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * Absent optional values will not replace present values.
       * Adds elements to map and collection attributes.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @Override
      @CanIgnoreReturnValue 
      public final Builder setFrom(Auth instance) {
         Objects.requireNonNull(instance, "instance");
         Optional<ExternalAuth> externalOptional = instance.getExternal();
         if (externalOptional.isPresent()) {
            setExternal(externalOptional);
         }
         setTimeouts(instance.getTimeouts());
         putAllRoles(instance.getRoles());
         addAllAnonymousPermissions(instance.getAnonymousPermissions());
         setScim(instance.getScim());
         setProjects(instance.getProjects());
         return this;
      }

      /**
       * Initializes the value for the {@link Auth#getExternal() external} attribute.
       * @param external The value for external
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder setExternal(ExternalAuth external) {
         this.externalBuilder = new ExternalAuth.Builder(Objects.requireNonNull(external, "external"));
         return this;
      }

      /**
       * Returns builder for nested object assignment for the {@link Auth#getExternal() external} attribute.
       * A builder is created and returned if the attribute was previously unset.
       * @return builder for the {@code external} attribute
       */
      @JsonProperty("external")
      public final ExternalAuth.Builder externalBuilder() {
         if (externalBuilder == null) {
            externalBuilder = new ExternalAuth.Builder();
         }
         return externalBuilder;
      }

      /**
       * Initializes the attribute {@link Auth#getExternal() external} with builder for nested object assignment.
       * @param builder The builder assigned to external value
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("external")
      @CanIgnoreReturnValue 
      public final Builder setExternalBuilder(ExternalAuth.Builder builder) {
         externalBuilder = builder;
         return this;
      }

      /**
       * Initializes the optional value {@link Auth#getExternal() external} to value.
       * @param value The value for external
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("external")
      @CanIgnoreReturnValue 
      public final Builder setExternal(Optional<? extends ExternalAuth> value) {
         externalBuilder = toExternalBuilder(value.orElse(null));
         return this;
      }

      /**
       * Initializes the value for the {@link Auth#getTimeouts() timeouts} attribute.
       * @param timeouts The value for timeouts
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("timeouts")
      @CanIgnoreReturnValue 
      public final Builder setTimeouts(AccessTimeouts timeouts) {
         this.timeoutsBuilder = ImmutableAccessTimeouts.builder().from(rebuildTimeouts(timeouts));
         return this;
      }

      /**
       * Returns builder for nested object assignment for the {@link Auth#getTimeouts() timeouts} attribute.
       * A builder is created and returned if the attribute was previously unset.
       * @return builder for the {@code timeouts} attribute
       */
      @JsonProperty("timeouts")
      public final ImmutableAccessTimeouts.Builder timeoutsBuilder() {
         if (timeoutsBuilder == null) {
            timeoutsBuilder = ImmutableAccessTimeouts.builder();
         }
         return timeoutsBuilder;
      }

      /**
       * Initializes the attribute {@link Auth#getTimeouts() timeouts} with builder for nested object assignment.
       * @param builder The builder assigned to timeouts value
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("timeouts")
      @CanIgnoreReturnValue 
      public final Builder setTimeoutsBuilder(ImmutableAccessTimeouts.Builder builder) {
         timeoutsBuilder = builder;
         return this;
      }

      /**
       * Put one entry to the {@link Auth#getRoles() roles} map.
       * @param key The key in the roles map
       * @param value The associated value in the roles map
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder putRole(String key, Role value) {
         rolesBuilder.put(key, value);
         setFlags |= STATE_ROLES_BIT;
         return this;
      }

      /**
       * Put one entry to the {@link Auth#getRoles() roles} map. Nulls are not permitted
       * @param entry The key and value entry
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder putRoleEntry(Map.Entry<String, ? extends Role> entry) {
         rolesBuilder.put(entry);
         setFlags |= STATE_ROLES_BIT;
         return this;
      }

      /**
       * Sets or replaces all mappings from the specified map as entries for the {@link Auth#getRoles() roles} map. Nulls are not permitted
       * @param entries The entries that will be added to the roles map
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("roles")
      @JsonPropertyOrder(alphabetic = true)
      @CanIgnoreReturnValue 
      public final Builder setRoles(Map<String, ? extends Role> entries) {
         rolesBuilder = ImmutableMap.builder();
         setFlags |= STATE_ROLES_BIT;
         return putAllRoles(entries);
      }

      /**
       * Put all mappings from the specified map as entries to {@link Auth#getRoles() roles} map. Nulls are not permitted
       * @param entries The entries that will be added to the roles map
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder putAllRoles(Map<String, ? extends Role> entries) {
         rolesBuilder.putAll(entries);
         setFlags |= STATE_ROLES_BIT;
         return this;
      }

      /**
       * Adds one element to {@link Auth#getAnonymousPermissions() anonymousPermissions} set.
       * @param element A anonymousPermissions element
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder addAnonymousPermission(Permission element) {
         anonymousPermissionsBuilder.add(element);
         setFlags |= STATE_PERMISSIONS_BIT;
         return this;
      }

      /**
       * Adds elements to {@link Auth#getAnonymousPermissions() anonymousPermissions} set.
       * @param elements An array of anonymousPermissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder addAnonymousPermissions(Permission... elements) {
         anonymousPermissionsBuilder.addAll(Arrays.asList(elements));
         setFlags |= STATE_PERMISSIONS_BIT;
         return this;
      }

      /**
       * Sets or replaces all elements for {@link Auth#getAnonymousPermissions() anonymousPermissions} set.
       * @param elements An iterable of anonymousPermissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("anonymousPermissions")
      @CanIgnoreReturnValue 
      public final Builder setAnonymousPermissions(Iterable<Permission> elements) {
         anonymousPermissionsBuilder = ImmutableSet.builder();
         return addAllAnonymousPermissions(elements);
      }

      /**
       * Adds elements to {@link Auth#getAnonymousPermissions() anonymousPermissions} set.
       * @param elements An iterable of anonymousPermissions elements
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue 
      public final Builder addAllAnonymousPermissions(Iterable<Permission> elements) {
         anonymousPermissionsBuilder.addAll(elements);
         setFlags |= STATE_PERMISSIONS_BIT;
         return this;
      }

      /**
       * Initializes the value for the {@link Auth#getScim() scim} attribute.
       * @param scim The value for scim
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("scim")
      @CanIgnoreReturnValue 
      public final Builder setScim(Scim scim) {
         this.scimBuilder = ImmutableScim.builder().from(rebuildScim(scim));
         return this;
      }

      /**
       * Returns builder for nested object assignment for the {@link Auth#getScim() scim} attribute.
       * A builder is created and returned if the attribute was previously unset.
       * @return builder for the {@code scim} attribute
       */
      @JsonProperty("scim")
      public final ImmutableScim.Builder scimBuilder() {
         if (scimBuilder == null) {
            scimBuilder = ImmutableScim.builder();
         }
         return scimBuilder;
      }

      /**
       * Initializes the attribute {@link Auth#getScim() scim} with builder for nested object assignment.
       * @param builder The builder assigned to scim value
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("scim")
      @CanIgnoreReturnValue 
      public final Builder setScimBuilder(ImmutableScim.Builder builder) {
         scimBuilder = builder;
         return this;
      }

      /**
       * Initializes the value for the {@link Auth#getProjects() projects} attribute.
       * @param projects The value for projects
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("projects")
      @CanIgnoreReturnValue 
      public final Builder setProjects(Projects projects) {
         this.projectsBuilder = ImmutableProjects.builder().from(rebuildProjects(projects));
         return this;
      }

      /**
       * Returns builder for nested object assignment for the {@link Auth#getProjects() projects} attribute.
       * A builder is created and returned if the attribute was previously unset.
       * @return builder for the {@code projects} attribute
       */
      @JsonProperty("projects")
      public final ImmutableProjects.Builder projectsBuilder() {
         if (projectsBuilder == null) {
            projectsBuilder = ImmutableProjects.builder();
         }
         return projectsBuilder;
      }

      /**
       * Initializes the attribute {@link Auth#getProjects() projects} with builder for nested object assignment.
       * @param builder The builder assigned to projects value
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("projects")
      @CanIgnoreReturnValue 
      public final Builder setProjectsBuilder(ImmutableProjects.Builder builder) {
         projectsBuilder = builder;
         return this;
      }

      /**
       * Clears the builder to allow it to be reused.
       * @return {@code this} builder
       */
      @CanIgnoreReturnValue
      public Builder clear() {
         setFlags = 0;
         externalBuilder = null;
         timeoutsBuilder = null;
         rolesBuilder = ImmutableMap.builder();
         anonymousPermissionsBuilder = ImmutableSet.builder();
         scimBuilder = null;
         projectsBuilder = null;
         return this;
      }

      /**
       * Builds a new {@link ImmutableAuth ImmutableAuth}.
       * @return An immutable instance of Auth
       */
      public ImmutableAuth buildImmutable() {
         return validated(new ImmutableAuth(this));
      }

      private boolean isRolesSet() {
         return (setFlags & STATE_ROLES_BIT) != 0;
      }

      private boolean isAnonymousPermissionsSet() {
         return (setFlags & STATE_PERMISSIONS_BIT) != 0;
      }

      private static @Nullable ExternalAuth buildExternal(@Nullable ExternalAuth.Builder builder) {
         return builder == null ? null : builder.buildAuth();
      }

      private static @Nullable ExternalAuth rebuildExternal(@Nullable ExternalAuth instance) {
         return instance == null ? null : new ExternalAuth.Builder(instance).buildAuth();
      }

      private static @Nullable ExternalAuth.Builder toExternalBuilder(@Nullable ExternalAuth instance) {
         return instance == null ? null : new ExternalAuth.Builder(instance);
      }

      private static @Nullable ImmutableAccessTimeouts buildTimeouts(@Nullable ImmutableAccessTimeouts.Builder builder) {
         return builder == null ? null : builder.build();
      }

      private static @Nullable ImmutableAccessTimeouts rebuildTimeouts(@Nullable AccessTimeouts instance) {
         return instance == null ? null : ImmutableAccessTimeouts.builder().from(instance).build();
      }

      private static @Nullable ImmutableAccessTimeouts.Builder toTimeoutsBuilder(@Nullable AccessTimeouts instance) {
         return instance == null ? null : ImmutableAccessTimeouts.builder().from(instance);
      }

      private static @Nullable ImmutableScim buildScim(@Nullable ImmutableScim.Builder builder) {
         return builder == null ? null : builder.build();
      }

      private static @Nullable ImmutableScim rebuildScim(@Nullable Scim instance) {
         return instance == null ? null : ImmutableScim.builder().from(instance).build();
      }

      private static @Nullable ImmutableScim.Builder toScimBuilder(@Nullable Scim instance) {
         return instance == null ? null : ImmutableScim.builder().from(instance);
      }

      private static @Nullable ImmutableProjects buildProjects(@Nullable ImmutableProjects.Builder builder) {
         return builder == null ? null : builder.build();
      }

      private static @Nullable ImmutableProjects rebuildProjects(@Nullable Projects instance) {
         return instance == null ? null : ImmutableProjects.builder().from(instance).build();
      }

      private static @Nullable ImmutableProjects.Builder toProjectsBuilder(@Nullable Projects instance) {
         return instance == null ? null : ImmutableProjects.builder().from(instance);
      }

      @Override
      public Buildable build() {
         return buildImmutable();
      }
   }

   /**
    * Deprecated JSON-binding class.
    * @deprecated Do not use this class directly, not intended for public consumption
    */
   @Deprecated
   @JsonDeserialize
   @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
   @Generated(from = "Auth", generator = "Immutables")
   static final class JsonAuth implements Auth {
      @Nullable Optional<ExternalAuth> external = Optional.empty();
      @Nullable AccessTimeouts timeouts;
      @Nullable Map<String, Role> roles = ImmutableMap.of();
      boolean rolesSet;
      @Nullable Set<Permission> anonymousPermissions = ImmutableSet.of();
      boolean anonymousPermissionsSet;
      @Nullable Scim scim;
      @Nullable Projects projects;

      @JsonProperty("external")
      public void setExternal(Optional<ExternalAuth> external) {
         this.external = external;
      }

      @JsonProperty("timeouts")
      public void setTimeouts(AccessTimeouts timeouts) {
         this.timeouts = timeouts;
      }

      @JsonProperty("roles")
      @JsonPropertyOrder(alphabetic = true)
      public void setRoles(Map<String, Role> roles) {
         this.roles = roles;
         this.rolesSet = null != roles;
      }

      @JsonProperty("anonymousPermissions")
      public void setAnonymousPermissions(Set<Permission> anonymousPermissions) {
         this.anonymousPermissions = anonymousPermissions;
         this.anonymousPermissionsSet = null != anonymousPermissions;
      }

      @JsonProperty("scim")
      public void setScim(Scim scim) {
         this.scim = scim;
      }

      @JsonProperty("projects")
      public void setProjects(Projects projects) {
         this.projects = projects;
      }

      @Override
      public Optional<ExternalAuth> getExternal() { throw new UnsupportedOperationException(); }
      @Override
      public AccessTimeouts getTimeouts() { throw new UnsupportedOperationException(); }
      @Override
      public Map<String, Role> getRoles() { throw new UnsupportedOperationException(); }
      @Override
      public Set<Permission> getAnonymousPermissions() { throw new UnsupportedOperationException(); }
      @Override
      public Scim getScim() { throw new UnsupportedOperationException(); }
      @Override
      public Projects getProjects() { throw new UnsupportedOperationException(); }
      @Override
      @JsonIgnore
      public boolean isUsingExternalRoles() { throw new UnsupportedOperationException(); }
      @Override
      @JsonIgnore
      public boolean isUsingDefaultRole() { throw new UnsupportedOperationException(); }
      @Override
      @JsonIgnore
      public Set<String> getIdpAttributeValues() { throw new UnsupportedOperationException(); }
      @Override
      @JsonIgnore
      public Set<String> getIdpValuesWithDefaults() { throw new UnsupportedOperationException(); }
   }
}
