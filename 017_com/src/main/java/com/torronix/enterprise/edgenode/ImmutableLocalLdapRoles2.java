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
import com.torronix.enterprise.config.model.model.LocalLdapRoles_2;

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
@CheckReturnValue
@Generated(from = "LocalLdapRoles_2", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableLocalLdapRoles2 implements LocalLdapRoles_2 {
  private final ImmutableSet<SamlRole2> defaults;
  
  ImmutableLocalLdapRoles2(ImmutableSet<SamlRole2> defaults) {
    this.defaults = defaults;
  }
  
  @JsonProperty("defaults")
  public ImmutableSet<SamlRole2> defaultElements() {
    return defaults;
  }

  public final ImmutableLocalLdapRoles2 withElements(SamlRole2... elements) {
    ImmutableSet<SamlRole2> newValue = Sets.immutableEnumSet(Arrays.asList(elements));
    return new ImmutableLocalLdapRoles2(newValue);
  }
  
  public final ImmutableLocalLdapRoles2 withElements(Iterable<SamlRole2> elements) {
    if (this.defaults == elements) return this;
    ImmutableSet<SamlRole2> newValue = Sets.immutableEnumSet(elements);
    return new ImmutableLocalLdapRoles2(newValue);
  }
  
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableLocalLdapRoles2
        && equalTo((ImmutableLocalLdapRoles2) another);
  }
  
  private boolean equalTo(ImmutableLocalLdapRoles2 another) {
    return defaults.equals(another.defaults);
  }
  
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + defaults.hashCode();
    return h;
  }
  
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("LocalLdapRoles_2")
        .omitNullValues()
        .add("defaults", defaults)
        .toString();
  }
  
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableLocalLdapRoles2 fromJson(Json json) {
    Builder builder = builder();
    if (json.defaults != null) {
      builder.addAllElements(json.defaults);
    }
    return builder.build();
  }
  
  public static ImmutableLocalLdapRoles2 from(LocalLdapRoles_2 instance) {
    if (instance instanceof ImmutableLocalLdapRoles2) {
      return (ImmutableLocalLdapRoles2) instance;
    }
    return builder()
        .from(instance)
        .build();
  }
  
  public static Builder builder() {
    return new Builder();
  }
  
  @JsonProperty("defaults")
  @Override
  public Set getDefaults() {
    return defaultElements();
  }
  
  @Deprecated
  @JsonDeserialize
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @Generated(from = "LocalLdapRoles_2", generator = "Immutables")
  static final class Json implements LocalLdapRoles_2 {
    @JsonIgnore
    @Nullable Set<SamlRole2> defaults = ImmutableSet.of();
    @JsonProperty("defaults")
    public void setDefaults(Set<SamlRole2> defaults) {
      this.defaults = defaults;
    }
    @Override
    public Set<SamlRole2> getDefaults() { throw new UnsupportedOperationException(); }
  }
  
  @Generated(from = "LocalLdapRoles_2", generator = "Immutables")
  public static final class Builder implements LocalLdapRoles_2.Builder {
    private ImmutableSet.Builder<SamlRole2> elements = ImmutableSet.builder();
    
    Builder() {
    }
    
    @CanIgnoreReturnValue
    @Override
    public final Builder from(LocalLdapRoles_2 instance) {
      Objects.requireNonNull(instance, "instance");
      addAllElements(instance.getDefaults());
      return this;
    }
    
    @CanIgnoreReturnValue
    public final Builder addElement(SamlRole2 element) {
      this.elements.add(element);
      return this;
    }
    
    @CanIgnoreReturnValue
    public final Builder addElements(SamlRole2... elements) {
      this.elements.addAll(Arrays.asList(elements));
      return this;
    }

    @JsonProperty("defaults")
    @CanIgnoreReturnValue
    public final Builder setDefaults(Iterable<SamlRole2> elements) {
      this.elements = ImmutableSet.builder();
      return addAllElements(elements);
    }
    
    @CanIgnoreReturnValue
    public final Builder addAllElements(Iterable<SamlRole2> elements) {
      this.elements.addAll(elements);
      return this;
    }
    
    @CanIgnoreReturnValue 
    public Builder clear() {
      elements = ImmutableSet.builder();
      return this;
    }

    public ImmutableLocalLdapRoles2 build() {
      return new ImmutableLocalLdapRoles2(Sets.immutableEnumSet(elements.build()));
    }

    @Override 
    public Buildable buildValue() {
      return build();
    }
  }
}
