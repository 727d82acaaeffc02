package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.edgenode.StateSnapshotV2Endpoint.StateSnapshotV2Request;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
    from = "StateSnapshot_2",
    generator = "Immutables"
)
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@SuppressWarnings({"all"})
public final class StateSnapshotV2Immutables {
  private StateSnapshotV2Immutables() {}

  @CheckReturnValue
  @Generated(
      from = "StateSnapshot_2.Request",
      generator = "Immutables"
  )
  @Immutable
  public static final class StateSnapshotV2RequestImpl
      implements
      StateSnapshotV2Request {

    StateSnapshotV2RequestImpl(
        StateSnapshotV2RequestBuilderImpl builder) {
    }

    /**
     * This instance is equal to all instances of {@code StateSnapshotV2RequestImpl} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof StateSnapshotV2RequestImpl
          && equalTo((StateSnapshotV2RequestImpl) another);
    }

    private boolean equalTo(StateSnapshotV2RequestImpl another) {
      return true;
    }

    /**
     * Returns a constant hash code value.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      return 1335283529;
    }

    /**
     * Prints the immutable value {@code Request}.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
      return "Request{" + "}";
    }

    /**
     * Utility type used to correctly read immutable object from JSON representation.
     *
     * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>
     */
    @Deprecated
    @JsonDeserialize
    @Generated(
        from = "StateSnapshot_2.Request",
        generator = "Immutables"
    )
    static final class StateSnapshotV2RequestJson
        implements
        StateSnapshotV2Request {
    }

    /**
     * @param json A JSON-bindable data structure
     *
     * @return An immutable value type
     *
     * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static StateSnapshotV2RequestImpl fromJson(StateSnapshotV2RequestJson json) {
      return builder().build();
    }

    /**
     * Creates an immutable copy of a {@link StateSnapshotV2Request} value. Uses accessors to get
     * values to initialize the new immutable instance. If an instance is already immutable, it is
     * returned as is.
     *
     * @param instance The instance to copy
     *
     * @return A copied immutable Request instance
     */
    public static StateSnapshotV2RequestImpl copyOf(StateSnapshotV2Request instance) {
      if (instance instanceof StateSnapshotV2RequestImpl) {
        return (StateSnapshotV2RequestImpl) instance;
      }
      return builder()
          .mergeFrom(instance)
          .build();
    }

    /**
     * Creates a builder for {@link StateSnapshotV2RequestImpl StateSnapshotV2RequestImpl}.
     *
     * <pre>
     * StateSnapshotV2RequestImpl.builder()
     *    .build();
     * </pre>
     *
     * @return A new StateSnapshotV2RequestImpl builder
     */
    public static StateSnapshotV2RequestBuilderImpl builder() {
      return new StateSnapshotV2RequestBuilderImpl();
    }

    /**
     * Builds instances of type {@link StateSnapshotV2RequestImpl StateSnapshotV2RequestImpl}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     *
     * @see StateSnapshotV2RequestImpl#builder()
     */
    @Generated(
        from = "StateSnapshot_2.Request",
        generator = "Immutables"
    )
    public static final class StateSnapshotV2RequestBuilderImpl
        implements
        StateSnapshotV2RequestBuilder {


      StateSnapshotV2RequestBuilderImpl() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code Request} instance. The type
       * has no attributes, so nothing is copied.
       *
       * @param instance The instance from which to copy values
       *
       * @return {@code this} builder for use in a chained invocation
       */
      @Override
      @CanIgnoreReturnValue
      public final StateSnapshotV2RequestBuilderImpl mergeFrom(
          StateSnapshotV2Request instance) {
        Objects.requireNonNull(instance, "instance");
        return this;
      }


      /**
       * Builds a new {@link StateSnapshotV2RequestImpl StateSnapshotV2RequestImpl}.
       *
       * @return An immutable instance of Request
       */
      public StateSnapshotV2RequestImpl build() {
        return new StateSnapshotV2RequestImpl(this);
      }

      /**
       * Builds a new {@link StateSnapshotV2RequestImpl StateSnapshotV2RequestImpl}.
       *
       * @return An immutable instance of Request
       */
      @Override
      public BuildableValue buildValue() {
        return build();
      }
    }
  }
}
