package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.config.model.model.LocalLdapRoles;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "LocalLdapRoles", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableLocalLdapRoles implements LocalLdapRoles {
  ImmutableLocalLdapRoles(Builder builder) {
  }
  
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableLocalLdapRoles
        && equalTo((ImmutableLocalLdapRoles) another);
  }
  
  private boolean equalTo(ImmutableLocalLdapRoles another) {
    return true;
  }
  
  @Override
  public int hashCode() {
    return -2071387987;
  }
  
  @Override
  public String toString() {
    return "LocalLdapRoles{}";
  }
  
  @Deprecated
  @JsonDeserialize
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @Generated(from = "LocalLdapRoles", generator = "Immutables")
  static final class Json implements LocalLdapRoles {
  }
  
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableLocalLdapRoles fromJson(Json json) {
    return builder()
        .build();
  }
  
  public static ImmutableLocalLdapRoles from(LocalLdapRoles instance) {
    if (instance instanceof ImmutableLocalLdapRoles) {
      return (ImmutableLocalLdapRoles) instance;
    }
    return builder()
        .from(instance)
        .build();
  }
  
  public static Builder builder() {
    return new Builder();
  }
  
  @Generated(from = "LocalLdapRoles", generator = "Immutables")
  public static final class Builder implements LocalLdapRoles.Builder {
    
    Builder() {
    }
    
    @CanIgnoreReturnValue
    @Override
    public final Builder from(LocalLdapRoles instance) {
      Objects.requireNonNull(instance, "instance");
      return this;
    }
    
    @CanIgnoreReturnValue 
    public Builder reset() {
      return this;
    }
    
    public ImmutableLocalLdapRoles build() {
      return new ImmutableLocalLdapRoles(this);
    }

    @Override 
    public Buildable buildValue() {
      return build();
    }
  }
}
