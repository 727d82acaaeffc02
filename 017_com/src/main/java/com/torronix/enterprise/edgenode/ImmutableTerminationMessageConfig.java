package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.ratpack.terminationmessage.TerminationMessageConfig;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "TerminationMessageConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableTerminationMessageConfig
    implements TerminationMessageConfig
{
  private final Path path;

  private ImmutableTerminationMessageConfig() {
    this.path = Objects.requireNonNull(TerminationMessageConfig.super.path(), "path");
  }

  ImmutableTerminationMessageConfig(Builder builder)
  {
    this.path = builder.path != null
        ? builder.path
        : Objects.requireNonNull(TerminationMessageConfig.super.path(), "path");
  }

  private ImmutableTerminationMessageConfig(Path path)
  {
    this.path = path;
  }

  @Override
  @JsonProperty("path")
  public Path path()
  {
    return path;
  }

  
  public final ImmutableTerminationMessageConfig withPath(Path value)
  {
    if (this.path == value)
      return this;
    Path newValue = Objects.requireNonNull(value, "path");
    return intern(new ImmutableTerminationMessageConfig(newValue));
  }

  
  @Override
  public boolean equals(@Nullable Object another)
  {
    if (this == another)
      return true;
    return another instanceof ImmutableTerminationMessageConfig
        && isEqualTo((ImmutableTerminationMessageConfig) another);
  }

  private boolean isEqualTo(ImmutableTerminationMessageConfig another)
  {
    return this.path.equals(another.path);
  }

  
  @Override
  public int hashCode()
  {
    int h = 5381;
    h += (h << 5) + this.path.hashCode();
    return h;
  }

  
  @Override
  public String toString()
  {
    return MoreObjects.toStringHelper("TerminationMessageConfig")
        .omitNullValues()
        .add("path", this.path)
        .toString();
  }

  
  @Deprecated
  @JsonDeserialize
  @Generated(from = "TerminationMessageConfig", generator = "Immutables")
  static final class JsonDelegate
      implements TerminationMessageConfig
  {
    @JsonIgnore
    @Nullable Path path;
    
    
    @JsonProperty("path")
    public void setPath(Path path)
    {
      this.path = path;
    }

    
    @Override
    public Path path()
    {
      throw new UnsupportedOperationException();
    }

  }

  
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableTerminationMessageConfig fromJson(JsonDelegate json)
  {
    Builder builder = builder();
    if (json.path != null)
      builder.setPath(json.path);
    return builder.build();
  }

  private static final ImmutableTerminationMessageConfig defaultInstance =
      intern(new ImmutableTerminationMessageConfig());

  public static ImmutableTerminationMessageConfig getDefaultInstance() {
    return defaultInstance;
  }

  // Returns the default instance in place of an equal value.
  static ImmutableTerminationMessageConfig intern(ImmutableTerminationMessageConfig instance) {
    return defaultInstance != null && defaultInstance.isEqualTo(instance) ? defaultInstance : instance;
  }

  public static ImmutableTerminationMessageConfig copyOf(TerminationMessageConfig instance) {
    if (instance instanceof ImmutableTerminationMessageConfig) {
      return (ImmutableTerminationMessageConfig) instance;
    }
    return builder()
        .from(instance)
        .build();
  }

  
  public static Builder builder()
  {
    return new Builder();
  }

  
  @Generated(from = "TerminationMessageConfig", generator = "Immutables")
  public static final class Builder implements TerminationMessageConfig.Builder {
    @Nullable Path path;
    
    Builder() {}

    
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(TerminationMessageConfig instance)
    {
      Objects.requireNonNull(instance, "instance");
      setPath(instance.path());
      return this;
    }

    
    @JsonProperty("path")
    @CanIgnoreReturnValue 
    public final Builder setPath(Path path)
    {
      this.path = Objects.requireNonNull(path, "path");
      return this;
    }

    
    @CanIgnoreReturnValue 
    public Builder clear()
    {
      path = null;
      return this;
    }

    
    public ImmutableTerminationMessageConfig build()
    {
      return ImmutableTerminationMessageConfig.intern(
          new ImmutableTerminationMessageConfig(this));
    }

    public BuildableValue build4() {
      return build();
    }
  }
}
