package com.torronix.buildcache.rpc.controller2node;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.buildcache.rpc.controller2node.StateSnapshotV1.StateSnapshotV1Request;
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
@Generated(from = "StateSnapshot_1", generator = "Immutables")
@SuppressFBWarnings
public final class StateSnapshotV1Values {

  private StateSnapshotV1Values() {}

  @Generated(from = "StateSnapshot_1.Request", generator = "Immutables")
  @CheckReturnValue
  @Immutable
  public static final class StateSnapshotV1RequestImpl implements StateSnapshotV1Request {

    private StateSnapshotV1RequestImpl(StateSnapshotV1RequestBuilderImpl builder) {
    }

    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof StateSnapshotV1RequestImpl
          && equalTo(0, (StateSnapshotV1RequestImpl) another);
    }

    private boolean equalTo(int synthetic, StateSnapshotV1RequestImpl another) {
      return true;
    }

    @Override
    public int hashCode() {
      return -1152229304;
    }

    @Override
    public String toString() {
      return "Request{}";
    }

    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "StateSnapshot_1.Request", generator = "Immutables")
    static final class StateSnapshotV1RequestJson implements StateSnapshotV1Request {
    }

    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static StateSnapshotV1RequestImpl fromJson(StateSnapshotV1RequestJson json) {
      return StateSnapshotV1RequestImpl.builder().build();
    }

    /**
     * Creates an immutable copy of a {@link StateSnapshotV1.StateSnapshotV1Request Request} value.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Request instance
     */
    public static StateSnapshotV1RequestImpl of(StateSnapshotV1Request instance) {
      if (instance instanceof StateSnapshotV1RequestImpl) {
        return (StateSnapshotV1RequestImpl) instance;
      }
      return StateSnapshotV1RequestImpl.builder()
          .copyFrom(instance)
          .build();
    }

    /**
     * Creates a builder for {@link StateSnapshotV1RequestImpl Request}.
     * <pre>
     * StateSnapshotV1RequestImpl.builder()
     *    .build();
     * </pre>
     * @return A new Request builder
     */
    public static StateSnapshotV1RequestBuilderImpl builder() {
      return new StateSnapshotV1RequestBuilderImpl();
    }

    @Generated(from = "StateSnapshot_1.Request", generator = "Immutables")
    @NotThreadSafe
    public static final class StateSnapshotV1RequestBuilderImpl
        implements StateSnapshotV1Request.StateSnapshotV1RequestBuilder {

      private StateSnapshotV1RequestBuilderImpl() {
      }

      /**
       * Fill a builder from the provided {@link StateSnapshotV1.StateSnapshotV1Request Request} instance.
       * The request has no attributes, so only the instance is checked for null.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @Override
      @CanIgnoreReturnValue
      public final StateSnapshotV1RequestBuilderImpl copyFrom(StateSnapshotV1Request instance) {
        Objects.requireNonNull(instance, "instance");
        return this;
      }

      /**
       * Builds a new {@link StateSnapshotV1RequestImpl Request}.
       * @return An immutable instance of Request
       */
      public StateSnapshotV1RequestImpl build() {
        return new StateSnapshotV1RequestImpl(this);
      }

      @Override
      public Buildable buildValue()
      {
        return this.build();
      }
    }
  }
}
