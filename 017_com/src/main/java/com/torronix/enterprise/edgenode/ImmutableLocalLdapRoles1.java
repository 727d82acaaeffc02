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
import com.torronix.enterprise.config.model.model.LocalLdapRoles_1;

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
@Generated(from = "LocalLdapRoles_1", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableLocalLdapRoles1 implements LocalLdapRoles_1 {
  private final ImmutableSet<SamlRole> defaults;
  
  ImmutableLocalLdapRoles1(ImmutableSet<SamlRole> defaults) {
    this.defaults = defaults;
  }
  
  @JsonProperty("defaults")
  public ImmutableSet<SamlRole> defaultElements() {
    return defaults;
  }

  public final ImmutableLocalLdapRoles1 withElements(SamlRole... elements) {
    ImmutableSet<SamlRole> newValue = Sets.immutableEnumSet(Arrays.asList(elements));
    return new ImmutableLocalLdapRoles1(newValue);
  }
  
  public final ImmutableLocalLdapRoles1 withElements(Iterable<SamlRole> elements) {
    if (this.defaults == elements) return this;
    ImmutableSet<SamlRole> newValue = Sets.immutableEnumSet(elements);
    return new ImmutableLocalLdapRoles1(newValue);
  }
  
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableLocalLdapRoles1
        && equalTo((ImmutableLocalLdapRoles1) another);
  }
  
  private boolean equalTo(ImmutableLocalLdapRoles1 another) {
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
    return MoreObjects.toStringHelper("LocalLdapRoles_1")
        .omitNullValues()
        .add("defaults", defaults)
        .toString();
  }
  
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableLocalLdapRoles1 fromJson(Json json) {
    Builder builder = builder();
    if (json.defaults != null) {
      builder.addAllElements(json.defaults);
    }
    return builder.build();
  }
  
  public static ImmutableLocalLdapRoles1 from(LocalLdapRoles_1 instance) {
    if (instance instanceof ImmutableLocalLdapRoles1) {
      return (ImmutableLocalLdapRoles1) instance;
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
  @Generated(from = "LocalLdapRoles_1", generator = "Immutables")
  static final class Json implements LocalLdapRoles_1 {
    @JsonIgnore
    @Nullable Set<SamlRole> defaults = ImmutableSet.of();
    @JsonProperty("defaults")
    public void setDefaults(Set<SamlRole> defaults) {
      this.defaults = defaults;
    }
    @Override
    public Set<SamlRole> getDefaults() { throw new UnsupportedOperationException(); }
  }
  
  @Generated(from = "LocalLdapRoles_1", generator = "Immutables")
  public static final class Builder implements LocalLdapRoles_1.Builder {
    private ImmutableSet.Builder<SamlRole> elements = ImmutableSet.builder();
    
    Builder() {
    }
    
    @CanIgnoreReturnValue
    @Override
    public final Builder from(LocalLdapRoles_1 instance) {
      Objects.requireNonNull(instance, "instance");
      addAllElements(instance.getDefaults());
      return this;
    }
    
    @CanIgnoreReturnValue
    public final Builder addElement(SamlRole element) {
      this.elements.add(element);
      return this;
    }
    
    @CanIgnoreReturnValue
    public final Builder addElements(SamlRole... elements) {
      this.elements.addAll(Arrays.asList(elements));
      return this;
    }

    @JsonProperty("defaults")
    @CanIgnoreReturnValue
    public final Builder setDefaults(Iterable<SamlRole> elements) {
      this.elements = ImmutableSet.builder();
      return addAllElements(elements);
    }
    
    @CanIgnoreReturnValue
    public final Builder addAllElements(Iterable<SamlRole> elements) {
      this.elements.addAll(elements);
      return this;
    }
    
    @CanIgnoreReturnValue 
    public Builder clear() {
      elements = ImmutableSet.builder();
      return this;
    }

    public ImmutableLocalLdapRoles1 build() {
      return new ImmutableLocalLdapRoles1(Sets.immutableEnumSet(elements.build()));
    }

    @Override 
    public Buildable buildValue() {
      return build();
    }
  }
}
