package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "StateSnapshot_4", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
public final class StateSnapshot4Impl {
  private StateSnapshot4Impl() {}

  @Generated(from = "StateSnapshot_4.Request", generator = "Immutables")
  @Immutable
  @CheckReturnValue
  public static final class RequestImpl implements StateSnapshotV4.Request2 {
    RequestImpl(RequestBuilder builder) {
    }

    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof RequestImpl
          && equalTo((RequestImpl) another);
    }

    private boolean equalTo(RequestImpl another) {
      return true;
    }

    @Override
    public int hashCode() {
      return 2015341899;
    }

    @Override
    public String toString() {
      return "Request{}";
    }

    /** @deprecated Do not use this type directly, it exists for the {@link JsonDeserialize} only */
    @Deprecated
    @JsonDeserialize
    @Generated(from = "StateSnapshot_4.Request", generator = "Immutables")
    static final class RequestJson implements StateSnapshotV4.Request2 {
    }

    /** @deprecated Do not use this method, for Jackson only */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static RequestImpl
    fromJson(RequestJson json) {
      return builder().build();
    }

    public static RequestImpl copyOf(StateSnapshotV4.Request2 instance) {
      if (instance instanceof RequestImpl) {
        return (RequestImpl) instance;
      }
      return builder()
          .from(instance)
          .build();
    }

    public static RequestBuilder builder() {
      return new RequestBuilder();
    }

    @Generated(from = "StateSnapshot_4.Request", generator = "Immutables")
    public static final class RequestBuilder
        implements StateSnapshotV4.Request2.RequestBuilder {
      RequestBuilder() {
      }

      @Override
      @CanIgnoreReturnValue
      public final RequestBuilder from(StateSnapshotV4.Request2 instance) {
        Objects.requireNonNull(instance, "instance");
        return this;
      }

      public RequestImpl build() {
        return new RequestImpl(this);
      }

      @Override
      public BuildableValue
      build4() {
        return build();
      }
    }
  }
}
