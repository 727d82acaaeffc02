package com.torronix.enterprise.edgenode;

import com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "BuildRequirement", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableBuildRequirement extends BuildRequirement {
  @TaggedFieldSerializer.Tag(1)
  private final java.lang.String asString;

  private ImmutableBuildRequirement() {
    this.asString = null;
  }

  private ImmutableBuildRequirement(java.lang.String asString) {
    this.asString = Objects.requireNonNull(asString, "asString");
  }

  /**
   * @return The value of the {@code asString} attribute
   */
  @Override
  @JsonProperty(required = true, value = "asString")
  @JsonValue
  public java.lang.String asString() {
    return asString;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableBuildRequirement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableBuildRequirement
        && equalTo((ImmutableBuildRequirement) another);
  }

  private boolean equalTo(ImmutableBuildRequirement another) {
    return asString.equals(another.asString);
  }

  /**
   * Computes a hash code from attributes: {@code asString}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + asString.hashCode();
    return h;
  }

  /**
   * @deprecated Use {@link #create(String)} instead.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableBuildRequirement fromJson(java.lang.String asString) {
    return (ImmutableBuildRequirement) ImmutableBuildRequirement.create(asString);
  }

  private transient volatile long initBits;
  private static final long INIT_BIT_MATCHER = 0x1L;
  private transient BuildRequirement.Matcher matcher;

  /**
   * Computes the {@code matcher} attribute once, on first access.
   * @return The value of the {@code matcher} attribute
   */
  @Override
  public BuildRequirement.Matcher matcher() {
    if ((initBits & INIT_BIT_MATCHER) == 0) {
      synchronized (this) {
        if ((initBits & INIT_BIT_MATCHER) == 0) {
          this.matcher = Objects.requireNonNull(super.matcher(), "matcher");
          initBits |= INIT_BIT_MATCHER;
        }
      }
    }
    return matcher;
  }

  /**
   * Creates an instance from the given string value.
   * @param asString The value of the {@code asString} attribute
   * @return A new {@code BuildRequirement} instance
   */
  public static BuildRequirement create(java.lang.String asString) {
    return new ImmutableBuildRequirement(asString);
  }
}
