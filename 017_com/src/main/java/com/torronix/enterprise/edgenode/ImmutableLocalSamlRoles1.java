package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.config.model.model.LocalSamlRoles_1;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Arrays;
import java.util.Objects;
import java.util.Set;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
    from = "LocalSamlRoles_1",
    generator = "Immutables"
)
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
public final class ImmutableLocalSamlRoles1 implements LocalSamlRoles_1 {
  private final ImmutableSet<SamlRole> defaults;

  ImmutableLocalSamlRoles1(ImmutableSet<SamlRole> defaults) {
    this.defaults = defaults;
  }

  @JsonProperty("defaults")
  public ImmutableSet<SamlRole> getImmutableDefaults() {
      return this.defaults;
   }

  public final ImmutableLocalSamlRoles1 withDefaults(SamlRole... elements) {
      ImmutableSet set = Sets.immutableEnumSet(Arrays.asList(elements));
      return new ImmutableLocalSamlRoles1(set);
   }

  public final ImmutableLocalSamlRoles1 withDefaults(Iterable<SamlRole> elements) {
      if (this.defaults == elements) {
         return this;
      }

      ImmutableSet set = Sets.immutableEnumSet(elements);
      return new ImmutableLocalSamlRoles1(set);
   }

  @Override
  public boolean equals(@Nullable Object another) {
      if (this == another) {
         return true;
      }

      return another instanceof ImmutableLocalSamlRoles1 && this.equalTo((ImmutableLocalSamlRoles1)another);
   }

  private boolean equalTo(ImmutableLocalSamlRoles1 another) {
      return this.defaults.equals(another.defaults);
   }

  @Override
  public int hashCode() {
      int seed = 5381;
      int hash = seed + (seed << 5) + this.defaults.hashCode();
      return hash;
   }

  @Override
  public String toString() {
      return MoreObjects.toStringHelper("LocalSamlRoles_1").omitNullValues().add("defaults", this.defaults).toString();
   }

  @Deprecated
  @JsonCreator(
      mode = JsonCreator.Mode.DELEGATING
   )
  static ImmutableLocalSamlRoles1 fromJson(LocalSamlRoles1Json json) {
      ImmutableLocalSamlRoles1.LocalSamlRoles1Builder builder = builder();
      if (json.defaults != null) {
         builder.addAllDefaults(json.defaults);
      }

      return builder.build();
   }

  public static ImmutableLocalSamlRoles1 copyOf(LocalSamlRoles_1 instance) {
      if (instance instanceof ImmutableLocalSamlRoles1) {
         return (ImmutableLocalSamlRoles1)instance;
      } else {
         return builder().from(instance).build();
      }
   }

  public static ImmutableLocalSamlRoles1.LocalSamlRoles1Builder builder() {
      return new ImmutableLocalSamlRoles1.LocalSamlRoles1Builder();
   }

  @Override
  @JsonProperty("defaults")
  public Set getDefaults() {
      return this.getImmutableDefaults();
   }

  @Generated(
      from = "LocalSamlRoles_1",
      generator = "Immutables"
   )
  public static final class LocalSamlRoles1Builder implements LocalSamlRoles_1.Builder {
    private ImmutableSet.Builder<SamlRole> defaultsBuilder = ImmutableSet.builder();

    LocalSamlRoles1Builder() {
   }

    @Override
    @CanIgnoreReturnValue
    public final ImmutableLocalSamlRoles1.LocalSamlRoles1Builder from(LocalSamlRoles_1 instance) {
         Objects.requireNonNull(instance, "instance");
         this.addAllDefaults(instance.getDefaults());
         return this;
      }

    @CanIgnoreReturnValue
    public final ImmutableLocalSamlRoles1.LocalSamlRoles1Builder addDefault(SamlRole element) {
         this.defaultsBuilder.add(element);
         return this;
      }

    @CanIgnoreReturnValue
    public final ImmutableLocalSamlRoles1.LocalSamlRoles1Builder addDefaults(SamlRole... elements) {
         this.defaultsBuilder.addAll(Arrays.asList(elements));
         return this;
      }

    @JsonProperty("defaults")
    @CanIgnoreReturnValue
    public final ImmutableLocalSamlRoles1.LocalSamlRoles1Builder setDefaults(Iterable<SamlRole> elements) {
         this.defaultsBuilder = ImmutableSet.builder();
         return this.addAllDefaults(elements);
      }

    @CanIgnoreReturnValue
    public final ImmutableLocalSamlRoles1.LocalSamlRoles1Builder addAllDefaults(Iterable<SamlRole> elements) {
         this.defaultsBuilder.addAll(elements);
         return this;
      }

    @CanIgnoreReturnValue
    public ImmutableLocalSamlRoles1.LocalSamlRoles1Builder clear() {
         this.defaultsBuilder = ImmutableSet.builder();
         return this;
      }

    public ImmutableLocalSamlRoles1 build() {
         return new ImmutableLocalSamlRoles1(Sets.immutableEnumSet(this.defaultsBuilder.build()));
      }

    @Override
    public Buildable buildValue() {
         return this.build();
      }
   }

  @Deprecated
  @JsonDeserialize
  @JsonTypeInfo(
      use = JsonTypeInfo.Id.NONE
   )
  @Generated(
      from = "LocalSamlRoles_1",
      generator = "Immutables"
   )
  static final class LocalSamlRoles1Json implements LocalSamlRoles_1 {
    @JsonIgnore
    @Nullable
    Set<SamlRole> defaults = ImmutableSet.of();

    @JsonProperty("defaults")
    public void setDefaults(Set<SamlRole> defaults) {
         this.defaults = defaults;
      }

    @Override
    public Set<SamlRole> getDefaults() {
         throw new UnsupportedOperationException();
      }
   }
}
