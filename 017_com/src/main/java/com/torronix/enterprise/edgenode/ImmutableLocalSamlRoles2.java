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
import com.torronix.enterprise.config.model.model.LocalSamlRoles_2;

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
    from = "LocalSamlRoles_2",
    generator = "Immutables"
)
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
public final class ImmutableLocalSamlRoles2 implements LocalSamlRoles_2 {
  private final ImmutableSet<SamlRole2> defaults;

  ImmutableLocalSamlRoles2(ImmutableSet<SamlRole2> defaults) {
    this.defaults = defaults;
  }

  @JsonProperty("defaults")
  public ImmutableSet<SamlRole2> getImmutableDefaults() {
      return this.defaults;
   }

  public final ImmutableLocalSamlRoles2 withDefaults(SamlRole2... elements) {
      ImmutableSet set = Sets.immutableEnumSet(Arrays.asList(elements));
      return new ImmutableLocalSamlRoles2(set);
   }

  public final ImmutableLocalSamlRoles2 withDefaults(Iterable<SamlRole2> elements) {
      if (this.defaults == elements) {
         return this;
      }

      ImmutableSet set = Sets.immutableEnumSet(elements);
      return new ImmutableLocalSamlRoles2(set);
   }

  @Override
  public boolean equals(@Nullable Object another) {
      if (this == another) {
         return true;
      }

      return another instanceof ImmutableLocalSamlRoles2 && this.equalTo((ImmutableLocalSamlRoles2)another);
   }

  private boolean equalTo(ImmutableLocalSamlRoles2 another) {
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
      return MoreObjects.toStringHelper("LocalSamlRoles_2").omitNullValues().add("defaults", this.defaults).toString();
   }

  @Deprecated
  @JsonCreator(
      mode = JsonCreator.Mode.DELEGATING
   )
  static ImmutableLocalSamlRoles2 fromJson(LocalSamlRoles2Json json) {
      ImmutableLocalSamlRoles2.LocalSamlRoles2Builder builder = builder();
      if (json.defaults != null) {
         builder.addAllDefaults(json.defaults);
      }

      return builder.build();
   }

  public static ImmutableLocalSamlRoles2 copyOf(LocalSamlRoles_2 instance) {
      if (instance instanceof ImmutableLocalSamlRoles2) {
         return (ImmutableLocalSamlRoles2)instance;
      } else {
         return builder().from(instance).build();
      }
   }

  public static ImmutableLocalSamlRoles2.LocalSamlRoles2Builder builder() {
      return new ImmutableLocalSamlRoles2.LocalSamlRoles2Builder();
   }

  @Override
  @JsonProperty("defaults")
  public Set getDefaults() {
      return this.getImmutableDefaults();
   }

  @Generated(
      from = "LocalSamlRoles_2",
      generator = "Immutables"
   )
  public static final class LocalSamlRoles2Builder implements LocalSamlRoles_2.Builder {
    private ImmutableSet.Builder<SamlRole2> defaultsBuilder = ImmutableSet.builder();

    LocalSamlRoles2Builder() {
   }

    @Override
    @CanIgnoreReturnValue
    public final ImmutableLocalSamlRoles2.LocalSamlRoles2Builder from(LocalSamlRoles_2 instance) {
         Objects.requireNonNull(instance, "instance");
         this.addAllDefaults(instance.getDefaults());
         return this;
      }

    @CanIgnoreReturnValue
    public final ImmutableLocalSamlRoles2.LocalSamlRoles2Builder addDefault(SamlRole2 element) {
         this.defaultsBuilder.add(element);
         return this;
      }

    @CanIgnoreReturnValue
    public final ImmutableLocalSamlRoles2.LocalSamlRoles2Builder addDefaults(SamlRole2... elements) {
         this.defaultsBuilder.addAll(Arrays.asList(elements));
         return this;
      }

    @JsonProperty("defaults")
    @CanIgnoreReturnValue
    public final ImmutableLocalSamlRoles2.LocalSamlRoles2Builder setDefaults(Iterable<SamlRole2> elements) {
         this.defaultsBuilder = ImmutableSet.builder();
         return this.addAllDefaults(elements);
      }

    @CanIgnoreReturnValue
    public final ImmutableLocalSamlRoles2.LocalSamlRoles2Builder addAllDefaults(Iterable<SamlRole2> elements) {
         this.defaultsBuilder.addAll(elements);
         return this;
      }

    @CanIgnoreReturnValue
    public ImmutableLocalSamlRoles2.LocalSamlRoles2Builder clear() {
         this.defaultsBuilder = ImmutableSet.builder();
         return this;
      }

    public ImmutableLocalSamlRoles2 build() {
         return new ImmutableLocalSamlRoles2(Sets.immutableEnumSet(this.defaultsBuilder.build()));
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
      from = "LocalSamlRoles_2",
      generator = "Immutables"
   )
  static final class LocalSamlRoles2Json implements LocalSamlRoles_2 {
    @JsonIgnore
    @Nullable
    Set<SamlRole2> defaults = ImmutableSet.of();

    @JsonProperty("defaults")
    public void setDefaults(Set<SamlRole2> defaults) {
         this.defaults = defaults;
      }

    @Override
    public Set<SamlRole2> getDefaults() {
         throw new UnsupportedOperationException();
      }
   }
}
