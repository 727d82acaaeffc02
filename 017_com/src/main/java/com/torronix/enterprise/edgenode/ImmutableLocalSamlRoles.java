package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.config.model.model.LocalSamlRoles;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "LocalSamlRoles", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableLocalSamlRoles implements LocalSamlRoles {
  ImmutableLocalSamlRoles(Builder builder) {
  }
  
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableLocalSamlRoles
        && equalTo((ImmutableLocalSamlRoles) another);
  }
  
  private boolean equalTo(ImmutableLocalSamlRoles another) {
    return true;
  }
  
  @Override
  public int hashCode() {
    return -826538073;
  }
  
  @Override
  public String toString() {
    return "LocalSamlRoles{}";
  }
  
  @Deprecated
  @JsonDeserialize
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @Generated(from = "LocalSamlRoles", generator = "Immutables")
  static final class Json implements LocalSamlRoles {
  }
  
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableLocalSamlRoles fromJson(Json json) {
    return builder()
        .build();
  }
  
  public static ImmutableLocalSamlRoles from(LocalSamlRoles instance) {
    if (instance instanceof ImmutableLocalSamlRoles) {
      return (ImmutableLocalSamlRoles) instance;
    }
    return builder()
        .from(instance)
        .build();
  }
  
  public static Builder builder() {
    return new Builder();
  }
  
  @Generated(from = "LocalSamlRoles", generator = "Immutables")
  public static final class Builder implements LocalSamlRoles.Builder {
    
    Builder() {
    }
    
    @CanIgnoreReturnValue
    @Override
    public final Builder from(LocalSamlRoles instance) {
      Objects.requireNonNull(instance, "instance");
      return this;
    }
    
    @CanIgnoreReturnValue 
    public Builder reset() {
      return this;
    }
    
    public ImmutableLocalSamlRoles build() {
      return new ImmutableLocalSamlRoles(this);
    }

    @Override 
    public Buildable buildValue() {
      return build();
    }
  }
}
