package com.torronix.buildcache.rpc.controller2node;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.buildcache.rpc.controller2node.StateSnapshotV2.StateSnapshotV2Request;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "StateSnapshot_2", generator = "Immutables")
@SuppressFBWarnings
public final class StateSnapshotV2Values {

  private StateSnapshotV2Values() {}

  @Generated(from = "StateSnapshot_2.Request", generator = "Immutables")
  @CheckReturnValue
  @Immutable
  public static final class StateSnapshotV2RequestImpl implements StateSnapshotV2Request {

    private StateSnapshotV2RequestImpl(StateSnapshotV2RequestBuilderImpl builder) {
    }

    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof StateSnapshotV2RequestImpl
          && equalTo(0, (StateSnapshotV2RequestImpl) another);
    }

    private boolean equalTo(int synthetic, StateSnapshotV2RequestImpl another) {
      return true;
    }

    @Override
    public int hashCode() {
      return 1335283529;
    }

    @Override
    public String toString() {
      return "Request{}";
    }

    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "StateSnapshot_2.Request", generator = "Immutables")
    static final class StateSnapshotV2RequestJson implements StateSnapshotV2Request {
    }

    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static StateSnapshotV2RequestImpl fromJson(StateSnapshotV2RequestJson json) {
      return StateSnapshotV2RequestImpl.builder().build();
    }

    /**
     * Creates an immutable copy of a {@link StateSnapshotV2.StateSnapshotV2Request Request} value.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Request instance
     */
    public static StateSnapshotV2RequestImpl of(StateSnapshotV2Request instance) {
      if (instance instanceof StateSnapshotV2RequestImpl) {
        return (StateSnapshotV2RequestImpl) instance;
      }
      return StateSnapshotV2RequestImpl.builder()
          .copyFrom(instance)
          .build();
    }

    /**
     * Creates a builder for {@link StateSnapshotV2RequestImpl Request}.
     * <pre>
     * StateSnapshotV2RequestImpl.builder()
     *    .build();
     * </pre>
     * @return A new Request builder
     */
    public static StateSnapshotV2RequestBuilderImpl builder() {
      return new StateSnapshotV2RequestBuilderImpl();
    }

    @Generated(from = "StateSnapshot_2.Request", generator = "Immutables")
    @NotThreadSafe
    public static final class StateSnapshotV2RequestBuilderImpl
        implements StateSnapshotV2Request.StateSnapshotV2RequestBuilder {

      private StateSnapshotV2RequestBuilderImpl() {
      }

      /**
       * Fill a builder from the provided {@link StateSnapshotV2.StateSnapshotV2Request Request} instance.
       * The request has no attributes, so only the instance is checked for null.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @Override
      @CanIgnoreReturnValue
      public final StateSnapshotV2RequestBuilderImpl copyFrom(StateSnapshotV2Request instance) {
        Objects.requireNonNull(instance, "instance");
        return this;
      }

      /**
       * Builds a new {@link StateSnapshotV2RequestImpl Request}.
       * @return An immutable instance of Request
       */
      public StateSnapshotV2RequestImpl build() {
        return new StateSnapshotV2RequestImpl(this);
      }

      @Override
      public Buildable buildValue()
      {
        return this.build();
      }
    }
  }
}
